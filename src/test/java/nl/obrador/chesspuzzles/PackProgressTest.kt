/*
 * Solves all three puzzles of "Let's start" and checks what happens along the way. The correct
 * image and the progress card "1/3" appear, the next puzzle "3-2" opens, and the game finishes
 * after the last puzzle. A fresh pack instance, loaded like a new start, must read back the stored
 * count. Removing the pack's storage must make that read-back count zero.
 */
package nl.obrador.chesspuzzles

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import nl.obrador.chesspuzzles.GameScreen.idle
import nl.obrador.chesspuzzles.GameScreen.isShown
import nl.obrador.chesspuzzles.GameScreen.move
import nl.obrador.chesspuzzles.GameScreen.openPuzzle
import nl.obrador.chesspuzzles.GameScreen.within
import nl.obrador.chesspuzzles.model.game.packs.WTHarveyPuzzlePack
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.state.GameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** In a class of its own, so that the packs load with this test's storage and a restart can read it back. */
@RunWith(RobolectricTestRunner::class)
class PackProgressTest {
    private fun pack(title: String) = AppConstants.packs.first { it.packData.title == title }

    /** What a new start reads back of the pack "Let's start". */
    private fun readBack() = WTHarveyPuzzlePack("MateIn1/WTHarveyMateIn1.txt", pack("Let's start").packData).also {
        // The count is only read once untilLoaded has returned for this pack.
        it.loadPuzzles(RuntimeEnvironment.getApplication())
        StartApp.untilLoaded(listOf(it))
    }

    @Test
    fun solvingRecordsThePuzzleOpensTheNextAndGoesBackAfterTheLast() {
        val game = openPuzzle("Let's start", 0)
        move(game, "g5", "a5")
        assertEquals("correct", game.resources.getResourceEntryName(shadowOf(game.findViewById<ImageView>(R.id.fragment_game_primary_hud_imageView).drawable).createdFromResId))
        val card = game.findViewById<ViewGroup>(R.id.fragment_game_primary_hud_puzzlePack_wrapper).getChildAt(0)
        // Polls every 100 ms for up to three seconds until the progress card is shown.
        assertTrue(within(3000) { isShown(card) })
        // One of three puzzles done gives "1/3".
        assertEquals("1/3", card.findViewById<TextView>(R.id.progress_bar_label).text.toString())
        // Four seconds let the result end and the second puzzle, "3-2", open on the same screen.
        idle(4000)
        assertEquals("3-2", GameState.currentPuzzle?.id)

        // A new instance reads 1, so the solve was stored and not only held in memory.
        assertEquals(1, readBack().completedPuzzlesCount())

        move(game, "b5", "b1")
        idle(6500)
        move(game, "h7", "a7")
        idle(6500)
        assertEquals(3, pack("Let's start").completedPuzzlesCount())
        // After the last puzzle the game screen finishes instead of opening another puzzle.
        assertTrue(game.isFinishing)

        pack("Let's start").removePersistentStorage()
        // After storage removal, a new load counts zero completed puzzles.
        assertEquals(0, readBack().completedPuzzlesCount())
    }

}
