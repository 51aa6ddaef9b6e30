package app.alarm.view;

import androidx.fragment.app.Fragment;

import net.grandcentrix.thirtyinch.TiView;

import pl.rentarex.alarmclock.database.Alarm;

/**
 * The alarm list screen. getFragment hands the presenter the fragment that hosts the list.
 */
public interface AlarmListView extends TiView {

    Fragment getFragment();

    void showLoadingState();

    void refreshList();

    /**
     * Shows the next alarm to ring, or none when the alarm is null.
     */
    void onAlarmSelected(Alarm alarm);

    /**
     * position is the adapter row.
     */
    void onItemToggled(int position);

    void onAlarmDeleteRequested(Alarm alarm);

    void setDailyAssistantVisible(boolean visible);

}
