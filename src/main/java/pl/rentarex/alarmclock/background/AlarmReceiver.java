/*
 * Dispatches alarm broadcasts by the string extra "alarm_action_type_extra". STOP_ALARM stops
 * AlarmService, and SET_SNOOZE stops it and launches SetSnoozeJob. RUN_ALARM starts AlarmService
 * with the alarm id and remaining snooze count, and CANCEL_SNOOZE launches CancelSnoozeJob. After
 * STOP_ALARM, SET_SNOOZE and RUN_ALARM, setNextAlarm launches SetNextAlarmJob, which reaches
 * plannedAlarmManager through getPlannedAlarmManager. CANCEL_SNOOZE and any other or missing
 * action return without it. The manager fields are public and set from outside, and
 * getPlannedAlarmManager throws if its field was never set.
 */
package pl.rentarex.alarmclock.background;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ab.a_2;

import alarm.BaseAlarmReceiver;
import alarm.CancelSnoozeJob;
import alarm.PlannedAlarmManager;
import alarm.SetSnoozeJob;

import kotlin.jvm.internal.Intrinsics;

import s.f_2;

import repository.AlarmRepository;

import xf.p0_2;

public final class AlarmReceiver extends BaseAlarmReceiver {

    public PlannedAlarmManager plannedAlarmManager;

    public AlarmRepository alarmRepository;

    public final void setNextAlarm() {
        // A fresh scope is built on each call and the job is launched without waiting, so
        // onReceive returns before the job completes.
        f_2.s(a_2.a(p0_2.c), null, 0, new SetNextAlarmJob(this, null), 3, null);
    }

    @Override
    public void onReceive(Context context, Intent incomingIntent) {
        super.onReceive(context, incomingIntent);
        // A null intent gives a null action, which matches no branch and falls into the last else.
        // In that case nothing is stopped or started and no next alarm is set.
        String actionType = incomingIntent != null ? incomingIntent.getStringExtra("alarm_action_type_extra") : null;
        if (Intrinsics.areEqual(actionType, "STOP_ALARM")) {
            // With a null context the stop is skipped, but setNextAlarm at the end still runs.
            if (context != null) {
                context.stopService(new Intent(context, AlarmService.class));
            }
        } else if (Intrinsics.areEqual(actionType, "SET_SNOOZE")) {
            if (context != null) {
                context.stopService(new Intent(context, AlarmService.class));
            }
            // Called before SetSnoozeJob is launched. The return below keeps the shared
            // setNextAlarm call at the end of the method from running a second time.
            setNextAlarm();
            f_2.s(a_2.a(p0_2.c), null, 0, new SetSnoozeJob(incomingIntent, this, null), 3, null);
            return;
        } else if (Intrinsics.areEqual(actionType, "RUN_ALARM")) {
            // Missing extras default to -1 and are passed to AlarmService unchanged.
            long alarmId = incomingIntent.getLongExtra("alarm_id_extra", -1L);
            int snoozeLeft = incomingIntent.getIntExtra("snooze_left_extra", -1);

            Intent serviceIntent = new Intent(context, AlarmService.class);
            serviceIntent.putExtra("alarm_id_extra", alarmId);
            serviceIntent.putExtra("snooze_left_extra", snoozeLeft);
            // From Android O on, a background app must use startForegroundService, and the started
            // service then has to call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (context != null) {
                    context.startForegroundService(serviceIntent);
                }
            } else {
                if (context != null) {
                    context.startService(serviceIntent);
                }
            }
        } else {
            // CANCEL_SNOOZE only launches its job. Like an unknown action, it returns without
            // rescheduling.
            if (Intrinsics.areEqual(actionType, "CANCEL_SNOOZE")) {
                f_2.s(a_2.a(p0_2.c), null, 0, new CancelSnoozeJob(this, null), 3, null);
            }
            return;
        }
        // Reached only after STOP_ALARM and RUN_ALARM.
        setNextAlarm();
    }

    /**
     * Used by SetNextAlarmJob. Throws UninitializedPropertyAccessException if plannedAlarmManager
     * was never set.
     */
    public final PlannedAlarmManager getPlannedAlarmManager() {
        PlannedAlarmManager plannedAlarmManager = this.plannedAlarmManager;
        if (plannedAlarmManager != null) {
            return plannedAlarmManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("plannedAlarmManager");
        throw null;
    }
}
