/*
 * Checks the loaded puzzle data and how a pack opens. Every pack has at least 2 puzzles, and the
 * daily pack has at least 365, each with an id, a title and a game. On a phone, tapping "Let's
 * start" starts PuzzleMenuActivity listing its puzzle titles in order. On a wide screen, "Hold
 * on!" opens in the pane beside the list and starts no activity. Each WTHarvey mate-in-N puzzle is
 * replayed from its PGN: every move must be accepted and the game must end in checkmate. The
 * number of player moves must match the last word of the title.
 */
package nl.obrador.chesspuzzles

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import nl.obrador.chesspuzzles.model.PGN.PGNGame
import nl.obrador.chesspuzzles.model.game.gamemodes.MoveSequencePuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGameDelegate
import nl.obrador.chesspuzzles.model.game.packs.DailyPuzzlesPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.WTHarveyPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.datastructures.MoveSequencePuzzleData
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.view.activities.PuzzleMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PuzzleDataTest {
    /**
     * Builds each row through the adapter, so titles are read without the list being laid out.
     */
    private fun titlesOf(list: ListView) = (0 until list.adapter.count).map {
        list.adapter.getView(it, null, list).findViewById<TextView>(R.id.menu_item_puzzle_titleTextView).text.toString()
    }

    /** Taps the pack row titled [title] in the Puzzles tab. */
    private fun tapPack(activity: android.app.Activity, title: String) {
        val list = activity.findViewById<ListView>(R.id.puzzle_packs_list)
        val position = AppConstants.packs.indexOfFirst { it.packData.title == title }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun everyPackLoadsItsPuzzlesAndAPackOpensInPuzzleMenuActivity() {
        val activity = StartApp.launch()
        for (pack in AppConstants.packs) {
            // The pack title is the failure message; the daily pack needs a puzzle for each day of
            // a year.
            assertTrue(pack.packData.title, pack.totalPuzzlesCount() >= if (pack is DailyPuzzlesPuzzlePack) 365 else 2)
            assertTrue(pack.packData.title, pack.puzzles.all { it.id != null && it.title != null && it.createGame() != null })
        }

        tapPack(activity, "Let's start")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PuzzleMenuActivity::class.java.name, intent.component!!.className)
        val menu = Robolectric.buildActivity(PuzzleMenuActivity::class.java, intent).setup().get()
        assertEquals("Let's start", menu.title.toString())
        // packs[3] is taken to be "Let's start", so this ties the test to the pack order.
        assertEquals(AppConstants.packs[3].puzzles.map { it.title }, titlesOf(menu.findViewById(R.id.puzzle_pack_puzzles_list)))
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    fun onAWideScreenAPackOpensInThePaneBesideTheList() {
        val activity = StartApp.launch()
        tapPack(activity, "Hold on!")
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // packs[4] is taken to be "Hold on!", listed in the pane of the same activity.
        assertEquals(AppConstants.packs[4].puzzles.map { it.title }, titlesOf(activity.findViewById(R.id.puzzle_pack_puzzles_list)))
    }

    @Test
    fun everyMateInNSolutionEndsInCheckmate() {
        StartApp.launch()
        val words = listOf("one", "two", "three")
        for (pack in AppConstants.packs.filterIsInstance<WTHarveyPuzzlePack>()) {
            for (puzzle in pack.puzzles) {
                // Throws ClassCastException if a WTHarvey puzzle holds data of another kind.
                puzzle as MoveSequencePuzzleData
                val name = "${puzzle.id} ${puzzle.fenString} ${puzzle.pgnString}"
                val game = puzzle.createGame() as MoveSequencePuzzleGame
                var completed = false
                // The delegate sets completed on success; any refused move fails the test with the
                // puzzle's id, FEN and PGN.
                val delegate = object : PuzzleGameDelegate {
                    override fun onCompleted(puzzleGame: PuzzleGame) { completed = true }
                    override fun onIncorrect(move: Move) { throw AssertionError("$name: $move refused") }
                }
                game.setPuzzleGameDelegate(delegate)
                val sequence = game.createSequenceFrom(PGNGame(puzzle.pgnString))
                // Tokens ending in "." are move numbers; "1. Qh5 Kg8 2. Qh7#" has 5 tokens, 2 of
                // them numbers, so 3 moves.
                val notated = puzzle.pgnString!!.split(" ").count { !it.endsWith(".") }
                assertEquals(name, notated, sequence.size)

                var playerMoves = 0
                // Human turns play the listed move; on the opponent's turns the game makes its own
                // reply, and the loop only advances.
                for (move in sequence) {
                    if (game.currentPlayerIsHuman()) {
                        game.execute(move)
                        playerMoves++
                    } else {
                        game.currentPlayerMove()
                    }
                }
                // Both are needed: the delegate's completion and a checkmate on the board.
                assertTrue(name, completed && game.isCheckMate)
                // The title's last word sets the count: "one" gives 1, "two" 2, "three" 3; any
                // other word gives 0.
                assertEquals(name, words.indexOf(puzzle.title!!.substringAfterLast(' ')) + 1, playerMoves)
            }
        }
    }
}
