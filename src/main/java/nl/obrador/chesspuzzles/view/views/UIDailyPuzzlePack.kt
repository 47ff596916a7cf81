/*
 * Shows a daily puzzle pack as an inflated row with a title, a status subtitle, a background and
 * an icon. init must run first, since it fills the nullable child views that the updaters write
 * through, then draws once with no pack. setDailyPuzzlePack detaches this view as delegate from
 * the old pack before attaching it to the new one. Every delegate callback and the setter rerun
 * update, which redraws text, background and icon together from the stored pack.
 */
package nl.obrador.chesspuzzles.view.views

import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.packs.DailyPuzzlesPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePackDelegate
import nl.obrador.chesspuzzles.state.AppConstants

/**
 * the UI representation of a daily puzzle pack
 */
class UIDailyPuzzlePack: ConstraintLayout, PuzzlePackDelegate {
	constructor(context: Context): super(context) { init() }

	constructor(context: Context, attrs: AttributeSet?): super(context, attrs) { init() }

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) { init() }

	private var puzzlePack: DailyPuzzlesPuzzlePack? = null

	private var contentView: ViewGroup? = null
	private var iconView: ImageView? = null
	private var titleTextView: TextView? = null
	private var subtitleTextView: TextView? = null

	private fun init() {
		inflate(context, R.layout.ui_daily_puzzle_pack, this)
		id = generateViewId()
		contentView = findViewById(R.id.daily_puzzle_pack_contentView)
		iconView = findViewById(R.id.daily_puzzle_pack_icon_view)
		titleTextView = findViewById(R.id.ui_daily_puzzle_pack_titleTextView)
		subtitleTextView = findViewById(R.id.ui_daily_puzzle_pack_subtitleTextView)
		// puzzlePack is still null here, so text and background keep their layout defaults and
		// only the icon is set, to a random chess icon.
		update()
	}

	fun setDailyPuzzlePack(newPuzzlePack: DailyPuzzlesPuzzlePack?) {
		// Detaching first means the old pack no longer holds this view as a delegate; passing null
		// only detaches and leaves the last text shown.
		puzzlePack?.removeDelegate(this)
		puzzlePack = newPuzzlePack
		newPuzzlePack?.addDelegate(this)
		update()
	}

	private fun update() {
		updateText()
		updateColors()
		updateIcon()
	}

	private fun updateText() {
		val puzzlePack = this.puzzlePack ?: return

		titleTextView?.text = puzzlePack.packData.title

		// PENDING and RUNNING both show the loading string; the pack's subtitle appears only once
		// loading is FINISHED.
		when(puzzlePack.loadStatus) {
			AsyncTask.Status.PENDING, AsyncTask.Status.RUNNING -> {
				subtitleTextView?.setText(R.string.generic_text_loading)
			}
			AsyncTask.Status.FINISHED -> {
				subtitleTextView?.text = this.puzzlePack!!.packData.subtitle
			}
		}
	}

	private fun updateColors() {
		if(puzzlePack == null) { return }
		contentView?.setBackgroundResource(R.drawable.puzzle_pack_content_view_background)
	}

	private fun updateIcon() {
		// The random chess icon is replaced by the medal only when today's puzzle exists and is
		// completed; with no pack or no puzzle today the random icon stays.
		var icon = AppConstants.shared.randomChessIcon

		puzzlePack?.let {
			if(it.getTodaysPuzzle() != null && it.getTodaysPuzzle()!!.completed) {
				icon = R.drawable.medal
			}
		}

		iconView?.setImageResource(icon)
	}

	/**
	 * Each callback ignores its argument and redraws from the stored pack.
	 */
	override fun onLoadRunning(puzzlePack: PuzzlePack) { update() }

	override fun onLoadFinished(puzzlePack: PuzzlePack) { update() }

	override fun onProgressChanged(puzzlePack: PuzzlePack) { update() }

	override fun onCompleted(puzzlePack: PuzzlePack) { update() }

	override fun onBillingDetailsChanged(puzzlePack: PuzzlePack) { update() }

}
