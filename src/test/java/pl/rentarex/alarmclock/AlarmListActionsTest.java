/*
 * Drives the alarm list of a Robolectric-built MainActivity and checks that row actions reach both
 * the Sugar database and the system AlarmManager: the enable switch, long-press multi-select with
 * a confirmed delete, the row overflow menu's duplicate entry and the dismissable assistant
 * banner. Alarms are saved through MainActivityTest.saveAlarm before the activity is built, so the
 * list loads them on start. openList builds a fresh activity into the shared field, layout re-runs
 * the RecyclerView layout after each interaction so getChildAt sees current rows, and answer
 * presses a button on the newest dialog.
 */
package pl.rentarex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmScheduler;
import app.resource.ids.ViewIds;

import com.orm.SugarRecord;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import pl.rentarex.alarmclock.activity.MainActivity;
import pl.rentarex.alarmclock.database.Alarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmListActionsTest {

    /**
     * Set by openList and read by layout and selectRowsAndDelete, so openList must run first in
     * each test; each further openList call replaces it with a newly built activity.
     */
    private MainActivity activity;

    @Before
    public void runTasksAtOnce() {
        // Makes AsyncTask work run on the calling thread, so database loads and saves started by
        // the UI finish before the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private RecyclerView openList() {
        // Goes through create, start and resume, also delivers window focus, then lays the list
        // out so rows exist right away.
        activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        return layout();
    }

    private RecyclerView layout() {
        // Idling first lets posted work such as adapter updates run. A RecyclerView creates child
        // views only during layout, so measuring and laying out into a fixed 1000x3000 box is what
        // makes getChildAt return rows; the tall box keeps all three rows of the delete test on
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(ViewIds.alarm_list_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * button is a DialogInterface constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE; the latest
     * dialog must be an appcompat AlertDialog or the cast fails, and idling afterwards lets the
     * click's follow-up work finish.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingTheOnlyAlarmOffSavesItAndClearsTheSystemAlarm() {
        // Scheduling after the save makes a pending system alarm exist, so the later null check
        // shows the switch cleared it rather than it never having been set.
        Alarm alarm = MainActivityTest.saveAlarm(8, 0, "only");
        new AlarmScheduler().rescheduleNextAlarm(RuntimeEnvironment.getApplication());
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // With a single saved alarm, child 0 is its row.
        openList().getChildAt(0).findViewById(ViewIds.alarm_row_switch).performClick();

        assertFalse(SugarRecord.findById(Alarm.class, alarm.getId()).getEnabled());
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    /**
     * A long-press on row 0 starts selection with that row and a plain click on row 2 adds it, so
     * with three alarms in time order the first and third are selected. The list is laid out again
     * after each step because selection rebinds rows. Each call builds a new activity, so a second
     * call starts from a freshly loaded list with nothing selected.
     */
    private void selectRowsAndDelete(int answer) {
        RecyclerView list = openList();
        list.getChildAt(0).findViewById(ViewIds.alarm_list_row_card).performLongClick();
        list = layout();
        list.getChildAt(2).findViewById(ViewIds.alarm_list_row_card).performClick();
        layout();
        activity.findViewById(ViewIds.action_delete).performClick();
        answer(answer);
    }

    @Test
    public void multiSelectDeleteRemovesExactlyTheSelectedAlarmsOnceConfirmed() {
        // Times 6:00, 7:00 and 8:00 put "first", "second" and "third" at rows 0, 1 and 2, matching
        // the rows selectRowsAndDelete picks.
        MainActivityTest.saveAlarm(6, 0, "first");
        Alarm second = MainActivityTest.saveAlarm(7, 0, "second");
        MainActivityTest.saveAlarm(8, 0, "third");
        new AlarmScheduler().rescheduleNextAlarm(RuntimeEnvironment.getApplication());

        // Answering No must delete nothing, so all three records remain.
        selectRowsAndDelete(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, SugarRecord.count(Alarm.class));

        selectRowsAndDelete(DialogInterface.BUTTON_POSITIVE);
        List<Alarm> left = SugarRecord.listAll(Alarm.class);
        assertEquals(1, left.size());
        assertEquals("second", left.get(0).getName());
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Only "second" is left, so the next scheduled system alarm must equal its nearest date,
        // which shows a confirmed delete reschedules.
        assertEquals(second.getNearestDate().getTime(), shadowOf(alarmManager).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void duplicateFromTheRowMenuAddsOneEqualAlarm() {
        MainActivityTest.saveAlarm(6, 30, "copy me");
        // Opens the overflow menu of the only row; idling lets the popup attach to the window
        // manager.
        openList().getChildAt(0).findViewById(ViewIds.alarm_row_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = null;
        // The menu is a popup window outside the activity's view tree, so every view held by the
        // shadow WindowManager is scanned and the last one holding the menu list is kept; if none
        // holds it, menu stays null and the click below throws.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(WindowManager.class))).getViews()) {
            if (window.findViewById(ViewIds.power_menu_listView) != null) {
                menu = window.findViewById(ViewIds.power_menu_listView);
            }
        }
        // Clicks the menu item at position 4, with 4 as its id too; the assertions below expect
        // this to create a copy of the alarm.
        menu.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> alarms = SugarRecord.listAll(Alarm.class);
        assertEquals(2, alarms.size());
        // The record at index 1 is treated as the copy: same name, same time in minutes and same
        // set of weekdays as the original.
        assertEquals("copy me", alarms.get(1).getName());
        assertEquals(alarms.get(0).getHourAsMinutes(), alarms.get(1).getHourAsMinutes());
        assertEquals(alarms.get(0).getEnabledDays(), alarms.get(1).getEnabledDays());
        // Laying out again shows the adapter now holds two items, so the list refreshed after the
        // copy was saved.
        assertEquals(2, layout().getAdapter().getItemCount());
    }

    @Test
    public void aDismissedBannerStaysHiddenOnTheNextStart() {
        openList();
        // The banner starts visible on a fresh start; its cancel button asks for confirmation and
        // only the positive answer hides it.
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.daily_assistant_container).getVisibility());
        activity.findViewById(ViewIds.daily_assistant_cancel).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, activity.findViewById(ViewIds.daily_assistant_container).getVisibility());

        // A second openList builds a new activity, so the banner staying GONE shows the dismissal
        // was stored, not just kept in view state.
        openList();
        assertEquals(View.GONE, activity.findViewById(ViewIds.daily_assistant_container).getVisibility());
    }
}
