/*
 * Converts between Calendar day-of-week numbers, java.time day values and the app's day-name
 * resources, and orders the week for the current locale. Each constant stores its own Calendar
 * value and the next day's, so SUNDAY wraps to MONDAY and the days form a ring of seven.
 * getWeekDays walks that ring with fromCalendarDay from the locale's first day.
 */
package app.weekday

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import pl.rentarex.alarmclock.R

enum class WeekDay(
    private val calendarDay: Int,
    nameRes: Int,
    dayLetterRes: Int,
    altDayLetterRes: Int,
    private val nextDay: Int
) {
    /**
     * nextDay is a Calendar value, not a WeekDay, so callers resolve it through fromCalendarDay.
     */
    MONDAY(Calendar.MONDAY, R.string.monday, R.string.monday_short, R.string.monday_short2, Calendar.TUESDAY),
    TUESDAY(Calendar.TUESDAY, R.string.tuesday, R.string.tuesday_short, R.string.tuesday_short2, Calendar.WEDNESDAY),
    WEDNESDAY(Calendar.WEDNESDAY, R.string.wednesday, R.string.wednesday_short, R.string.wednesday_short2, Calendar.THURSDAY),
    THURSDAY(Calendar.THURSDAY, R.string.thursday, R.string.thursday_short, R.string.thursday_short2, Calendar.FRIDAY),
    FRIDAY(Calendar.FRIDAY, R.string.friday, R.string.friday_short, R.string.friday_short2, Calendar.SATURDAY),
    SATURDAY(Calendar.SATURDAY, R.string.saturday, R.string.saturday_short, R.string.saturday_short2, Calendar.SUNDAY),
    SUNDAY(Calendar.SUNDAY, R.string.sunday, R.string.sunday_short, R.string.sunday_short2, Calendar.MONDAY);

    /**
     * Value Calendar day_of_week field supports
     */
    fun getCalendarDay() = calendarDay

    /**
     * Short version of day name
     */
    private val dayLetter = dayLetterRes

    /**
     * Returns short version of day name
     *
     * @param context Application context
     */
    fun getLetter(context: Context): String {
        return context.getString(dayLetter)
    }

    fun getNextDay(): Int = nextDay

    companion object {
        fun getWeekDays(): Array<WeekDay> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val weekField = WeekFields.of(Locale.getDefault())
                // With a locale whose week starts on Sunday, the java.time value 7 becomes
                // Calendar.SUNDAY (1), and the array runs Sunday to Saturday.
                return weekDaysFrom(fromCalendarDay(toCalendarDay(weekField.firstDayOfWeek.value)))
            } else {
                // Below O the locale is ignored and declaration order is returned, starting on
                // Monday.
                return values()
            }
        }

        private fun weekDaysFrom(startDay: WeekDay): Array<WeekDay> {
            val days = ArrayList<WeekDay>()
            days.add(startDay)
            var day = startDay
            // The loop runs size minus one times (six), so with the start day added the result
            // holds all seven days, each once, because the ring closes after seven steps.
            for (i in 2..WeekDay.values().size) {
                day = fromCalendarDay(day.getNextDay())
                days.add(day)
            }
            return days.toTypedArray()
        }

        @SuppressLint("NewApi")
        private fun toCalendarDay(dayOfWeekValue: Int): Int {
            // Maps a java.time DayOfWeek value to the Calendar day_of_week value
            when {
                // java.time numbers Monday 1 to Sunday 7, while Calendar numbers Sunday 1, Monday
                // 2 to Saturday 7, so passing the value through unmapped would shift every day by
                // one.
                dayOfWeekValue == DayOfWeek.MONDAY.value -> return Calendar.MONDAY
                dayOfWeekValue == DayOfWeek.TUESDAY.value -> return Calendar.TUESDAY
                dayOfWeekValue == DayOfWeek.WEDNESDAY.value -> return Calendar.WEDNESDAY
                dayOfWeekValue == DayOfWeek.THURSDAY.value -> return Calendar.THURSDAY
                dayOfWeekValue == DayOfWeek.FRIDAY.value -> return Calendar.FRIDAY
                dayOfWeekValue == DayOfWeek.SATURDAY.value -> return Calendar.SATURDAY
                dayOfWeekValue == DayOfWeek.SUNDAY.value -> return Calendar.SUNDAY
                else -> return dayOfWeekValue
            }
        }

        /**
         * Find a WeekDay given its day_of_week Calendar field
         */
        fun fromCalendarDay(calendarDay: Int): WeekDay {
            for (day in WeekDay.values()) {
                if (day.getCalendarDay() == calendarDay)
                    return day
            }
            // Any value outside the Calendar day range, including one passed through by
            // toCalendarDay, falls back to MONDAY.
            return MONDAY
        }
    }
}
