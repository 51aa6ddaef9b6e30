/*
 * Flips an alarm's enabled flag in response to a widget broadcast. On an IO coroutine the receiver
 * loads the alarm, saves a toggled copy and refreshes planned alarms. A newly enabled alarm gets a
 * toast with its next time on the main thread, and the widget is redrawn last.
 */
package pl.rentarex.alarmclock.widgets.receiver

import aj.BaseReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import fh.PlannedAlarmManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oi.TimeFormatter
import ph.PlannedAlarm
import uh.AlarmRepository
import uh.PlannedAlarmRepository
import ui.WidgetUpdateManager

class AlarmEnableActionReceiver : BaseReceiver() {

    /**
     * All five fields are lateinit: reading any before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alarmRepository: AlarmRepository
    lateinit var widgetUpdateManager: WidgetUpdateManager
    lateinit var plannedAlarmManager: PlannedAlarmManager
    lateinit var plannedAlarmRepository: PlannedAlarmRepository
    lateinit var timeFormatter: TimeFormatter

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A missing intent or extra yields -1, which the check below rejects.
        val widgetId = intent?.getLongExtra("widget_id_extra", -1L) ?: -1L
        val alarmId = intent?.getLongExtra("alarm_id_extra", -1L) ?: -1L

        if ((widgetId > -1) && (alarmId > -1))
            CoroutineScope(Dispatchers.IO).launch {
                // An unknown id ends the coroutine quietly, with no toggle or widget update.
                val alarm = alarmRepository.getAlarm(alarmId) ?: return@launch
                alarmRepository.updateAlarm(
                    alarm.copy(isEnabled = !alarm.isEnabled)
                )

                plannedAlarmManager.refresh()
                // The alarm was disabled before the toggle, so it is now enabled: show its next ring time
                if (!alarm.isEnabled) {
                    val plannedAlarm = PlannedAlarm(
                        alarm,
                        plannedAlarmRepository.getPlannedTime(alarm)
                    )
                    val formattedTime = timeFormatter.format(plannedAlarm.plannedTime())
                    context?.run {
                        withContext(kotlinx.coroutines.Dispatchers.Main) {
                            Toast.makeText(this@run, formattedTime, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Runs after the repository write and the optional toast, once per received
                // toggle.
                widgetUpdateManager.updateWidget(alarmId)
            }
    }

}
