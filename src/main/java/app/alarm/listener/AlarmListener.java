/*
 * Callbacks from an alarm list: an alarm was clicked, its switch was toggled, or one of its menu
 * options was chosen.
 */
package app.alarm.listener;

import android.view.ViewGroup;

import app.weekday.AlarmMenuOption;

import pl.rentarex.alarmclock.database.Alarm;

public interface AlarmListener {

    void onAlarmClick(Alarm alarm, ViewGroup view);

    void onAlarmSwitched(Alarm alarm, boolean enabled);

    void onAlarmMenuOption(Alarm alarm, AlarmMenuOption menuOption, int position);

}
