/*
 * An item that, when used, repairs a streak of at least minimumDays that has a gap before forDate.
 * After a repair it removes itself from its repository.
 */
package nl.obrador.chesspuzzles.model.item

import android.content.Context
import java.time.LocalDateTime
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.streak.Streak

class StreakGuard: Item() {

    companion object Constants {
        const val minimumDays = 3
    }

    fun use(on: Streak, forDate: LocalDateTime): Boolean {

        val streakCanBeSaved = streakIsEligibleForSaving(on, forDate)

        // The repair is recorded on the day after the last achievement, so a last date on the 1st
        // becomes the 2nd.
        val date = on.lastAchievedDate?.plusDays(1)

        when (streakCanBeSaved && date != null) {

            true -> on.achieveStreak(date)

            else -> return false
        }

        // If no repository is left, the streak is still repaired and true is returned.
        val ref = repository.get() ?: return true

        ref.removeItem(this)

        return true
    }

    fun streakIsEligibleForSaving(streak: Streak, forDate: LocalDateTime): Boolean {

        val countExceedsMinimum = streak.getCount() >= minimumDays

        when (streak.lastAchievedDate) {

            null -> return false
        }

        val daysBetween = streak.period.numberOfPeriodsBetween(streak.lastAchievedDate!!, forDate)

        // The streak must have a count of at least 3, and numberOfPeriodsBetween its last
        // achievement and forDate must be exactly 2.
        return countExceedsMinimum && daysBetween == 2L
    }

    override val titleResourceId: Int
        get() {

            return R.string.streak_guard_title
        }

    override val explanationResourceId: Int
        get() {

            return R.string.streak_guard_explanation
        }

    override val imageResourceId: Int
        get() {

            return R.drawable.shield
        }

    override fun getExplanation(context: Context): String {

        return String.format(super.getExplanation(context), minimumDays)
    }
}
