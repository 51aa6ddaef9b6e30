package app.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.weekday.AlarmAction
import pl.rentarex.alarmclock.R
import pl.rentarex.alarmclock.activity.AlarmActivity
import pl.rentarex.alarmclock.database.Alarm
import pl.rentarex.alarmclock.receiver.AlarmReceiver

/**
 * Builds alarm notifications
 */
class AlarmNotifications {
    companion object {
        /**
         * From Android O, notifications need a channel. Recreating an existing channel ID does
         * nothing, so calling this on every build is harmless. The channel sound is muted so the
         * notification makes no sound of its own.
         */
        private fun createNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = context.getString(R.string.alarm_channel_name)
                val description = context.getString(R.string.alarm_channel_desc)
                val CHANNEL_ID = "alarm_channel"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(CHANNEL_ID, name, importance)
                channel.description = description
                channel.setSound(null,null)

                // Register the channel with the system
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }


        private fun createActionIntent(context: Context, alarmId: Long, action: AlarmAction): PendingIntent {
            // Each action of each alarm gets its own request code (67359 plus ordinal plus 1, then
            // the alarm id times the action count). Otherwise FLAG_UPDATE_CURRENT would merge STOP
            // and SNOOZE, or the actions of two alarms, into one PendingIntent carrying only the
            // last extras.
            val actionRequestCode = 67359 + action.ordinal + 1 + (alarmId * AlarmAction.values().size).toInt()
            val intent = Intent(context, AlarmReceiver::class.java).apply {
                putExtra("alarm_id", alarmId)
                putExtra("alarm_action", action)
            }

            return PendingIntent.getBroadcast(context, actionRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        fun buildAlarmNotification(context: Context, alarm: Alarm): Notification {
            createNotificationChannel(context)
            val intent = Intent(context, AlarmActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(
                    "alarm_id",
                    alarm.getId()
                )
            }

            // The alarm id is the request code, so each alarm's notification opens its own screen.
            val fullScreenPendingIntent =
                PendingIntent.getActivity(context, alarm.getId().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

            // This must match the channel ID registered in createNotificationChannel, or the
            // notification will not be shown on O and later.
            val CHANNEL_ID = "alarm_channel"

            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.alarm_clock)
                .setContentTitle(context.getString(R.string.alarm_clock))
                .setContentText(alarm.name)
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(fullScreenPendingIntent, true)

            addActionsToAlarm(context, alarm, builder)

            return builder.build()
        }

        private fun addActionsToAlarm(
            context: Context,
            alarm: Alarm,
            builder: NotificationCompat.Builder
        ) {
            //Stop title
            val dismissActionTitle = context.getString(R.string.alarm_stop)
            val dismissAction = NotificationCompat.Action(
                R.drawable.ic_clear,
                dismissActionTitle,
                createActionIntent(context, alarm.getId(), AlarmAction.STOP)
            )

            //Snooze title
            val snoozeActionTitle = context.getString(R.string.alarm_snooze, alarm.snoozeTime)
            val snoozeAction = NotificationCompat.Action(
                R.drawable.zzz,
                snoozeActionTitle,
                createActionIntent(context, alarm.getId(), AlarmAction.SNOOZE)
            )
            // The actions appear in the order they are added: stop first, then snooze.
            builder.addAction(dismissAction)
            builder.addAction(snoozeAction)
        }
    }
}
