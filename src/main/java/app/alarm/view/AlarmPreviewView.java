/*
 * AlarmActivity implements it: it sets the time and name texts and makes the snooze slider
 * visible.
 */
package app.alarm.view;

public interface AlarmPreviewView extends AlarmView {

    void showTime(String time);

    void showName(String name);

    void showSnoozeButton();

}
