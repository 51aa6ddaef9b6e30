/*
 * Robolectric tests that drive AddAlarmActivity through its views and menu, then check the alarm
 * rows stored through SugarRecord and, in one case, the alarm handed to AlarmManager. Before each
 * test AsyncTasks are made to run inline. open brings the activity up and drains the main looper,
 * so work the screen posts is done before the checks run. slide stands in for a user dragging a
 * seek bar. The size and count checks assume each test starts with no stored alarms.
 */
package pl.rentarex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.resource.ids.ViewIds;

import com.github.chuross.library.ExpandableLayout;
import com.orm.SugarRecord;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pl.rentarex.alarmclock.activity.AddAlarmActivity;
import pl.rentarex.alarmclock.activity.MainActivity;
import pl.rentarex.alarmclock.database.Alarm;

@RunWith(RobolectricTestRunner.class)
public class AddAlarmActivityTest {

    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static AddAlarmActivity open(Intent intent) {
        ActivityController<AddAlarmActivity> controller = Robolectric.buildActivity(AddAlarmActivity.class, intent)
                .setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * setProgress alone reports fromUser as false, which listeners that filter on it, like
     * CustomSeekBar's, ignore. Calling the registered listener with true makes the change count as
     * the user's.
     */
    private static void slide(AddAlarmActivity activity, int id, int value) {
        SeekBar bar = activity.findViewById(id);
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
    }

    @Test
    public void newAlarmSetThroughTheScreenIsSavedAndScheduled() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(ViewIds.fab).performClick();
        // Main is paused and stopped, as when the new screen covers it, and restarted after the
        // save so the list can reload.
        mainController.pause().stop();
        // The fab click only recorded the intent; opening it here keeps the extras set by
        // startWithReveal.
        AddAlarmActivity activity = open(shadowOf(main).getNextStartedActivity());

        activity.findViewById(ViewIds.alarm_time_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("time_picker_dialog"));
        // Once the dialog is shown to exist, calls the time picker's callback directly with 6:45,
        // passing no view.
        activity.onTimeSet(null, 6, 45, 0);
        ((EditText) activity.findViewById(ViewIds.alarm_name)).setText("Work");
        // Two day buttons are tapped once each, which the enabled-days check expects to give two
        // days.
        activity.findViewById(ViewIds.day1_button).performClick();
        activity.findViewById(ViewIds.day3_button).performClick();
        activity.findViewById(ViewIds.vibration_button).performClick();
        slide(activity, ViewIds.ringtone_volume, 55);
        slide(activity, ViewIds.snooze_time, 12);
        activity.findViewById(ViewIds.ringtone_picker_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(activity).clickMenuItem(ViewIds.action_save_alarm);
        mainController.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> alarms = SugarRecord.listAll(Alarm.class);
        assertEquals(1, alarms.size());
        Alarm alarm = alarms.get(0);
        assertEquals(6, alarm.getHour());
        assertEquals(45, alarm.getMinute());
        assertEquals("Work", alarm.getName());
        assertEquals(2, alarm.getEnabledDays().size());
        assertTrue(alarm.getVibrationEnabled());
        assertEquals(55, alarm.getRingtoneVolume());
        assertEquals(12, alarm.getSnoozeTime());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(), alarm.getRingtoneUri());
        assertEquals(1, ((RecyclerView) main.findViewById(ViewIds.alarm_list_recycler)).getAdapter().getItemCount());
        assertTrue(activity.isFinishing());
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The next alarm scheduled with the system must trigger at the alarm's nearest date.
        assertEquals(alarm.getNearestDate().getTime(), shadowOf(alarmManager).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void editingAnExistingAlarmChangesThatRowOnly() {
        Alarm alarm = MainActivityTest.saveAlarm(7, 0, "old");
        AddAlarmActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddAlarmActivity.class)
                .putExtra("alarm_id", alarm.getId()));
        assertEquals("old", ((EditText) activity.findViewById(ViewIds.alarm_name)).getText().toString());

        ((EditText) activity.findViewById(ViewIds.alarm_name)).setText("new");
        shadowOf(activity).clickMenuItem(ViewIds.action_save_alarm);

        // Still one row: saving an alarm opened by id updates it instead of inserting a copy.
        assertEquals(1, SugarRecord.count(Alarm.class));
        assertEquals("new", SugarRecord.findById(Alarm.class, alarm.getId()).getName());
    }

    @Test
    public void savingWithNoWeekdayEnablesTheNearestDay() {
        AddAlarmActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddAlarmActivity.class));
        shadowOf(activity).clickMenuItem(ViewIds.action_save_alarm);

        Alarm alarm = SugarRecord.listAll(Alarm.class).get(0);
        assertEquals(1, alarm.getEnabledDays().size());
        // With no day chosen, saving enables one day whose next ring is within 24 hours.
        assertTrue(alarm.getNearestDate().getTime() - System.currentTimeMillis() <= 24 * 60 * 60 * 1000L);
    }

    @Test
    public void anOptionButtonTappedAgainSwitchesItsOptionOff() {
        AddAlarmActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddAlarmActivity.class));
        activity.findViewById(ViewIds.vibration_button).performClick();
        assertTrue(((ExpandableLayout) activity.findViewById(ViewIds.vibration_section)).isExpanded());
        // A second tap collapses the section, and the save below then stores vibration as off.
        activity.findViewById(ViewIds.vibration_button).performClick();
        assertFalse(((ExpandableLayout) activity.findViewById(ViewIds.vibration_section)).isExpanded());
        shadowOf(activity).clickMenuItem(ViewIds.action_save_alarm);

        assertFalse(SugarRecord.listAll(Alarm.class).get(0).getVibrationEnabled());
    }

    @Test
    public void anUnknownIdOpensANewAlarm() {
        AddAlarmActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddAlarmActivity.class)
                .putExtra("alarm_id", 42L));
        // An id with no stored alarm gives an unsaved alarm, with a null id and the hour 7 as its
        // starting value.
        assertFalse(activity.getPresenter().getAlarm().getId() != null);
        assertEquals(7, activity.getPresenter().getAlarm().getHour());
    }
}
