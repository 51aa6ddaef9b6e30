package app.alarm.dialog

import android.content.Context
import android.text.format.DateFormat
import app.weekday.WeekDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import pl.rentarex.alarmclock.R

/**
 * Builds the texts shown for alarms: times, am/pm marks, days and the "alarm in …" message.
 */
class AlarmDialogFactory {

    /**
     * The time in the device's 12 or 24 hour format; withAmPm adds the am/pm mark in 12 hour mode.
     */
    fun formatTime(context: Context, hour: Int, minute: Int, withAmPm: Boolean): String {
        // The date is today at that hour and minute. Only its time of day is printed.
        return formatTime(context, toDate(hour, minute), withAmPm)
    }

    fun formatTime(context: Context, date: Date, withAmPm: Boolean): String {
        // The device's 24 hour setting wins over withAmPm.
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else if (withAmPm) "h:mm a" else "h:mm"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /**
     * The am/pm mark alone, empty in 24 hour mode.
     */
    fun formatAmPm(context: Context, hour: Int, minute: Int): String {
        if (DateFormat.is24HourFormat(context)) return ""
        return SimpleDateFormat("a", Locale.getDefault()).format(toDate(hour, minute))
    }

    /**
     * Short day names of the given Calendar days, in the given order, e.g. "Mon, Fri".
     */
    fun formatDays(context: Context, days: List<Int>): String {
        // Days are Calendar constants, SUNDAY = 1 to SATURDAY = 7. An empty list gives "".
        return days.joinToString(", ") { WeekDay.fromCalendarDay(it).getLetter(context) }
    }

    /**
     * How long until the date, e.g. "Alarm in 1 d 2 h 5 min".
     */
    fun formatDate(context: Context, date: Date): String {
        // Rounds up to whole minutes, and past dates give 0. For example, 1 d 2 h 4 min 30 s ahead
        // is 1565 min, which prints as 1440-minute days 1, hours 26 % 24 = 2 and minutes 5.
        val minutes = Math.max(0L, (date.time - System.currentTimeMillis() + 59999L) / 60000L)
        return context.getString(R.string.alarm_in, minutes / 1440, minutes / 60 % 24, minutes % 60)
    }

    private fun toDate(hour: Int, minute: Int): Date {
        // Seconds and milliseconds keep the current values. The patterns never print them.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        return calendar.time
    }
}
