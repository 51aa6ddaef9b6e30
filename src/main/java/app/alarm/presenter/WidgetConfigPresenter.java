/*
 * Lets the user pick which alarm a widget shows. On attach it loads all alarms sorted, reads the
 * widget id from the intent and lists the alarms. Clicking or switching an alarm stores a
 * WidgetInfo pairing the widget with that alarm, refreshes every widget and closes the activity.
 */
package app.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.alarm.AlarmScheduler;
import app.alarm.listener.AlarmListener;
import app.alarm.view.WidgetConfigView;
import app.weekday.AlarmMenuOption;

import net.grandcentrix.thirtyinch.TiPresenter;

import java.util.ArrayList;
import java.util.List;

import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.database.WidgetInfo;
import pl.rentarex.alarmclock.widget.BaseWidgetProvider;

public final class WidgetConfigPresenter extends TiPresenter<WidgetConfigView> implements AlarmListener {

    /**
     * Read once from the "widget_id" extra, 0 if missing, and kept across re-attaches.
     */
    private Integer widgetId;

    private List<Alarm> alarms = new ArrayList<>();

    public final List<Alarm> getAlarms() {
        return this.alarms;
    }

    @Override
    protected void onAttachView(WidgetConfigView view) {
        super.onAttachView(view);
        loadAlarms();
        Intent intent = view.getActivity().getIntent();
        readWidgetId(intent);
        view.showAlarms(this.alarms);
    }

    private final void loadAlarms() {
        List<? extends Alarm> alarms = new AlarmScheduler().getAllAlarmsSorted();
        // The list is refilled in place, so the reference returned by getAlarms stays current.
        this.alarms.clear();
        this.alarms.addAll(alarms);
    }

    private final void readWidgetId(Intent intent) {
        if (this.widgetId == null) {
            this.widgetId = intent.getIntExtra("widget_id", 0);
        }
    }

    /**
     * With no view or activity the WidgetInfo is still saved, but widgets are not refreshed and
     * the activity is not finished.
     */
    private final void saveWidget(long alarmId) {
        if (this.widgetId != null) {
            new WidgetInfo(this.widgetId, alarmId).save();
            WidgetConfigView view = getView();
            if (view != null) {
                Activity activity = view.getActivity();
                if (activity != null) {
                    BaseWidgetProvider.updater.updateAllWidgets(activity);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onAlarmClick(Alarm alarm, ViewGroup view) {
        long alarmId = alarm.getId();
        saveWidget(alarmId);
    }

    /**
     * Toggling an alarm's switch here also picks it for the widget; the enabled value is ignored.
     */
    @Override
    public void onAlarmSwitched(Alarm alarm, boolean enabled) {
        long alarmId = alarm.getId();
        saveWidget(alarmId);
    }

    /**
     * Menu options have no effect on this screen.
     */
    @Override
    public void onAlarmMenuOption(Alarm alarm, AlarmMenuOption menuOption, int position) {
    }

}
