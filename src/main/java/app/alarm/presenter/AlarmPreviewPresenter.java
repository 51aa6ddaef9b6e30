/*
 * Drives the screen shown for one alarm. On attach it looks up the alarm by the "alarm_id" intent
 * extra, shows its time, name and optional snooze button, then keeps the clock current. Snoozing
 * and stopping both reschedule the next alarm through AlarmScheduler, but only snoozing also
 * schedules a snooze for the loaded alarm.
 */
package app.alarm.presenter;

import android.os.Handler;

import app.alarm.AlarmScheduler;
import app.alarm.dialog.AlarmDialogFactory;
import app.alarm.view.AlarmPreviewView;

import net.grandcentrix.thirtyinch.TiPresenter;

import java.util.Date;

import pl.rentarex.alarmclock.database.Alarm;

public final class AlarmPreviewPresenter extends TiPresenter<AlarmPreviewView> {

    private Alarm alarm;

    @Override
    protected void onAttachView(final AlarmPreviewView view) {
        super.onAttachView(view);
        // A missing extra yields 0. If the lookup returns null, nothing is shown and no clock
        // updates start.
        long alarmId = view.getActivity().getIntent().getLongExtra("alarm_id", 0);
        this.alarm = new AlarmScheduler().findAlarmById(alarmId);
        if (this.alarm != null) {
            view.showTime(new AlarmScheduler().formatAlarmTime(
                    view.getActivity(),
                    this.alarm,
                    true)
            );
            view.showName(this.alarm.getName());
            if (this.alarm.getSnoozeEnabled()) {
                view.showSnoozeButton();
            }
            startClockUpdates();
        }
    }

    /**
     * Handler() binds to the calling thread's looper. The runnable shows the current time and
     * reposts itself every 5000 ms until the view is detached.
     */
    private void startClockUpdates() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                AlarmPreviewView view = getView();
                if (view != null) {
                    view.showTime(
                            new AlarmDialogFactory()
                                    .formatTime(
                                            getView().getActivity(),
                                            new Date(),
                                            true)
                    );
                }
                if (getView() != null) {
                    new Handler().postDelayed(this, 5000);
                }
            }
        });
    }

    public final void snoozeAlarm(AlarmPreviewView view) {
        rescheduleNextAlarm(view);
        scheduleSnooze(view);
    }

    private void rescheduleNextAlarm(AlarmPreviewView view) {
        new AlarmScheduler().rescheduleNextAlarm(view.getActivity());
    }

    private void scheduleSnooze(AlarmPreviewView view) {
        if (this.alarm != null) {
            // With snooze disabled the snooze still happens, one minute later.
            int snoozeMinutes = this.alarm.getSnoozeEnabled() ? this.alarm.getSnoozeTime() : 1;
            new AlarmScheduler().snoozeAlarm(view.getActivity(), this.alarm, snoozeMinutes);
        }
    }

    public final void stopAlarm(AlarmPreviewView view) {
        rescheduleNextAlarm(view);
    }

    public final Alarm getAlarm() {
        return this.alarm;
    }

}
