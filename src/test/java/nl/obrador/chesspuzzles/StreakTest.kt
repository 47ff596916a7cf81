/*
 * Checks streak counting and how a streak guard bridges a missed day. Each test builds a streak by
 * achieving it on consecutive days from a fixed start and pairs it with a repository holding one
 * StreakGuard. validateStreak then runs on a later day, with or without the guard, and the tests
 * check the count, whether the guard was used up and, for a stored streak, that a reset survives
 * reloading.
 */
package nl.obrador.chesspuzzles

import nl.obrador.chesspuzzles.model.item.ItemRepository
import nl.obrador.chesspuzzles.model.item.StreakGuard
import nl.obrador.chesspuzzles.model.streak.Streak
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class StreakTest {
    /**
     * A fixed start keeps plusDays arithmetic exact: achieving on days 0..n-1 makes day n the next
     * day, with nothing missed.
     */
    private val day1 = LocalDateTime.of(2026, 3, 1, 20, 0)

    /** A streak achieved on [days] consecutive days from day 1, and a repository holding one guard. */
    private fun streakOf(days: Long): Pair<Streak, ItemRepository> {
        val streak = Streak("test")
        for (day in 0 until days) streak.achieveStreak(day1.plusDays(day))
        val repository = ItemRepository("test")
        // Starts the repository with exactly one guard.
        repository.setStartingItems(arrayListOf(StreakGuard()))
        return streak to repository
    }

    @Test
    fun theStreakGrowsADayAtATime() {
        val (streak, _) = streakOf(2)
        assertEquals("2 days", streak.getHumanReadableCount())
        // The last achievement was on day 1+1, so checking on day 1+2 misses nothing and needs no
        // guard.
        assertTrue(streak.validateStreak(null, day1.plusDays(2)))
        assertEquals(Streak.State.Intact, streak.state(day1.plusDays(2)))
    }

    @Test
    fun aGuardKeepsAStreakOfThreeDaysOverOneMissedDay() {
        val (streak, repository) = streakOf(3)
        // Days 1 to 1+2 are achieved and the check falls on 1+4, missing only 1+3; the guard is
        // used up and the count becomes 4.
        assertTrue(streak.validateStreak(repository.itemsOf<StreakGuard>().first(), day1.plusDays(4)))
        assertEquals(4, streak.getCount())
        assertEquals(0, repository.items.size)
    }

    @Test
    fun otherwiseTheStreakResets() {
        val (short, shortGuards) = streakOf(2)
        // A two-day streak missing one day resets even with a guard on hand, and the unused guard
        // stays in the repository.
        assertFalse(short.validateStreak(shortGuards.itemsOf<StreakGuard>().first(), day1.plusDays(3)))
        assertEquals(0, short.getCount())
        assertEquals(1, shortGuards.items.size)

        val (twoMissed, twoMissedGuards) = streakOf(3)
        // Checking on day 1+5 misses both 1+3 and 1+4, which one guard does not cover.
        assertFalse(twoMissed.validateStreak(twoMissedGuards.itemsOf<StreakGuard>().first(), day1.plusDays(5)))
        assertEquals(0, twoMissed.getCount())

        val (unguarded, _) = streakOf(3)
        assertFalse(unguarded.validateStreak(null, day1.plusDays(4)))
        assertEquals(0, unguarded.getCount())

        // A stored streak stays reset after a restart
        val stored = Streak("stored").apply { instantiateWith(RuntimeEnvironment.getApplication()) }
        stored.achieveStreak(day1)
        // Day 1+1 is missed with no guard, so this resets the streak.
        stored.validateStreak(null, day1.plusDays(2))
        assertEquals(0, Streak("stored").apply { instantiateWith(RuntimeEnvironment.getApplication()) }.getCount())
    }
}
