/*
 * Builds rows from the menu_item_puzzle layout that show a puzzle's title and, through alpha,
 * whether it is completed. A ViewHolder in each row's tag keeps its two text views, so a recycled
 * row needs no new lookups. The views map records the latest row bound to each puzzle id.
 * updateViewForPuzzle finds the row there, so getView must store the row before calling it.
 */
package nl.obrador.chesspuzzles.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import java.util.HashMap
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.view.utility.Utility

class PuzzleArrayAdapter(context: Context, puzzles: ArrayList<PuzzleData>) :

    ArrayAdapter<PuzzleData?>(context, resourceId, puzzles) {

    companion object {

        @JvmField
        val resourceId: Int = R.layout.menu_item_puzzle
    }

    private val views: HashMap<String?, View> = HashMap()

    class ViewHolder {

        var titleTextView: TextView? = null

        var completedTextView: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        // Only a newly inflated row gets a ViewHolder, because a recycled row already carries its
        // own in the tag.
        val view = convertView ?: LayoutInflater.from(context).inflate(resourceId, parent, false).apply {
            tag = ViewHolder().apply {
                titleTextView = findViewById(R.id.menu_item_puzzle_titleTextView)
                completedTextView = findViewById(R.id.menu_item_puzzle_completedTextView)
            }
        }

        // Padding is set again on every call, so reused rows always get the same 15 and 8 insets
        // converted by Utility.convertToPx.
        view.setPaddingRelative(Utility.convertToPx(context, 15), Utility.convertToPx(context, 8),
            Utility.convertToPx(context, 15), Utility.convertToPx(context, 8))

        // The !! throws if the position holds a null PuzzleData.
        views[item!!.id] = view

        updateViewForPuzzle(item)

        return view
    }

    private fun updateViewForPuzzle(data: PuzzleData) {
        // If no row is recorded for this id, the method returns without changing anything.
        val view = views[data.id] ?: return

        (view.tag as ViewHolder).apply {
            titleTextView!!.text = data.title

            // Alpha hides the marker but keeps its space, so row layout is the same whether or not
            // the puzzle is completed.
            completedTextView!!.alpha = if (data.completed) 1.0f else 0.0f
        }
    }
}
