/*
 * Shows puzzle packs in a list. A DailyPuzzlesPuzzlePack gets a UIDailyPuzzlePack view, and every
 * other pack gets a UIPuzzlePack view. The adapter declares two view types, so the list only
 * passes back a recycled view of the matching kind. That is why the casts in the two helper
 * methods hold. getView then applies the same padding to either kind of view.
 */
package nl.obrador.chesspuzzles.view.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.packs.DailyPuzzlesPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.view.utility.Utility
import nl.obrador.chesspuzzles.view.views.UIDailyPuzzlePack
import nl.obrador.chesspuzzles.view.views.UIPuzzlePack

class PuzzlePackArrayAdapter(context: Context, puzzlePacks: ArrayList<PuzzlePack>) :

    ArrayAdapter<PuzzlePack>(context, R.layout.ui_puzzle_pack, puzzlePacks) {

    private var VIEW_TYPE_DAILY_PUZZLE_PACK = 0
    private val VIEW_TYPE_PUZZLE_PACK = 1

    /**
     * Returns 0 for daily packs and 1 for all others, and these values must stay below
     * getViewTypeCount.
     */
    override fun getItemViewType(position: Int) : Int {
        return if (getItem(position) is DailyPuzzlesPuzzlePack) {
            VIEW_TYPE_DAILY_PUZZLE_PACK
        } else {
            VIEW_TYPE_PUZZLE_PACK
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val puzzlePackView = when (val item = getItem(position)) {
            is DailyPuzzlesPuzzlePack -> {
                getDailyPuzzlePackView(item, convertView)
            }
            else -> {
                // The item here may be null, and it is passed on to setPuzzlePack as it is.
                getPuzzlePackView(item, convertView)
            }
        }

        // Padding is reapplied on each call, so both recycled and new views get the same insets.
        puzzlePackView.setPaddingRelative(Utility.convertToPx(context, 15), Utility.convertToPx(context, 8),
            Utility.convertToPx(context, 15), Utility.convertToPx(context, 8))

        return puzzlePackView
    }

    /**
     * The convertView here was created for a daily-pack position, so it is a UIDailyPuzzlePack or
     * null.
     */
    private fun getDailyPuzzlePackView(puzzlePack: DailyPuzzlesPuzzlePack, convertView: View?) : View {
        val puzzlePackView = convertView ?: UIDailyPuzzlePack(context)

        (puzzlePackView as UIDailyPuzzlePack).setDailyPuzzlePack(puzzlePack)

        return puzzlePackView
    }

    private fun getPuzzlePackView(puzzlePack: PuzzlePack?, convertView: View?) : UIPuzzlePack {
        val puzzlePackView = convertView ?: UIPuzzlePack(context)

        (puzzlePackView as UIPuzzlePack).setPuzzlePack(puzzlePack)

        return puzzlePackView
    }

    /**
     * This count matches the two values that getItemViewType returns.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }
}
