/*
 * Tests the daily pack, which these tests take to be the first entry of AppConstants.packs. The
 * first test checks that tapping its row starts GameActivity on a puzzle that stays the same for
 * the whole day and changes the next day. The second solves today's puzzle from the main screen
 * and checks several things once the main screen returns: the puzzle is recorded as completed, the
 * streak reads "1 day" and the row shows a medal. It also checks that one celebration view and one
 * sound appear, and that a second return adds neither.
 */
package nl.obrador.chesspuzzles

import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import nl.obrador.chesspuzzles.GameScreen.idle
import nl.obrador.chesspuzzles.GameScreen.move
import nl.obrador.chesspuzzles.GameScreen.tapRow
import nl.obrador.chesspuzzles.model.game.packs.DailyPuzzlesPuzzlePack
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.state.GameState
import nl.obrador.chesspuzzles.view.activities.BottomNavigationActivity
import nl.obrador.chesspuzzles.view.activities.GameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class DailyTest {
    /**
     * A getter reads the list on each use; the cast throws if the first pack is not the daily one.
     */
    private val daily get() = AppConstants.packs[0] as DailyPuzzlesPuzzlePack

    @Test
    fun theDailyPackOpensTodaysPuzzleTheSameAllDayAndAnotherTomorrow() {
        val main = StartApp.launch()
        tapRow(main.findViewById(R.id.puzzle_packs_list), 0)
        assertEquals(GameActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val opened = GameState.currentPuzzle
        tapRow(main.findViewById(R.id.puzzle_packs_list), 0)
        assertEquals(opened, GameState.currentPuzzle)
        // Hour 23 keeps today's date, so this checks that the pick depends on the date and not on
        // the time of day.
        assertEquals(opened, daily.getDailyPuzzleFor(LocalDateTime.now().withHour(23)))
        assertNotEquals(opened, daily.getDailyPuzzleFor(LocalDateTime.now().plusDays(1)))
    }

    @Test
    fun solvingTheDailyPuzzleRecordsItStartsTheStreakAndCelebratesOnce() {
        val sounds = ArrayList<ShadowMediaPlayer>()
        // Every MediaPlayer created from here on is recorded, so sounds can be counted as players
        // made.
        ShadowMediaPlayer.setCreateListener { _, shadow -> sounds.add(shadow) }
        StartApp.launch()
        // Built as a controller so the test can pause, stop and restart the main screen below.
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        idle()
        val game = GameScreen.openGameOver(main, R.id.puzzle_packs_list, 0)
        move(game, "a5", "a8")
        move(game, "a8", "c8")
        // The two moves solve the puzzle; four seconds let the result show and the game screen
        // finish.
        idle(4000)
        assertTrue(game.isFinishing)
        assertTrue(daily.getTodaysPuzzle()!!.completed)

        // The counter is attached before the main screen returns, so it counts only what the
        // return adds.
        val celebrations = GameScreen.additionsTo(main.get().findViewById(R.id.confetti_container_puzzle_packs_fragment))
        val soundsBefore = sounds.size
        // Restart, start and resume form the lifecycle path of returning from the finished game.
        main.restart().start().resume()
        idle(100)
        assertEquals("1 day", main.get().findViewById<TextView>(R.id.streak_textview).text.toString())
        val row = main.get().findViewById<ListView>(R.id.puzzle_packs_list).getChildAt(0)
        val icon = row.findViewById<ImageView>(R.id.daily_puzzle_pack_icon_view)
        assertEquals(R.drawable.medal, shadowOf(icon.drawable).createdFromResId)
        assertEquals(1, celebrations())
        assertEquals(1, sounds.size - soundsBefore)

        // A full second return must add no views and no sounds, so the celebration plays once per
        // solve.
        main.pause().stop().restart().start().resume()
        idle(100)
        assertEquals(1, celebrations())
        assertEquals(1, sounds.size - soundsBefore)
    }
}
