/*
 * Card view for a puzzle pack. It shows the title and subtitle, a progress bar labelled with
 * completed and total counts, and, for purchasable packs, a price or thank-you line. setPuzzlePack
 * registers the view as a delegate of the new pack and unregisters it from the old one. Every
 * delegate callback reruns update, which refreshes text, then progress width, then colours. Only
 * progress changes animate the bar. Each update step returns early while no pack is set.
 */
package nl.obrador.chesspuzzles.view.views

import android.content.Context
import android.os.AsyncTask
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.billing.BillingHub
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePackDelegate

class UIPuzzlePack : ConstraintLayout, PuzzlePackDelegate
{
  // The pack whose delegate list holds this view; it changes only through setPuzzlePack.
  private var puzzlePack: PuzzlePack? = null

  private var contentView: ViewGroup? = null
  private var titleTextView: TextView? = null
  private var subtitleTextView: TextView? = null
  private var adTextView: TextView? = null
  private var progressBarRoot: ConstraintLayout? = null
  private var progressBarProgressView: View? = null
  private var progressBarTextView: TextView? = null

  // Format and label strings are read once in init and reused on every update.
  private lateinit var progressBarTextViewFormat: String

  private lateinit var adTextViewFormat: String
  private lateinit var adTextViewThankYou: String

  // One shared transition, 600 ms with deceleration, is reused for every animated progress change.
  private lateinit var progressTransition: AutoTransition

  // Both colours stay 0 until init resolves them from resources.
  private var defaultProgressLabelColor = 0
  private var purchaseableProgressLabelColor = 0

  constructor(context: Context) : super(context) { init() }
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  ) { init() }

  private fun init()
  {
    inflate(context, R.layout.ui_puzzle_pack, this)
    id = generateViewId()

    contentView = findViewById(R.id.puzzle_pack_contentView)
    titleTextView = findViewById(R.id.ui_puzzle_pack_titleTextView)
    subtitleTextView = findViewById(R.id.ui_puzzle_pack_subtitleTextView)
    progressBarRoot = findViewById(R.id.ui_puzzle_pack_labeled_progress_bar)
    progressBarTextView = findViewById(R.id.progress_bar_label)
    progressBarProgressView = findViewById(R.id.progress_bar_progress)
    progressBarTextViewFormat = context.getString(R.string.labeled_progress_bar_label_format)

    adTextView = findViewById(R.id.ui_puzzle_pack_adTextView)
    adTextViewFormat = context.getString(R.string.ui_puzzle_pack_ad_label)
    adTextViewThankYou = context.getString(R.string.ui_puzzle_pack_ad_label_thank_you)

    progressTransition = AutoTransition()
    progressTransition.duration = 600
    progressTransition.interpolator = DecelerateInterpolator()

    defaultProgressLabelColor = ContextCompat.getColor(context, R.color.labeled_progress_bar_font_color)
    purchaseableProgressLabelColor = ContextCompat.getColor(context, R.color.purchaseable_background_color)

    // Clips the progress fill to the bar's outline shape.
    progressBarRoot?.clipToOutline = true

    // No pack is set yet, so every update step returns early here and the inflated layout stays as
    // it is.
    update(false)
  }

  fun setPuzzlePack(newPuzzlePack: PuzzlePack?)
  {
    // Detaching from the old pack first stops its callbacks from reaching this view. Passing null
    // only detaches.
    puzzlePack?.removeDelegate(this)
    this.puzzlePack = newPuzzlePack
    newPuzzlePack?.addDelegate(this)
    update(false)
  }

  private fun update(animated: Boolean) {
    updateText()
    updateProgress(animated)
    updateColors()
  }

  private fun updateText()
  {
    val puzzlePack = puzzlePack ?: return

    titleTextView?.text = puzzlePack.packData.title
    subtitleTextView?.text = puzzlePack.packData.subtitle

    // Both PENDING and RUNNING show the loading text. Only FINISHED fills the format with the
    // counts, for example 3 completed of 10.
    when (puzzlePack.loadStatus) {
      AsyncTask.Status.PENDING -> { progressBarTextView?.setText(R.string.generic_text_loading) }
      AsyncTask.Status.RUNNING -> { progressBarTextView?.setText(R.string.generic_text_loading) }
      AsyncTask.Status.FINISHED -> {
        val text = String.format(progressBarTextViewFormat, puzzlePack.completedPuzzlesCount(), puzzlePack.totalPuzzlesCount())

        progressBarTextView?.text = text
      }
    }

    // A pack without purchaseableData hides the ad line completely.
    if (puzzlePack.purchaseableData == null) {
      adTextView?.visibility = View.GONE
    }
    else {
      adTextView?.visibility = View.VISIBLE

      // The thank-you text is the default and is kept when the pack is already purchased.
      var text : String = adTextViewThankYou

      when {
        BillingHub.shared.isPurchased(puzzlePack) -> {}
        else -> {
          // Until SKU details exist, the loading text is shown. onBillingDetailsChanged reruns
          // update so the price can appear later.
          val skuDetails = BillingHub.shared.getSkuDetailsFor(puzzlePack)

          text = when {
            skuDetails != null -> String.format(adTextViewFormat, skuDetails.price)
            else -> context.getString(R.string.generic_text_loading)
          }
        }
      }

      adTextView?.text = text
    }
  }

  private fun updateProgress(animated: Boolean)
  {
    val progressBarRoot = progressBarRoot ?: return
    val progressBarProgressView = progressBarProgressView ?: return
    val puzzlePack = puzzlePack ?: return

    val progressConstraints = ConstraintSet()
    progressConstraints.clone(progressBarRoot)

    // progress is read as a fraction of the bar's width, where 1 means full.
    var progress = puzzlePack.progress

    // keep the percentage just below a full width
    if (progress >= 1) { progress = 1 - 0.0000001f }

    // After the clamp, a value such as 1.2 becomes 0.9999999 and is set as the fill's percentage
    // width.
    progressConstraints.constrainPercentWidth(progressBarProgressView.id, progress)

    // The transition has to begin before applyTo so that the width change animates; without
    // animation the width jumps.
    if (animated) { TransitionManager.beginDelayedTransition(progressBarRoot, progressTransition) }

    progressConstraints.applyTo(progressBarRoot)
  }

  private fun updateColors()
  {
    val puzzlePack = puzzlePack ?: return

    // Both branches set all three properties, so a pack switching between purchasable and not
    // changes its look either way.
    when (puzzlePack.purchaseableData) {
      null -> {
        contentView?.setBackgroundResource(R.drawable.puzzle_pack_content_view_background)
        progressBarProgressView?.setBackgroundResource(R.drawable.progress_bar_progress)
        progressBarTextView?.setTextColor(defaultProgressLabelColor)
      }
      else -> {
        contentView?.setBackgroundResource(R.drawable.puzzle_pack_purchaseable_content_view_background)
        progressBarProgressView?.setBackgroundResource(R.drawable.progress_bar_purchaseable_progress)
        progressBarTextView?.setTextColor(purchaseableProgressLabelColor)
      }
    }
  }

  // Load, completion and billing changes refresh without animation.
  override fun onLoadRunning(puzzlePack: PuzzlePack) { update(false) }

  override fun onLoadFinished(puzzlePack: PuzzlePack) { update(false) }

  // Only a progress change animates the bar.
  override fun onProgressChanged(puzzlePack: PuzzlePack) { update(true) }

  override fun onCompleted(puzzlePack: PuzzlePack) { update(false) }

  override fun onBillingDetailsChanged(puzzlePack: PuzzlePack) { update(false) }
}
