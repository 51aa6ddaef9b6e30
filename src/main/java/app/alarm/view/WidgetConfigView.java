/*
 * Lets a presenter give the screen the alarms to list.
 */
package app.alarm.view;

import java.util.List;

import pl.rentarex.alarmclock.database.Alarm;

public interface WidgetConfigView extends AlarmView {

    void showAlarms(List<Alarm> alarmList);

}
