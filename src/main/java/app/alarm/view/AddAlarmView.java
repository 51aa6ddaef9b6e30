/*
 * Adds presenter calls to show an alarm or its absence, set each weekday and option on or off, and
 * show a ringtone name.
 */
package app.alarm.view;

import app.weekday.WeekDay;

public interface AddAlarmView extends AlarmView {

    void showAlarm();

    void onNoAlarm();

    void setDayEnabled(WeekDay day, boolean enabled);

    void setRingtoneEnabled(boolean enabled);

    void setVibrationEnabled(boolean enabled);

    void setSnoozeEnabled(boolean enabled);

    void setGentleEnabled(boolean enabled);

    void showRingtoneName(String ringtoneName);

}
