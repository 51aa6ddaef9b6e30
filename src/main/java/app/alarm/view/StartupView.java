/*
 * MainActivity implements showHint as a long toast.
 */
package app.alarm.view;

public interface StartupView extends AlarmView {

    void showHint();

}
