package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.orm.SugarRecord
import app.alarm.dialog.AlarmDialogFactory
import java.util.Comparator
import java.util.Date
import pl.rentarex.alarmclock.activity.MainActivity
import pl.rentarex.alarmclock.database.Alarm
import pl.rentarex.alarmclock.receiver.AlarmReceiver

/**
 * Keeps at most one pending system alarm and one pending snooze. Each uses a fixed request code
 * and action, so scheduling again replaces the earlier one instead of adding another.
 */
class AlarmScheduler {

    /**
     * List of enabled alarms sorted by time of day
     */
    fun getEnabledAlarms(): List<Alarm> {
        // Alarms are ordered by time of day only; the enabled days play no part in this order.
        return SugarRecord.listAll(Alarm::class.java).filter { it.enabled }.sortedWith(EnabledAlarmTimeComparator)
    }

    /**
     * List of all alarms sorted by time of day
     */
    fun getAllAlarmsSorted(): List<Alarm> {
        return SugarRecord.listAll(Alarm::class.java).sortedWith(AlarmTimeComparator)
    }

    /**
     * Format alarm time for display
     */
    fun formatAlarmTime(context: Context, alarm: Alarm): String {
        return AlarmDialogFactory().formatAmPm(context, alarm.hour, alarm.minute)
    }

    /**
     * Format alarm time for display
     */
    fun formatAlarmTime(context: Context, alarm: Alarm, isAmPm: Boolean): String {
        return AlarmDialogFactory().formatTime(context, alarm.hour, alarm.minute, isAmPm)
    }

    /**
     * Format list of week days this alarm should be active for
     */
    fun getEnabledDaysText(context: Context, alarm: Alarm): String {
        return AlarmDialogFactory().formatDays(context, alarm.enabledDays)
    }

    /**
     * Tries to restore scheduled ringtone or if missing use system one.
     * Invalid ringtones are also restored.
     *
     * If there's no ringtone defined and there's no system ringtone an empty string is returned
     *
     * @param context Application context (needed to check ringtone URI)
     * @param alarm Alarm
     *
     * @return Name of correctly set up ringtone
     */
    fun resolveRingtoneName(context: Context, alarm: Alarm): String {
        //Reset ringtone if not set or invalid
        var ringtoneName = ""
        // The stored name is kept only if it is non-empty and the stored URI still resolves;
        // otherwise both fields are overwritten with the system default alarm tone. Changes are
        // made on the object only and are not saved here.
        if (0 < alarm.ringtoneName.length
            && isRingtoneValid(
                context,
                alarm.ringtoneUri
            )
        ) {
            ringtoneName = alarm.ringtoneName
        } else {
            // If there is no default tone, or getRingtone or getTitle fails, the exception is
            // swallowed and an empty string is returned, leaving the alarm fields partly updated
            // or unchanged.
            try {
                val ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                    context, RingtoneManager.TYPE_ALARM
                )
                val ringtone = RingtoneManager.getRingtone(context, ringtoneUri)
                alarm.ringtoneUri = ringtoneUri.toString()
                alarm.ringtoneName = ringtone.getTitle(context)
                ringtoneName = alarm.ringtoneName
            } catch (e: Exception) {
            }
        }
        return ringtoneName
    }

    /**
     * Tries to restore scheduled ringtone or if missing use system one.
     * Invalid ringtones are also restored.
     *
     * If there's no ringtone defined and there's no system ringtone an empty string is returned
     *
     * @param context Application context (needed to check ringtone URI)
     * @param alarm Alarm
     *
     * @return Uri of correctly set up ringtone
     */
    fun resolveRingtoneUri(context: Context, alarm: Alarm): String {
        //Reset ringtone if not set or invalid
        var resolvedUri = ""
        // This mirrors resolveRingtoneName but tests the stored URI for emptiness instead of the
        // name.
        if (0 < alarm.ringtoneUri.length
            && isRingtoneValid(
                context,
                alarm.ringtoneUri
            )
        ) {
            resolvedUri = alarm.ringtoneUri
        } else {
            try {
                val ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                    context, RingtoneManager.TYPE_ALARM
                )
                val ringtone = RingtoneManager.getRingtone(context, ringtoneUri)
                alarm.ringtoneName = ringtone.getTitle(context)
                alarm.ringtoneUri = ringtoneUri.toString()
                resolvedUri = alarm.ringtoneUri
            } catch (e: Exception) {
            }
        }
        return resolvedUri
    }

    /**
     * Check if given ringtone can be resolved on this device
     * @param context Application context
     * @param ringtoneUri Ringtone to check
     * @return True if ringtone can be resolved. False if not (e.g. missing file)
     */
    fun isRingtoneValid(context: Context, ringtoneUri: Uri): Boolean {
        var ringtoneIsValid = false
        try {
            // A null cursor makes !! throw, and the catch turns that into false. A URI that
            // resolves but has no rows also counts as invalid.
            val cursor = context.contentResolver.query(ringtoneUri, null, null, null, null)!!
            ringtoneIsValid = cursor.moveToFirst()
            cursor.close()
        } catch (e: Exception) {
        }
        return ringtoneIsValid
    }

    /**
     * Check if given ringtone can be resolved on this device
     * @param context Application context
     * @param ringtoneUri Ringtone to check
     * @return True if ringtone can be resolved. False if not (e.g. missing file)
     */
    fun isRingtoneValid(context: Context, ringtoneUri: String): Boolean {
        return isRingtoneValid(context, Uri.parse(ringtoneUri))
    }

    /**
     * Schedules the system alarm for given alarm
     *
     * @param context Application context
     * @param alarmId Alarm id
     * @param time Alarm time
     */
    private fun scheduleSystemAlarm(context: Context, alarmId: Long, time: Date) {

        val alarmIntent = Intent(context, AlarmReceiver::class.java).apply {
            action = ALARM_INTENT_ACTION
            putExtra("alarm_id", alarmId)
        }

        // FLAG_UPDATE_CURRENT with a fixed request code reuses a single PendingIntent, so the
        // alarm_id extra is replaced and only the latest alarm stays pending.
        val alarmPendingIntent = PendingIntent.getBroadcast(
            context, ALARM_PENDING_INTENT_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From Lollipop on, setAlarmClock is used so the system treats the alarm as a user-visible
        // clock; the activity intent is what the system opens when the user taps the shown alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val pendingIntent = PendingIntent.getActivity(
                context,
                ALARM_PENDING_INTENT_CODE + 2,
                Intent(context, MainActivity::class.java),
                0
            )
            alarmManager.setAlarmClock(
                AlarmManager.AlarmClockInfo(time.time, pendingIntent),
                alarmPendingIntent
            )
        } else {
            // Before Lollipop the alarm is set with RTC_WAKEUP so the device wakes, and the
            // ALARM_CHANGED broadcast informs the system that an alarm is now set.
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                time.time,
                alarmPendingIntent
            )
            // Notify the system about the alarm state (devices before Lollipop)
            val intent = Intent("android.intent.action.ALARM_CHANGED")
            intent.putExtra("alarmSet", true)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Cancels any application system alarms if any is present
     *
     * @param context Application context
     */
    private fun cancelSystemAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Matching uses the action and component, not extras, so this intent finds the
        // PendingIntent created by scheduleSystemAlarm without knowing its alarm_id.
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        alarmIntent.action = ALARM_INTENT_ACTION
        val alarmPendingIntent = PendingIntent.getBroadcast(
            context,
            ALARM_PENDING_INTENT_CODE, alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager.cancel(alarmPendingIntent)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Notify the system about the alarm state (devices before Lollipop)
            val intent = Intent("android.intent.action.ALARM_CHANGED")
            intent.putExtra("alarmSet", false)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Restores previous scheduled alarm time to current time by setting each
     * alarm [Alarm.scheduledAlarmDate] to null
     */
    private fun clearScheduledAlarms() {
        val alarmList = getAllAlarmsSorted()

        for (a in alarmList) {
            a.scheduledAlarmDate = null
            a.save()
        }
    }

    /**
     * Restores previous scheduled alarm time to current time by setting each
     * alarm [Alarm.scheduledSnoozeDate] to null
     */
    private fun clearScheduledSnoozes() {
        val alarmList = getAllAlarmsSorted()

        for (a in alarmList) {
            a.scheduledSnoozeDate = null
            a.save()
        }
    }

    /**
     * Resolves next alarm in scheduler database, based on all alarms that are currently enabled.
     *
     * @return Alarm that is scheduled next or null in case there are no enabled alarms in database
     */
    fun findNextAlarm(): Alarm? {
        var minAlarm: Alarm? = null
        // Starts just below the largest Date so that any real nearest date is earlier. With no
        // enabled alarms, null is returned.
        var minAlarmDate: Date = Date(Long.MAX_VALUE - 1)

        val alarmList = getEnabledAlarms()

        for (a in alarmList) {
            val nextDate = a.getNearestDate()
            // Strict before means that when two alarms share the same nearest date, the one seen
            // first in the sorted list wins.
            if (nextDate.before(minAlarmDate)) {
                minAlarm = a
                minAlarmDate = nextDate
            }
        }

        return minAlarm
    }

    /**
     * Resolves alarm by database ID
     *
     * @param id Application internal ID
     * @return Alarm found by ID
     */
    fun findAlarmById(id: Long): Alarm? {
        return SugarRecord.findById(Alarm::class.java, id)
    }

    /**
     * Restores previously scheduled alarm back to current time and sets system alarm to next one. If
     * no next scheduled alarm is found, system alarm and snooze are cleared up.
     *
     * @param context Application context
     */
    fun rescheduleNextAlarm(context: Context) {
        // Every stored scheduled date is cleared before one is picked again, so at most one alarm
        // holds scheduledAlarmDate afterwards.
        clearScheduledAlarms()

        val nextAlarm = findNextAlarm()
        if (nextAlarm != null) {
            val nextDate = nextAlarm.getNearestDate()
            nextAlarm.scheduledAlarmDate = nextDate
            nextAlarm.scheduledSnoozeDate = null
            nextAlarm.save()
            // Start scheduling on system
            scheduleSystemAlarm(context, nextAlarm.id, nextDate)
        } else {
            // With nothing enabled, any pending snooze is dropped along with the alarm.
            cancelSystemAlarm(context)
            cancelSnooze(context)
        }
    }

    /**
     * Snoozes given alarm for minutes
     *
     * @param context Application context
     * @param alarm Alarm to snooze
     */
    fun snoozeAlarm(context: Context, alarm: Alarm, snoozeMinutes: Int) {
        val nextDate = Date()
        // The product is computed as Int before being added; for example, 10 minutes gives 600000
        // ms.
        nextDate.time = nextDate.time + snoozeMinutes * 60 * 1000

        // Only one alarm may hold a snooze date, so the others are cleared before this one is set.
        clearScheduledSnoozes()

        alarm.scheduledSnoozeDate = nextDate
        alarm.save()

        // Start scheduling on system
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        alarmIntent.action = SNOOZE_INTENT_ACTION
        alarmIntent.putExtra("alarm_id", alarm.id)
        // A separate request code and action from the main alarm keep the snooze from replacing or
        // cancelling the scheduled alarm.
        val snoozePendingIntent = PendingIntent.getBroadcast(
            context, SNOOZE_PENDING_INTENT_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This uses the same request code as the alarm's show intent, so both share one
            // PendingIntent to MainActivity.
            val pendingIntent = PendingIntent.getActivity(
                context,
                ALARM_PENDING_INTENT_CODE + 2,
                Intent(context, MainActivity::class.java),
                0
            )
            alarmManager.setAlarmClock(
                AlarmManager.AlarmClockInfo(nextDate.time, pendingIntent),
                snoozePendingIntent
            )
        } else {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                nextDate.time,
                snoozePendingIntent
            )
            // Notify the system about the alarm state (devices before Lollipop)
            val intent = Intent("android.intent.action.ALARM_CHANGED")
            intent.putExtra("alarmSet", true)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Cancels any application system snooze if any is present
     *
     * @param context Application context
     */
    fun cancelSnooze(context: Context) {
        clearScheduledSnoozes()

        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        alarmIntent.action = SNOOZE_INTENT_ACTION
        val snoozePendingIntent = PendingIntent.getBroadcast(
            context,
            SNOOZE_PENDING_INTENT_CODE, alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(snoozePendingIntent)
    }

    /**
     * Alarms at equal minutes compare as equal, so the stable sort keeps their stored order.
     */
    object EnabledAlarmTimeComparator : Comparator<Alarm> {

        override fun compare(a: Alarm, b: Alarm): Int {
            // Compares hours of two alarms
            return a.getHourAsMinutes().compareTo(b.getHourAsMinutes())
        }
    }

    object AlarmTimeComparator : Comparator<Alarm> {

        override fun compare(a: Alarm, b: Alarm): Int {
            // Compares hours of two alarms
            return a.getHourAsMinutes().compareTo(b.getHourAsMinutes())
        }
    }

    companion object SchedulerCompanion {
        /**
         * Identificator of system alarm back end scheduler
         */
        private const val ALARM_PENDING_INTENT_CODE = 467845100

        /**
         * Unique identificator for system alarm
         */
        private const val ALARM_INTENT_ACTION = "pl.rentarex.alarmclock.ALARM"

        /**
         * Identificator of system snooze back end scheduler
         */
        private const val SNOOZE_PENDING_INTENT_CODE = 467845101

        /**
         * Unique identificator for system snooze
         */
        private const val SNOOZE_INTENT_ACTION = "pl.rentarex.alarmclock.SNOOZE"
    }
}
