/*
 * Lists the puzzles of the pack held in MenuState.selectedPuzzlePack and shows the pack's title as
 * the screen title. That field must be set before this activity starts. A PuzzlePackFragment in
 * the layout receives this activity as its listener when it attaches. Each puzzle it reports is
 * passed, together with the pack, to Utility.onPuzzleClicked. Both the up arrow and the back
 * button close the screen with the same slide animation.
 */
package nl.obrador.chesspuzzles.view.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.state.MenuState
import nl.obrador.chesspuzzles.view.fragments.PuzzlePackFragment
import nl.obrador.chesspuzzles.view.fragments.PuzzlePackFragmentListener
import nl.obrador.chesspuzzles.view.utility.Utility

class PuzzleMenuActivity : AppCompatActivity(), PuzzlePackFragmentListener {

    private var puzzlePack: PuzzlePack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // With no selected pack, the method returns before setContentView, so only the action bar
        // is shown.
        if (MenuState.selectedPuzzlePack == null) {
            return
        }

        puzzlePack = MenuState.selectedPuzzlePack
        setContentView(R.layout.activity_puzzle_menu)

        updateTitle()
    }

    /**
     * Runs for every fragment attached to this activity, including one inflated by setContentView,
     * so the listener is in place before any click arrives.
     */
    @Deprecated("Deprecated in Java")
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        if (fragment is PuzzlePackFragment) {
            fragment.setListener(this)
        }
    }

    /**
     * Sending up through onBackPressed gives it the same exit animation, and returning true marks
     * the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun updateTitle() {
        title = if (puzzlePack == null) {
            getText(R.string.app_name)
        } else {
            puzzlePack!!.packData.title
        }
    }

    override fun onPuzzleClicked(puzzleData: PuzzleData) {
        if (puzzlePack == null) {
            return
        }

        Utility.onPuzzleClicked(this, puzzlePack!!, puzzleData)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // This is called after super has finished the activity, so the closing transition uses
        // these animations.
        overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out)
    }
}
