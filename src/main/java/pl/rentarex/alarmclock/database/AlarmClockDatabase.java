/*
 * Declares the two DAO accessors the database offers, one for alarms and one for widget data.
 */
package pl.rentarex.alarmclock.database;

import dao.AlarmDao;
import dao.WidgetDataDao;

import s4.d0_2;

public abstract class AlarmClockDatabase extends d0_2 {
    public abstract AlarmDao alarmDao();
    public abstract WidgetDataDao widgetDataDao();
}
