/*
 * Plays solved puzzles of "Hold on!" with the first launch three days back, so ads are past their
 * waiting period. After two solves, the game screen holds a loaded interstitial for the third
 * puzzle. Solving that one takes the ad, resets the streak to zero and still opens the next
 * puzzle. A later click on the taken ad leaves the current game in place.
 */
package nl.obrador.chesspuzzles

import android.content.Context
import nl.obrador.chesspuzzles.GameScreen.idle
import nl.obrador.chesspuzzles.GameScreen.move
import nl.obrador.chesspuzzles.model.utility.LocalDateTimeUtility
import nl.obrador.chesspuzzles.state.AdRepository
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.state.GameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Test
    fun afterTheHoneymoonEveryThirdSolvedPuzzleShowsAnInterstitialBeforeTheNext() {
        // The app was first launched three days ago
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.sharedPreferenceKey, Context.MODE_PRIVATE).edit()
            .putLong(AppConstants.firstRecordedAppLaunchDateKey, LocalDateTimeUtility.toLong(LocalDateTime.now().minusDays(3))).commit()
        val game = GameScreen.openPuzzle("Hold on!", 0)
        move(game, "b8", "b1")
        // 6.5 seconds let the result animation end and the next puzzle open on the same screen.
        idle(6500)
        move(game, "f7", "f1")
        idle(6500)
        // Two solves make a streak of 2, yet an ad is already held, ready for the third.
        assertEquals("4-3", GameState.currentPuzzle?.id)
        assertNotNull(game.mInterstitialAd)
        val ad = game.mInterstitialAd!!

        // The third solve reaches streak 3: the held ad is used and cleared, and the streak starts
        // over at 0.
        move(game, "b8", "a8")
        idle(6500)
        assertNull(game.mInterstitialAd)
        assertEquals(0, AdRepository.shared.completedPuzzlesAdStreak)
        assertEquals("4-4", GameState.currentPuzzle?.id)

        // A tap on the ad opens no further game
        val next = GameState.currentGame
        // The callback of the used ad is kept from before; a click must not replace the game
        // already open.
        ad.fullScreenContentCallback!!.onAdClicked()
        idle(600)
        assertSame(next, GameState.currentGame)
    }
}
