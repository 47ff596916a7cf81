/*
 * Converts and compares LocalDateTime values: formats a day-month-year string, counts whole days,
 * months or years after dropping the time of day, and maps to and from epoch milliseconds in the
 * device's default zone so dates can be kept as longs in SharedPreferences.
 */
package nl.obrador.chesspuzzles.model.utility

import android.content.SharedPreferences
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.TimeZone

class LocalDateTimeUtility {
  companion object {
    private val onlyDateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    fun onlyDateString(fromDate: LocalDateTime): String = fromDate.format(onlyDateFormatter)

    /**
     * Both moments are moved to midnight first, so 23:59 on one day to 00:01 the next counts as 1;
     * the result is negative when date2 is earlier.
     */
    fun numberOfDaysBetween(date1: LocalDateTime, date2: LocalDateTime): Long {
      val truncatedDate1 = date1.with(LocalTime.MIN)
      val truncatedDate2 = date2.with(LocalTime.MIN)
      return ChronoUnit.DAYS.between(truncatedDate1, truncatedDate2)
    }

    fun numberOfMonthsBetween(date1: LocalDateTime, date2: LocalDateTime): Long {
      val truncatedDate1 = date1.with(LocalTime.MIN)
      val truncatedDate2 = date2.with(LocalTime.MIN)
      return ChronoUnit.MONTHS.between(truncatedDate1, truncatedDate2)
    }

    fun numberOfYearsBetween(date1: LocalDateTime, date2: LocalDateTime): Long {
      val truncatedDate1 = date1.with(LocalTime.MIN)
      val truncatedDate2 = date2.with(LocalTime.MIN)
      return ChronoUnit.YEARS.between(truncatedDate1, truncatedDate2)
    }

    /**
     * toLong and fromLong read the default zone at call time, so a value read back under another
     * zone shows a different wall-clock time.
     */
    fun toLong(date: LocalDateTime): Long {
      return ZonedDateTime.of(date, ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    fun fromLong(epochMillis: Long): LocalDateTime {
      return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), TimeZone.getDefault().toZoneId())
    }

    /**
     * Null preferences, a missing key and a stored 0 all give null.
     */
    fun getLocalDateTimeFromSharedPreferences(sharedPreferences: SharedPreferences?, storageKey: String): LocalDateTime? {
      sharedPreferences?.getLong(storageKey, 0)?.let {
        if (it == 0L) return null
        return fromLong(it)
      }
      return null
    }
  }
}
