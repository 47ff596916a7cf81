/*
 * Shows one tappable piece image for each promotion move and reports the chosen move to a weakly
 * held delegate. setPossibleMoves keeps only moves that have a promotion piece and removes the
 * images from the previous call. It then builds one ImageView per kept move, with the move stored
 * in the view's tag, and lays the images out in a spread horizontal chain inside root. setParty
 * has to come before setPossibleMoves, because the party colour is read only while the images are
 * built. onClick reads the Move back from the tapped view and forwards it.
 */
package nl.obrador.chesspuzzles.view.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import java.lang.ref.WeakReference
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.view.interfaces.UIPromotionPickerDelegate

class UIPromotionPicker : ConstraintLayout, View.OnClickListener
{
  var root: ConstraintLayout? = null

  // Held weakly so the picker does not keep its delegate alive; once the delegate is collected,
  // taps do nothing.
  private var delegate : WeakReference<UIPromotionPickerDelegate> = WeakReference(null)
  // Views added by the last setPossibleMoves call, tracked so that the next call can remove
  // exactly those from root.
  private var optionViews = ArrayList<View>()

  private var party : Party = Party.White
  private var possibleMoves : List<Move> = listOf()

  constructor(context: Context) : super(context) { init() }
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  ) { init() }

  private fun init()
  {
    inflate(context, R.layout.ui_promotion_picker, this)
    id = generateViewId()

    root = findViewById(R.id.ui_promotion_picker_root)
  }

  fun setDelegate(newDelegate: UIPromotionPickerDelegate?)
  {
    this.delegate = WeakReference(newDelegate)
  }

  fun setParty(newParty: Party)
  {
    party = newParty
  }

  fun setPossibleMoves(newPossibleMoves: ArrayList<Move>)
  {
    // A list with one quiet move and four promotions yields four options.
    possibleMoves = newPossibleMoves.filter { it.promotionPiece != null }

    // Old options are removed first, so repeated calls replace the images rather than pile them
    // up.
    optionViews.forEach {root?.removeView(it)}
    optionViews.clear()

    possibleMoves.forEach { move ->
      val promotionPieceType = move.promotionPiece ?: return@forEach

      val piece = promotionPieceType.createInstanceOf(party)

      // A move whose piece has no drawable gets no option view.
      val pieceDrawable = UIPiece.getDrawableFor(piece) ?: return@forEach

      val imageView = ImageView(context)
      imageView.id = generateViewId()
      imageView.setImageResource(pieceDrawable)
      // The tag carries the move so onClick can recover it without any lookup.
      imageView.tag = move
      imageView.setOnClickListener(this)

      optionViews.add(imageView)

      val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

      val root = root ?: return@forEach

      layoutParams.setMargins(root.paddingLeft, 0, root.paddingRight, 0)
      // A width of 0 is match-constraint, so the chain sets each option's width, with margins
      // equal to root's horizontal padding.
      layoutParams.width = 0

      root.addView(imageView, layoutParams)
    }

    val optionConstraints = ConstraintSet()
    // Cloning keeps root's existing constraints, so only the option views' constraints are
    // rewritten.
    optionConstraints.clone(root)

    var lastView : View? = null

    optionViews.forEach { view ->
      val isLast = optionViews.indexOf(view) == optionViews.size - 1

      when {
        // The first option anchors to the parent's left edge and each later one to the previous
        // option's right edge.
        lastView == null -> optionConstraints.connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        else -> optionConstraints.connect(view.id, ConstraintSet.LEFT, lastView!!.id, ConstraintSet.RIGHT)
      }

      // Only the last option also anchors to the parent's right edge, which closes the chain.
      if (isLast) {
        optionConstraints.connect(view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
      }

      // Each option is 20% of the picker's height, centred between its top and bottom.
      optionConstraints.constrainHeight(view.id, ConstraintSet.MATCH_CONSTRAINT)
      optionConstraints.constrainPercentHeight(view.id, 0.2f)
      optionConstraints.centerVertically(view.id, ConstraintSet.PARENT_ID)

      lastView = view
    }

    // With three options, the spread chain places them evenly across the width. Null weights leave
    // the spacing to the chain style.
    optionConstraints.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, optionViews.map { it.id }.toIntArray(), null, ConstraintSet.CHAIN_SPREAD)

    optionConstraints.applyTo(root)
  }

  override fun onClick(sender: View)
  {
    // A view whose tag is missing or is not a Move is ignored.
    val move = (sender.tag ?: return) as? Move ?: return

    delegate.get()?.onPromotionChoiceMade(move)
  }
}
