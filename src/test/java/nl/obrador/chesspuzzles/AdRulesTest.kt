/*
 * Checks the interstitial rule kept by AdRepository by counting a streak of completed puzzles and
 * asking after each whether an ad is due. With no first-launch date written, or one only a day
 * back, no ad shows. Two days back, ads show every third puzzle. After remove-ads is bought, none
 * show.
 */
package nl.obrador.chesspuzzles

import com.android.billingclient.api.BillingClient
import nl.obrador.chesspuzzles.GameScreen.idle
import nl.obrador.chesspuzzles.billing.BillingHub
import nl.obrador.chesspuzzles.model.utility.LocalDateTimeUtility
import nl.obrador.chesspuzzles.state.AdRepository
import nl.obrador.chesspuzzles.state.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime

/** In a class of its own: it buys remove-ads through the billing stand-in switched to paid. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    @Test
    fun adsWaitForTheHoneymoonComeEveryThirdPuzzleAndStopOnceRemoveAdsIsBought() {
        val main = StartApp.launch()
        val ads = AdRepository()
        // Records seven puzzles in a row, noting after each whether an ad would show, then resets
        // the streak so the next round starts at zero again; ads at streaks 3 and 6 give true at
        // positions 2 and 5.
        fun shownAtStreaks() = (1..7).map { ads.onPuzzleForAdStreakCompleted(); ads.shouldShowCompletedPuzzleInterstitialAd() }.also { ads.resetCompletedPuzzleAdStreak() }
        val none = List(7) { false }
        assertEquals(none, shownAtStreaks())

        // A first launch one day ago is still within the waiting period, so all seven stay false;
        // commit writes at once, before the next round asks.
        main.getSharedPreferences(AppConstants.sharedPreferenceKey, 0).edit()
            .putLong(AppConstants.firstRecordedAppLaunchDateKey, LocalDateTimeUtility.toLong(LocalDateTime.now().minusDays(1))).commit()
        assertEquals(none, shownAtStreaks())

        main.getSharedPreferences(AppConstants.sharedPreferenceKey, 0).edit()
            .putLong(AppConstants.firstRecordedAppLaunchDateKey, LocalDateTimeUtility.toLong(LocalDateTime.now().minusDays(2))).commit()
        // Two days back is past the waiting period, so an ad is due at streaks 3 and 6.
        assertEquals(listOf(false, false, true, false, false, true, false), shownAtStreaks())

        // With paid set, the purchase succeeds; idle runs what it left on the main looper before
        // the last round checks for ads.
        BillingClient.paid = true
        BillingHub.shared.purchase(AppConstants.removeAdsSKU, main)
        idle()
        assertEquals(none, shownAtStreaks())
    }
}
