/*
 * Checks what a fresh MainActivity start does: it loads saved alarms into the list sorted by time,
 * shows the startup hint toast and schedules a pending job for AlarmJobService. It also holds
 * saveAlarm, the helper the other test classes use to store alarms.
 */
package pl.rentarex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.ids.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import pl.rentarex.alarmclock.activity.MainActivity;
import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.service.AlarmJobService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void runTasksAtOnce() {
        // Runs AsyncTask work inline so the alarm list is loaded before the assertions read it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Creates and stores an alarm with the given hour, minute and name and with only Monday set
     * among the days; every other field keeps the value the Alarm constructor gives it. Tests that
     * need other values change them on the returned alarm and call save again. The returned object
     * carries the id assigned by save.
     */
    static Alarm saveAlarm(int hour, int minute, String name) {
        Alarm alarm = new Alarm();
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.setName(name);
        alarm.setMonday(true);
        alarm.save();
        return alarm;
    }

    @Test
    public void startListsSavedAlarmsInTimeOrder() {
        // The later alarm is saved first, so the list order can only match by sorting on time, not
        // by insertion order.
        saveAlarm(9, 30, "late");
        saveAlarm(6, 15, "early");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(ViewIds.alarm_list_recycler);
        list.measure(0, 0);
        // Layout is what makes the RecyclerView create the two rows read below.
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("early", ((TextView) list.getChildAt(0).findViewById(ViewIds.alarm_row_name)).getText().toString());
        assertEquals("late", ((TextView) list.getChildAt(1).findViewById(ViewIds.alarm_row_name)).getText().toString());
        assertEquals(activity.getString(R.string.startup_hint), ShadowToast.getTextOfLatestToast());
        JobScheduler jobs = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job must run AlarmJobService, so starting the activity schedules that
        // job.
        assertEquals(AlarmJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
    }
}
