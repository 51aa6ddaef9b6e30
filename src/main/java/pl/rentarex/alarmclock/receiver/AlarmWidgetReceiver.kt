/*
 * Turns widget taps into alarm actions. onReceive reads the alarm id, widget id and click type
 * from the intent extras and looks the alarm up through SugarRecord. It then acts on the click
 * type: the icon toggles the alarm, the body opens it in the editor, and an empty slot opens the
 * picker for that widget. Toggling saves the flag, refreshes every widget and reschedules the next
 * alarm before any toast is shown.
 */
package pl.rentarex.alarmclock.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.orm.SugarRecord

import es.dmoral.toasty.Toasty

import app.alarm.AlarmScheduler
import app.alarm.dialog.AlarmDialogFactory

import pl.rentarex.alarmclock.activity.AddAlarmActivity
import pl.rentarex.alarmclock.activity.AlarmPickerActivity
import pl.rentarex.alarmclock.database.Alarm
import pl.rentarex.alarmclock.widget.BaseWidgetProvider

class AlarmWidgetReceiver : BroadcastReceiver() {

    /**
     * Which part of a widget row was tapped, read from EXTRA_CLICK_TYPE in onReceive.
     */
    enum class ClickType {
        ALARM_ICON,
        ALARM_BODY,
        ALARM_EMPTY
    }

    companion object {
        const val EXTRA_ALARM = "alarm_id"
        const val EXTRA_CLICK_TYPE = "click_type"
        const val EXTRA_WIDGET_ID = "widget_id"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra yields 0, and icon and body taps act only when findById returns a
        // record.
        val alarmId = intent.getLongExtra(EXTRA_ALARM, 0)
        // A missing widget id yields -1, which makes an empty-slot tap do nothing.
        val widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1)
        val clickType = intent.getSerializableExtra(EXTRA_CLICK_TYPE) as ClickType

        val alarm = SugarRecord.findById(Alarm::class.java, alarmId)

        when (clickType) {
            ClickType.ALARM_ICON -> if (alarm != null) {
                toggleAlarm(context, alarm)
            }
            ClickType.ALARM_BODY -> if (alarm != null) {
                openEditor(context, alarm)
            }
            ClickType.ALARM_EMPTY -> if (widgetId != -1) {
                openPicker(context, widgetId)
            }
        }
    }

    private fun openPicker(context: Context, widgetId: Int) {
        val intent = Intent(context, AlarmPickerActivity::class.java)
        intent.putExtra(EXTRA_WIDGET_ID, widgetId)
        // NEW_TASK lets the activity start from a receiver context, and CLEAR_TASK clears whatever
        // task that activity already had.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    private fun openEditor(context: Context, alarm: Alarm) {
        val intent = Intent(context, AddAlarmActivity::class.java)
        intent.putExtra(EXTRA_ALARM, alarm.id)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    private fun toggleAlarm(context: Context, alarm: Alarm) {
        alarm.enabled = !alarm.enabled
        // The alarm is saved before the widget update and the rescheduling so that both see the
        // new enabled value.
        alarm.save()
        BaseWidgetProvider.updater.updateAllWidgets(context)
        AlarmScheduler().rescheduleNextAlarm(context)
        // The toast built from nearestDate is shown only when turning an alarm on, not off.
        if (alarm.enabled) {
            val dialog = AlarmDialogFactory().formatDate(context, alarm.nearestDate)
            val alertDialog = Toasty.normal(context, dialog)
            alertDialog.show()
        }
    }
}
