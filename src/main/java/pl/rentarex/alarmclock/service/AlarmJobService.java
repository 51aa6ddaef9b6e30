/*
 * Runs as a scheduled job that catches an alarm whose time has already passed and then sets up the
 * next one. onStartJob sends at most one AlarmReceiver broadcast, for the first enabled alarm in
 * getEnabledAlarms order whose scheduled date is non-null and earlier than now. It then asks the
 * scheduler to reschedule and finishes the job within the same call.
 */
package pl.rentarex.alarmclock.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import java.util.Date;
import java.util.Iterator;

import app.alarm.AlarmScheduler;

import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.receiver.AlarmReceiver;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class AlarmJobService extends JobService {
	/**
	 * A single scheduler instance is shared by the due-alarm check and the reschedule step.
	 */
	private AlarmScheduler scheduler = new AlarmScheduler();

	// Fires the first enabled alarm whose scheduled time has already passed
	private void sendDueAlarmBroadcast() {
		Date currentDate = new Date();
		Iterator<Alarm> alarmIterator = this.scheduler.getEnabledAlarms().iterator();

		while(true) {
			Alarm alarm;
			Date alarmDate;
			do {
				if (!alarmIterator.hasNext()) {
					return;
				}

				alarm = alarmIterator.next();
				alarmDate = alarm.getScheduledAlarmDate();
			} while(alarmDate == null);

			if (alarmDate.before(currentDate)) {
				Intent alarmIntent = new Intent(this, AlarmReceiver.class);
				alarmIntent.setAction("com.example.alarmclock.ALARM");
				Long id = alarm.getId();
				alarmIntent.putExtra("alarm_id", id.longValue());
				this.sendBroadcast(alarmIntent);
				// Only the first overdue alarm found is broadcast, and any later overdue alarms
				// are not sent in this run.
				return;
			}
		}
	}

	private void rescheduleAlarms() {
		this.scheduler.rescheduleNextAlarm(this);
	}

	@Override
	public boolean onStartJob(JobParameters params) {
		this.sendDueAlarmBroadcast();
		this.rescheduleAlarms();
		this.jobFinished(params, false);
		// Returning false tells the system that no work is still running for this job, so
		// onStopJob is not expected for this run.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		// Returning false means an interrupted run is not retried.
		return false;
	}
}
