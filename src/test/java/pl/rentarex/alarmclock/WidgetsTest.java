/*
 * Checks the home-screen widgets: a bound widget shows its alarm and an unbound one an empty view
 * that opens AlarmPickerActivity, the icon toggles the alarm, picking a new alarm replaces the
 * binding and redraws the option icons, and the text follows the stored widget colour. A binding
 * is a WidgetInfo record pairing a widget id with an alarm id. update makes
 * BaseWidgetProvider.updater redraw all widgets and returns the view the shadow AppWidgetManager
 * holds for one id.
 */
package pl.rentarex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmScheduler;
import app.alarm.AppearanceSettings;
import app.resource.ids.ViewIds;

import com.orm.SugarRecord;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import pl.rentarex.alarmclock.activity.AlarmPickerActivity;
import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.database.WidgetInfo;
import pl.rentarex.alarmclock.widget.BaseWidgetProvider;
import pl.rentarex.alarmclock.widget.IconAlarmWidget;
import pl.rentarex.alarmclock.widget.RowAlarmWidget;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the widget manager, used to create widgets and read their rendered views.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    private View update(int widgetId) {
        BaseWidgetProvider.updater.updateAllWidgets(context);
        return widgets.getViewFor(widgetId);
    }

    @Test
    public void aBoundWidgetShowsItsAlarmAndAnUnboundOneItsEmptyView() {
        Alarm alarm = MainActivityTest.saveAlarm(6, 5, "gym");
        int bound = widgets.createWidget(RowAlarmWidget.class, R.layout.alarm_widget_big);
        // Two widgets share the big layout, but only the first gets a WidgetInfo binding.
        int unbound = widgets.createWidget(RowAlarmWidget.class, R.layout.alarm_widget_big);
        new WidgetInfo(bound, alarm.getId()).save();

        View view = update(bound);
        assertEquals(View.VISIBLE, view.findViewById(ViewIds.alarm_widget_main_container).getVisibility());
        // The time text must match AlarmScheduler.formatAlarmTime called with true, so the widget
        // and that formatter agree.
        assertEquals(new AlarmScheduler().formatAlarmTime(context, alarm, true),
                ((TextView) view.findViewById(ViewIds.alarm_widget_big_time)).getText().toString());
        assertEquals("gym", ((TextView) view.findViewById(ViewIds.alarm_widget_big_name)).getText().toString());
        // updateAllWidgets also redrew the unbound widget, which shows only its empty container.
        View empty = widgets.getViewFor(unbound);
        assertEquals(View.GONE, empty.findViewById(ViewIds.alarm_widget_main_container).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(ViewIds.alarm_widget_empty_container).getVisibility());

        empty.findViewById(ViewIds.alarm_widget_empty_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(context).getNextStartedActivity();
        assertEquals(AlarmPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Clicking the empty view opens the picker with "widget_id" set to that widget's id.
        assertEquals(unbound, picker.getIntExtra("widget_id", -1));
    }

    @Test
    public void theIconClickTogglesAndSavesTheAlarm() {
        Alarm alarm = MainActivityTest.saveAlarm(6, 5, "");
        int widgetId = widgets.createWidget(IconAlarmWidget.class, R.layout.alarm_widget_small);
        new WidgetInfo(widgetId, alarm.getId()).save();

        // Each icon click flips enabled and saves it: the first click turns the alarm off and the
        // second, on the view the shadow holds after that redraw, turns it back on.
        update(widgetId).findViewById(ViewIds.alarm_widget_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SugarRecord.findById(Alarm.class, alarm.getId()).getEnabled());

        widgets.getViewFor(widgetId).findViewById(ViewIds.alarm_widget_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SugarRecord.findById(Alarm.class, alarm.getId()).getEnabled());
    }

    /**
     * Opens the picker for the widget, lays out its list so rows exist, clicks the given row and
     * expects the picker to finish; rows follow time order, so row 0 is the earlier alarm.
     */
    private void pick(int widgetId, int row) {
        AlarmPickerActivity picker = Robolectric.buildActivity(AlarmPickerActivity.class,
                new Intent(context, AlarmPickerActivity.class).putExtra("widget_id", widgetId)).setup().get();
        RecyclerView list = picker.findViewById(ViewIds.alarm_picker_list_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(row).findViewById(ViewIds.alarm_list_row_card).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickingASecondAlarmForAWidgetReplacesTheFirstBinding() {
        MainActivityTest.saveAlarm(6, 0, "first");
        Alarm second = MainActivityTest.saveAlarm(7, 0, "second");
        int widgetId = widgets.createWidget(RowAlarmWidget.class, R.layout.alarm_widget_big);

        pick(widgetId, 0);
        pick(widgetId, 1);

        // Picking twice for the same widget leaves one WidgetInfo, pointing at the second alarm,
        // and the widget shows its name.
        List<WidgetInfo> infos = SugarRecord.listAll(WidgetInfo.class);
        assertEquals(1, infos.size());
        assertEquals((long) second.getId(), infos.get(0).getItemId());
        assertEquals("second", ((TextView) widgets.getViewFor(widgetId).findViewById(ViewIds.alarm_widget_big_name)).getText().toString());
    }

    @Test
    public void rePointingTheBigWidgetToAnAlarmWithMoreOptionsShowsEveryIcon() {
        Alarm fewer = MainActivityTest.saveAlarm(6, 0, "fewer");
        // The "fewer" alarm has vibration on and snooze and gentle off, while "more" keeps the
        // defaults.
        fewer.setVibrationEnabled(true);
        fewer.setSnoozeEnabled(false);
        fewer.setGentleEnabled(false);
        fewer.save();
        MainActivityTest.saveAlarm(7, 0, "more");
        int widgetId = widgets.createWidget(RowAlarmWidget.class, R.layout.alarm_widget_big);

        pick(widgetId, 0);
        // Bound to "fewer", icon slot 3 is invisible.
        assertEquals(View.INVISIBLE, widgets.getViewFor(widgetId).findViewById(ViewIds.alarm_widget_big_icon3).getVisibility());
        pick(widgetId, 1);

        // After re-pointing to "more", slots 1 to 3 are visible and slot 4 stays invisible, so
        // visibility is worked out again on each bind rather than kept from the last alarm.
        View view = widgets.getViewFor(widgetId);
        for (int icon : new int[] {ViewIds.alarm_widget_big_icon1, ViewIds.alarm_widget_big_icon2, ViewIds.alarm_widget_big_icon3}) {
            assertEquals(View.VISIBLE, view.findViewById(icon).getVisibility());
        }
        assertEquals(View.INVISIBLE, view.findViewById(ViewIds.alarm_widget_big_icon4).getVisibility());
    }

    @Test
    public void theWidgetTextFollowsTheSavedWidgetTextColour() {
        Alarm alarm = MainActivityTest.saveAlarm(6, 5, "");
        int widgetId = widgets.createWidget(IconAlarmWidget.class, R.layout.alarm_widget_small);
        new WidgetInfo(widgetId, alarm.getId()).save();
        // Red is stored after binding but before the update, so the redraw must read the stored
        // colour.
        new AppearanceSettings().setWidgetTextColor(context, Color.RED);

        assertEquals(Color.RED, ((TextView) update(widgetId).findViewById(ViewIds.alarm_widget_small_time)).getCurrentTextColor());
    }
}
