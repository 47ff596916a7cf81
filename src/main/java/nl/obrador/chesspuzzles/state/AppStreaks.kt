/*
 * Tracks the daily-puzzle streak: instantiateWith loads it and checks it against the first
 * StreakGuard in the shared item repository, and onPuzzleCompleted records now as achieved.
 */
package nl.obrador.chesspuzzles.state

import android.content.Context
import java.time.LocalDateTime
import nl.obrador.chesspuzzles.model.item.StreakGuard
import nl.obrador.chesspuzzles.model.streak.Streak

class AppStreaks {
  val dailyPuzzleCompletedStreak: Streak = Streak("dailyPuzzleCompletedStreak", Streak.Period.Daily)

  fun instantiateWith(context: Context) {
    this.dailyPuzzleCompletedStreak.instantiateWith(context)
    this.validateStreaks()
  }

  // region Notifying that an action is completed

  fun onPuzzleCompleted() {
    this.dailyPuzzleCompletedStreak.achieveStreak(LocalDateTime.now())
  }

  // endregion

  // region Check to validate that streaks are still active

  private fun validateStreaks() {
    // Validation is skipped when the item repository isn't ready, so
    // AppConstants.shared.instantiateWith should run first; with no StreakGuard owned, null is
    // passed.
    if (!AppConstants.shared.itemRepository.instantiated) { return }

    val streakGuard = AppConstants.shared.itemRepository.items.filterIsInstance<StreakGuard>().firstOrNull()
    this.dailyPuzzleCompletedStreak.validateStreak(streakGuard, LocalDateTime.now())
  }

  // endregion

  companion object {
    val shared = AppStreaks()
  }
}
