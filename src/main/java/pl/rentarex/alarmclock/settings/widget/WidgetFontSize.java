/*
 * Widget font-size steps whose ordinals index the seek bar and resource arrays.
 */
package pl.rentarex.alarmclock.settings.widget;

public enum WidgetFontSize {
    TINY,
    SMALL,
    NORMAL,
    BIG,
    HUGE,
    ;
}
