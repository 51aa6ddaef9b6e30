/*
 * Holds the alarm being created or edited, applies each user change to it, and mirrors toggled
 * flags back to the attached view. The alarm is loaded on the first attach, either from the
 * "alarm_id" extra or as a new Alarm, and every setter needs that to have happened. saveAlarm
 * makes sure a day is set, enables and stores the alarm, shows its nearest date in a toast and
 * reschedules the next alarm.
 */
package app.alarm.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.alarm.AlarmScheduler;
import app.alarm.view.AddAlarmView;
import app.alarm.dialog.AlarmDialogFactory;
import app.weekday.WeekDay;

import es.dmoral.toasty.Toasty;

import net.grandcentrix.thirtyinch.TiPresenter;

import pl.rentarex.alarmclock.database.Alarm;

public final class EditAlarmPresenter extends TiPresenter<AddAlarmView> {

    /**
     * Days come from WeekDay.getWeekDays. Each toggle method flips one fixed index, 0 through 6,
     * so the method names hold only while that array keeps this order.
     */
    private final WeekDay[] weekdays = WeekDay.Companion.getWeekDays();

    /**
     * Null until the first attach; after that loadAlarm always leaves a non-null value.
     */
    private Alarm alarm;

    public final Alarm getAlarm() {
        return alarm;
    }

    @Override
    protected void onAttachView(AddAlarmView view) {
        super.onAttachView(view);
        // Loading only when no alarm is held keeps unsaved edits when the presenter outlives a
        // view and is attached again. showAlarm also runs only on that first attach.
        if (this.alarm == null) {
            loadAlarm(view);
            view.showAlarm();
        }
    }

    private final void loadAlarm(AddAlarmView view) {
        Intent intent = view.getActivity().getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // getLong gives 0 when the key is missing, and a missing intent or missing extras give
        // null. In all of these cases the next line builds a fresh Alarm instead of looking one
        // up.
        Long alarmId = extras != null ? Long.valueOf(extras.getLong("alarm_id")) : null;
        this.alarm = alarmId != null && alarmId > 0 ? new AlarmScheduler().findAlarmById(alarmId) : new Alarm();
        // Covers an id greater than 0 for which findAlarmById returns null, so an unknown id also
        // opens a new alarm.
        if (this.alarm == null) {
            this.alarm = new Alarm();
        }
    }

    /**
     * Like the other plain setters, this throws NullPointerException if it is called before the
     * alarm is loaded.
     */
    public final void setAlarmName(String name) {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setName(name);
        } else {
            throw new NullPointerException();
        }
    }

    public final void setRingtone(String ringtoneName, Uri uri) {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setRingtoneName(ringtoneName);
            // String.valueOf turns a null uri into the text "null" rather than leaving the field
            // null.
            alarm.setRingtoneUri(String.valueOf(uri));
        } else {
            throw new NullPointerException();
        }
        // The alarm is updated even with no view attached; only the displayed name waits for a
        // view.
        AddAlarmView view = getView();
        if (view != null) {
            view.showRingtoneName(ringtoneName);
        }
    }

    public final void setRingtoneVolume(int volume) {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setRingtoneVolume(volume);
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Unlike the setters, a toggle with no alarm loaded does nothing instead of throwing. Example:
     * a day that was enabled becomes false in the alarm and, if a view is attached, in the view as
     * well.
     */
    public final void toggleMonday() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            boolean value = !alarm.isDayEnabled(this.weekdays[0]);
            alarm.enableDay(this.weekdays[0], value);
            AddAlarmView view = getView();
            if (view != null) {
                view.setDayEnabled(this.weekdays[0], value);
            }
        }
    }

    public final void toggleTuesday() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            boolean value = !alarm.isDayEnabled(this.weekdays[1]);
            alarm.enableDay(this.weekdays[1], value);
            AddAlarmView view = getView();
            if (view != null) {
                view.setDayEnabled(this.weekdays[1], value);
            }
        }
    }

    public final void toggleWednesday() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            boolean value = !alarm.isDayEnabled(this.weekdays[2]);
            alarm.enableDay(this.weekdays[2], value);
            AddAlarmView view = getView();
            if (view != null) {
                view.setDayEnabled(this.weekdays[2], value);
            }
        }
    }

    public final void toggleThursday() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            boolean value = !alarm.isDayEnabled(this.weekdays[3]);
            alarm.enableDay(this.weekdays[3], value);
            AddAlarmView view = getView();
            if (view != null) {
                view.setDayEnabled(this.weekdays[3], value);
            }
        }
    }

    public final void toggleFriday() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            boolean value = !alarm.isDayEnabled(this.weekdays[4]);
            alarm.enableDay(this.weekdays[4], value);
            AddAlarmView view = getView();
            if (view != null) {
                view.setDayEnabled(this.weekdays[4], value);
            }
        }
    }

    public final void toggleSaturday() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            boolean value = !alarm.isDayEnabled(this.weekdays[5]);
            alarm.enableDay(this.weekdays[5], value);
            AddAlarmView view = getView();
            if (view != null) {
                view.setDayEnabled(this.weekdays[5], value);
            }
        }
    }

    public final void toggleSunday() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            boolean value = !alarm.isDayEnabled(this.weekdays[6]);
            alarm.enableDay(this.weekdays[6], value);
            AddAlarmView view = getView();
            if (view != null) {
                view.setDayEnabled(this.weekdays[6], value);
            }
        }
    }

    public final void setSnoozeTime(int snoozeTime) {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setSnoozeTime(snoozeTime);
        } else {
            throw new NullPointerException();
        }
    }

    public final void toggleSnoozeEnabled() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            // The view gets the value read back from the alarm after the flip, so it shows what
            // the alarm now holds.
            alarm.setSnoozeEnabled(!alarm.getSnoozeEnabled());
            AddAlarmView view = getView();
            if (view != null) {
                view.setSnoozeEnabled(alarm.getSnoozeEnabled());
            }
        } else {
            throw new NullPointerException();
        }
    }

    public final void setGentleTime(int gentleTime) {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setGentleTime(gentleTime);
        } else {
            throw new NullPointerException();
        }
    }

    public final void toggleGentleEnabled() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setGentleEnabled(!alarm.getGentleEnabled());
            AddAlarmView view = getView();
            if (view != null) {
                view.setGentleEnabled(alarm.getGentleEnabled());
            }
        } else {
            throw new NullPointerException();
        }
    }

    public final void toggleRingtoneEnabled() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setRingtoneEnabled(!alarm.getRingtoneEnabled());
            AddAlarmView view = getView();
            if (view != null) {
                view.setRingtoneEnabled(alarm.getRingtoneEnabled());
            }
        } else {
            throw new NullPointerException();
        }
    }

    public final void setVibrationIntensity(int intensity) {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setVibrationIntensity(intensity);
        } else {
            throw new NullPointerException();
        }
    }

    public final void toggleVibrationEnabled() {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setVibrationEnabled(!alarm.getVibrationEnabled());
            AddAlarmView view = getView();
            if (view != null) {
                view.setVibrationEnabled(alarm.getVibrationEnabled());
            }
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Hour and minute are stored as given; no range check is made here.
     */
    public final void setTime(int hour, int minute) {
        Alarm alarm = this.alarm;
        if (alarm != null) {
            alarm.setHour(hour);
            alarm.setMinute(minute);
        } else {
            throw new NullPointerException();
        }
    }

    public final void saveAlarm(AddAlarmView view) {
        Alarm alarm = this.alarm;
        if (alarm == null) {
            throw new NullPointerException();
        }
        // An alarm with no day selected is given one here, before it is saved and before
        // getNearestDate is read for the toast.
        if (!alarm.isAnyDayEnabled()) {
            alarm.enableAlarmForNearestDay();
        }
        // Saving always enables the alarm, even one the user had switched off.
        alarm.setEnabled(true);

        // The alarm is stored before rescheduleNextAlarm runs, and that call is passed only the
        // activity, not this alarm.
        alarm.save();
        Toasty.normal(view.getActivity(),
                new AlarmDialogFactory().formatDate(view.getActivity(),
                        alarm.getNearestDate()
                )).show();
        new AlarmScheduler().rescheduleNextAlarm(view.getActivity());
    }
}
