/*
 * Shows either an alarm view or an empty placeholder in an app widget, depending on whether a
 * stored widget-to-alarm link leads to an existing alarm. updateWidget records the widget id,
 * loads the alarm and shows one of the two containers. It then wires broadcast clicks to
 * AlarmWidgetReceiver for that container. The loaded alarm stays in a field that subclasses read
 * through getAlarm, and the click intents use getContext(), which the base provider fills in
 * onUpdate.
 */
package pl.rentarex.alarmclock.widget;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.database.WidgetInfo;
import pl.rentarex.alarmclock.receiver.AlarmWidgetReceiver;

public abstract class AlarmWidgetBase extends BaseWidgetProvider {
    /**
     * Stays -1 until updateWidget runs; every request code below is derived from it.
     */
    private int widgetId = -1;
    private Alarm alarm;
    private final void bindAlarmClicks(RemoteViews views) {
        // Request codes are offset per click target so each widget gets its own pending intents
        Intent intent = new Intent(getContext(), AlarmWidgetReceiver.class);
        Alarm alarm = this.alarm;
        // Falls back to 0 when no alarm is loaded or its id is unset, so the alarm_id extra is
        // always a plain long.
        long alarmId = alarm != null ? alarm.getId() != null ? alarm.getId().longValue() : 0L : 0L;
        intent.putExtra("alarm_id", alarmId);
        intent.putExtra("click_type", AlarmWidgetReceiver.ClickType.ALARM_ICON);
        views.setOnClickPendingIntent(R.id.alarm_widget_icon,
                PendingIntent.getBroadcast(getContext(), this.widgetId + 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        );
        Intent intent2 = new Intent(getContext(), AlarmWidgetReceiver.class);
        intent2.putExtra("alarm_id", alarmId);
        intent2.putExtra("click_type", AlarmWidgetReceiver.ClickType.ALARM_BODY);
        views.setOnClickPendingIntent(R.id.alarm_widget_main_container,
                PendingIntent.getBroadcast(getContext(), this.widgetId + 20000, intent2, PendingIntent.FLAG_UPDATE_CURRENT)
        );
    }

    private final Alarm loadAlarm(int widgetId) {
        // Two lookups: the first link row for this widget id, then the alarm whose id equals that
        // row's item id; null if either query finds nothing.
        List<WidgetInfo> widgetInfos = Alarm.find(WidgetInfo.class, "widget_id = ?", String.valueOf(widgetId));
        WidgetInfo widgetInfo = CollectionsKt.firstOrNull(widgetInfos);
        if (widgetInfo != null) {
            List<Alarm> alarms = Alarm.find(Alarm.class, "id = ?", String.valueOf(widgetInfo.getItemId()));
            return CollectionsKt.firstOrNull(alarms);
        }
        return null;
    }

    private final void bindEmptyClick(RemoteViews views) {
        Intent intent = new Intent(getContext(), AlarmWidgetReceiver.class);
        // The empty view has no alarm, so the receiver gets the widget id instead of an alarm id.
        intent.putExtra("widget_id", this.widgetId);
        intent.putExtra("click_type", AlarmWidgetReceiver.ClickType.ALARM_EMPTY);
        views.setOnClickPendingIntent(R.id.alarm_widget_empty_container,
                PendingIntent.getBroadcast(getContext(), this.widgetId + 30000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        );
    }

    private final void showMainView(RemoteViews views) {
        // Only one container shows at a time.
        views.setViewVisibility(R.id.alarm_widget_main_container, View.VISIBLE);
        views.setViewVisibility(R.id.alarm_widget_empty_container, View.GONE);
        bindAlarmClicks(views);
    }

    private final void showEmptyView(RemoteViews views) {
        views.setViewVisibility(R.id.alarm_widget_main_container, View.GONE);
        views.setViewVisibility(R.id.alarm_widget_empty_container, View.VISIBLE);
        bindEmptyClick(views);
    }

    protected final void updateWidget(int widgetId, RemoteViews views) {
        // Both fields are set before the show methods run because the click binders read them
        // rather than taking parameters.
        this.widgetId = widgetId;
        this.alarm = loadAlarm(this.widgetId);
        if (this.alarm == null) {
            showEmptyView(views);
        } else {
            showMainView(views);
        }
    }

    protected final Alarm getAlarm() {
        return this.alarm;
    }
}
