package nl.obrador.chesspuzzles.model.streak

import android.content.Context
import android.content.SharedPreferences

import java.lang.ref.WeakReference
import java.time.LocalDateTime

import nl.obrador.chesspuzzles.model.item.StreakGuard
import nl.obrador.chesspuzzles.model.utility.LocalDateTimeUtility

/**
 * id is embedded in every storage key, so two streaks with the same id read and overwrite the same
 * saved data.
 */
class Streak(val id: String, val period: Period = Period.Daily) {

    enum class Period {
        Daily,
        Monthly,
        Yearly;

        val title: String
            get() {
                return when (this) {
                    Daily -> "day"
                    Monthly -> "month"
                    Yearly -> "year"
                }
            }

        /**
         * Returns the number of periods between [startDate] and [endDate].
         */
        fun numberOfPeriodsBetween(startDate: LocalDateTime, endDate: LocalDateTime): Long {
            return when (this) {
                Daily -> LocalDateTimeUtility.numberOfDaysBetween(startDate, endDate)
                Monthly -> LocalDateTimeUtility.numberOfMonthsBetween(startDate, endDate)
                Yearly -> LocalDateTimeUtility.numberOfYearsBetween(startDate, endDate)
            }
        }

        fun humanReadableCount(count: Long): String {
            // Only exactly 1 is singular: 1 gives "1 day", 0 gives "0 days", 5 with Monthly gives
            // "5 months".
            return if (count == 1L)
                "$count ${this.title}"
            else
                "$count ${this.title}s"
        }
    }

    enum class State {
        IntactAndAchieved,
        Intact,
        Expired
    }

    companion object {
        /**
         * The name of the shared preferences that are used to store the data of this instance.
         */
        const val sharedPreferenceKey: String =
                "SHARED"
    }

    /**
     * The context used to access the shared preferences; without it nothing is loaded or saved.
     */
    var context: Context? = null

    /**
     * The date on which the streak was started.
     */
    var startDate: LocalDateTime? = null

    /**
     * The last date on which the streak was achieved.
     */
    var lastAchievedDate: LocalDateTime? = null

    /**
     * All the dates that contain the used streak freeze items.
     */
    var streakFreezeDates: ArrayList<LocalDateTime> = ArrayList<LocalDateTime>()

    /**
     * Weak so a streak does not keep its observer alive.
     */
    var delegate: WeakReference<StreakDelegate> = WeakReference(null)

    fun getStartDateStorageKey() = "startDateStorageKey_streak@$id"

    fun getLastAchievedDateStorageKey() = "lastAchievedDateStorageKey_streak@$id"

    fun getStreakFreezeDatesStorageKey() = "streakFreezeDates_streak@$id"

    fun getCount(): Long {
        val startDate = this.startDate
        val lastAchievedDate = this.lastAchievedDate
        // A streak that is not started, or never achieved, counts 0.
        if (startDate == null || lastAchievedDate == null) return 0

        // Inclusive count: if 2 periods lie between start and last achievement, the count is 3;
        // the same period gives 1.
        return period.numberOfPeriodsBetween(startDate, lastAchievedDate) + 1
    }

    fun getHumanReadableCount() = period.humanReadableCount(getCount())

    /**
     * Only reports the state; unlike validateStreak it never resets or uses a guard.
     */
    fun getCurrentState(): State {
        val currentDateTime = LocalDateTime.now()

        return state(currentDateTime)
    }

    /**
     * Sets up the Streak to be fully functional, after which it can start saving any data to shared preferences.
     * It also immediately attempts to load any data. Does nothing if a context was already set.
     *
     * @param context: The context with which the shared preferences can be retrieved.
     */
    fun instantiateWith(context: Context) {
        // Later calls are ignored, so a second context never reloads over unsaved in-memory
        // changes.
        if (this.context != null) return
        this.context = context

        val sharedPreferences = context.getSharedPreferences(
                sharedPreferenceKey,
                Context.MODE_PRIVATE
        ) ?: return

        startDate =
                LocalDateTimeUtility.getLocalDateTimeFromSharedPreferences(
                        sharedPreferences,
                        getStartDateStorageKey()
                )
        lastAchievedDate =
                LocalDateTimeUtility.getLocalDateTimeFromSharedPreferences(
                        sharedPreferences,
                        getLastAchievedDateStorageKey()
                )

        // Dates are kept as decimal strings of LocalDateTimeUtility.toLong values; a non-numeric
        // entry makes toLong throw.
        val streakFreezeItemDateStrings = sharedPreferences.getStringSet(getStreakFreezeDatesStorageKey(), setOf())
        streakFreezeDates = streakFreezeItemDateStrings?.map {
            LocalDateTimeUtility.fromLong(it.toLong())
        }?.let {
            ArrayList(it)
        } ?: ArrayList()
    }

    fun validateStreak(withStreakGuard: StreakGuard?, forDate: LocalDateTime): Boolean {
        if (state(forDate) == State.Expired) {
            // use is only called once the streak has expired.
            if (withStreakGuard != null && withStreakGuard.use(this, forDate)) {
                streakFreezeDates.add(lastAchievedDate ?: LocalDateTime.now())
                save()

                return true
            } else {
                // Reached both with no guard and when the guard's use returns false.
                resetStreak()
                return false
            }
        }

        return true
    }

    fun state(forDate: LocalDateTime): State {
        // A streak that is not started or never achieved is Intact, so it can never expire.
        if (startDate == null) return State.Intact

        val lastAchievedDate = this.lastAchievedDate ?: return State.Intact

        val periodDifference = period.numberOfPeriodsBetween(lastAchievedDate, forDate)

        // 0 means achieved in the current period, 1 means still achievable now, 2 or more means at
        // least one whole period was missed. A negative difference also counts as achieved.
        return when {
            periodDifference == 1L -> State.Intact
            periodDifference >= 2 -> State.Expired
            else -> State.IntactAndAchieved
        }
    }

    fun resetStreak() {
        startDate = null
        lastAchievedDate = null
        streakFreezeDates = arrayListOf()

        save()
    }

    /**
     * Marks the streak as achieved for [forDate], starting it if it hasn't been started yet. The current [State]
     * is not checked.
     *
     * @param forDate: The [LocalDateTime] that must be achieved, the current time by default.
     */
    fun achieveStreak(forDate: LocalDateTime = LocalDateTime.now()) {
        // Only the first achievement sets the start; later calls move just the last achieved date.
        startDate = startDate ?: forDate
        lastAchievedDate = forDate

        save()
    }

    /**
     * Before instantiateWith this returns early, so changes stay in memory only and the delegate
     * is not notified.
     */
    private fun save() {
        val sharedPreferences = context?.getSharedPreferences(
                sharedPreferenceKey,
                Context.MODE_PRIVATE
        ) ?: return

        with(sharedPreferences.edit()) {
            startDate?.let {
                putLong(getStartDateStorageKey(), LocalDateTimeUtility.toLong(it))
            } ?: remove(getStartDateStorageKey())
            lastAchievedDate?.let {
                putLong(getLastAchievedDateStorageKey(), LocalDateTimeUtility.toLong(it))
            } ?: remove(getLastAchievedDateStorageKey())
            putStringSet(getStreakFreezeDatesStorageKey(), streakFreezeDates.map { streakFreezeItemDate ->
                LocalDateTimeUtility.toLong(streakFreezeItemDate).toString()
            }.toSet())

            // apply writes asynchronously; the in-memory values are current before the write
            // finishes.
            apply()
        }

        delegate.get()?.onStreakSaved()
    }

    /**
     * Leaves the in-memory dates untouched and does not notify the delegate.
     */
    fun removePersistentStorage() {
        val sharedPreferences = context?.getSharedPreferences(
                sharedPreferenceKey,
                Context.MODE_PRIVATE
        ) ?: return

        with(sharedPreferences.edit()) {
            remove(getStartDateStorageKey())
            remove(getLastAchievedDateStorageKey())
            remove(getStreakFreezeDatesStorageKey())

            apply()
        }
    }
}
