/*
 * Decides whether ads appear: they are off when remove-ads is purchased or during the first days
 * after first launch, and an interstitial is due on every third puzzle in the current streak.
 */
package nl.obrador.chesspuzzles.state

import nl.obrador.chesspuzzles.billing.BillingHub

class AdRepository {
  private val userPurchasedRemoveAds: Boolean
    get() {
      return BillingHub.shared.isPurchased(AppConstants.removeAdsSKU)
    }

  private val adHoneymoonIsActive: Boolean
    get() {
      val daysSinceFirstRecordedAppLaunch = AppConstants.shared.daysSinceFirstRecordedAppLaunch
      // Days are counted between full timestamps, so with a length of 2 this holds at 0 and 1:
      // still active 47 hours after launch, ended at 48; no known launch date means inactive.
      return daysSinceFirstRecordedAppLaunch != null && daysSinceFirstRecordedAppLaunch <= adHoneyMoonLengthInDays - 1
    }

  val shouldShowAds: Boolean
    get() = if (userPurchasedRemoveAds || adHoneymoonIsActive) {
      false // Never show ads if the user purchased remove ads
    } else { // when 2-day honeymoon has been used up
      true
    }

  var completedPuzzlesAdStreak = 0
    private set

  fun shouldShowCompletedPuzzleInterstitialAd(): Boolean {
    // True at streaks 3, 6, 9 and so on; 0 is excluded because 0 % 3 is also 0.
    return shouldShowAds && completedPuzzlesAdStreak % nrOfCompletedPuzzlesBeforeInterstitialAd == 0 && completedPuzzlesAdStreak != 0
  }

  fun onPuzzleForAdStreakCompleted() {
    completedPuzzlesAdStreak++
  }

  fun resetCompletedPuzzleAdStreak() {
    completedPuzzlesAdStreak = 0
  }

  companion object {
    val shared = AdRepository()
    val adHoneyMoonLengthInDays = 2
    val nrOfCompletedPuzzlesBeforeInterstitialAd = 3
    val interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
  }
}
