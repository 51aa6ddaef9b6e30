/*
 * Receives alarm broadcasts and either starts the ringing service or carries out a stop or snooze
 * action. onReceive branches on the "alarm_action" extra. With an action, handleAlarmAction
 * updates the schedule through AlarmScheduler, stops AlarmService and sends a local
 * "finish_alarm_action" broadcast. Without one, an "alarm_id" above -1 starts AlarmService with
 * that id.
 */
package pl.rentarex.alarmclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.alarm.AlarmScheduler;
import app.weekday.AlarmAction;

import java.io.Serializable;

import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.service.AlarmService;

public final class AlarmReceiver extends BroadcastReceiver {
	private final void startAlarmService(Context context, long id) {
		var alarmIntent = new Intent(context, AlarmService.class);
		alarmIntent.putExtra("alarm_id", id);
		// From Android 8.0 a service started from the background must use startForegroundService.
		// That service must then call startForeground shortly after it starts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(alarmIntent);
		} else {
			context.startService(alarmIntent);
		}
	}

	private final void handleAlarmAction(Context context, AlarmAction action, long id) {
		switch (action) {
			case STOP:
				(new AlarmScheduler()).rescheduleNextAlarm(context);
				break;
			case SNOOZE:
				Alarm alarm = (new AlarmScheduler()).findAlarmById(id);
				if (alarm != null) {
					boolean snoozeEnabled = alarm.getSnoozeEnabled();
					int snoozeTime;
					if (snoozeEnabled) {
						snoozeTime = alarm.getSnoozeTime();
					} else {
						// With snooze turned off, the alarm is still snoozed, with 1 passed in
						// place of the alarm's own snooze time.
						snoozeTime = 1;
					}

					(new AlarmScheduler()).snoozeAlarm(context, alarm, snoozeTime);
				}
		}

		// This runs for every action, including SNOOZE with an unknown id. The ringing service is
		// always stopped, and local listeners are told to close.
		context.stopService(new Intent(context, AlarmService.class));
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish_alarm_action"));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long alarmId = intent.getLongExtra("alarm_id", -1L);
		Serializable action = intent.getSerializableExtra("alarm_action");
		if (action != null) {
			this.handleAlarmAction(context, (AlarmAction) action, alarmId);
		} else if (alarmId > -1) {
			this.startAlarmService(context, alarmId);
		}

	}
}
