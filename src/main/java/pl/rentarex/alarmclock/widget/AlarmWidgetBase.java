package pl.rentarex.alarmclock.widget;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.database.WidgetInfo;
import pl.rentarex.alarmclock.receiver.AlarmWidgetReceiver;

/**
 * Base for alarm widgets: updateWidget loads the alarm linked to a widget and shows either the
 * alarm view or the empty view, binding click intents to match.
 */
public abstract class AlarmWidgetBase extends BaseWidgetProvider {
    static {
        new ConstructorMarker();
    }
    private int widgetId = -1;
    private Alarm alarm;
    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }
    }
    /**
     * Both intents carry alarm id 0 when there is no alarm or its id is null; request codes
     * widgetId+10000 and widgetId+20000 keep the icon and body intents apart, since
     * FLAG_UPDATE_CURRENT would otherwise overwrite one with the other.
     */
    private final void bindAlarmClicks(RemoteViews Rv) {
        // Request codes are offset per click target so each widget gets its own pending intents
        Intent intent = new Intent(getContext(), AlarmWidgetReceiver.class);
        Alarm alarm = this.alarm;
        Long l = null;
        intent.putExtra("alarm_id", alarm != null ? alarm.getId() != null ? alarm.getId().longValue() : 0L : 0L);
        intent.putExtra("click_type", AlarmWidgetReceiver.ClickType.ALARM_ICON);
        Rv.setOnClickPendingIntent(R.id.alarm_widget_icon,
                PendingIntent.getBroadcast(getContext(), this.widgetId + 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        );
        Intent intent2 = new Intent(getContext(), AlarmWidgetReceiver.class);
        Alarm alarm2 = this.alarm;
        if (alarm2 != null) {
            Long id = alarm2.getId();
            if (id != null) {
                l = id;
            }
        }
        intent2.putExtra("alarm_id", l != null ? l.longValue() : 0L);
        intent2.putExtra("click_type", AlarmWidgetReceiver.ClickType.ALARM_BODY);
        Rv.setOnClickPendingIntent(R.id.alarm_widget_main_container,
                PendingIntent.getBroadcast(getContext(), this.widgetId + 20000, intent2, PendingIntent.FLAG_UPDATE_CURRENT)
        );
    }

    /**
     * Returns null when no WidgetInfo row has this widget id or its item id matches no alarm; only
     * the first match of each query is used.
     */
    private final Alarm loadAlarm(int widgetId) {
        List widgetInfos = Alarm.find(WidgetInfo.class, "widget_id = ?", String.valueOf(widgetId));
        WidgetInfo widgetInfo = (WidgetInfo) CollectionsKt.firstOrNull(widgetInfos);
        if (widgetInfo != null) {
            List alarms = Alarm.find(Alarm.class, "id = ?", String.valueOf(widgetInfo.getItemId()));
            return (Alarm) CollectionsKt.firstOrNull(alarms);
        }
        return null;
    }

    /**
     * The empty view sends the widget id rather than an alarm id, under request code
     * widgetId+30000.
     */
    private final void bindEmptyClick(RemoteViews Rv) {
        Intent intent = new Intent(getContext(), AlarmWidgetReceiver.class);
        intent.putExtra("widget_id", this.widgetId);
        intent.putExtra("click_type", AlarmWidgetReceiver.ClickType.ALARM_EMPTY);
        Rv.setOnClickPendingIntent(R.id.alarm_widget_empty_container,
                PendingIntent.getBroadcast(getContext(), this.widgetId + 30000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        );
    }

    private final void showMainView(RemoteViews Rv) {
        // 0 is View.VISIBLE and 8 is View.GONE, so only one container shows at a time.
        Rv.setViewVisibility(R.id.alarm_widget_main_container, 0);
        Rv.setViewVisibility(R.id.alarm_widget_empty_container, 8);
        bindAlarmClicks(Rv);
    }

    private final void showEmptyView(RemoteViews Rv) {
        Rv.setViewVisibility(R.id.alarm_widget_main_container, 8);
        Rv.setViewVisibility(R.id.alarm_widget_empty_container, 0);
        bindEmptyClick(Rv);
    }

    /**
     * widgetId and alarm are set before the view is chosen because the click binders read these
     * fields.
     */
    protected final void updateWidget(int widgetId, RemoteViews Rv) {
        this.widgetId = widgetId;
        this.alarm = loadAlarm(this.widgetId);
        if (this.alarm == null) {
            showEmptyView(Rv);
        } else {
            showMainView(Rv);
        }
    }

    protected final Alarm getAlarm() {
        return this.alarm;
    }
}
