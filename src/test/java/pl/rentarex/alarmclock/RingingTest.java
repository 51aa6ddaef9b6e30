/*
 * Exercises the ringing path and what follows it: an alarm broadcast to AlarmReceiver starts
 * AlarmService, which posts a foreground notification with actions; snooze and stop come from that
 * notification or from AlarmActivity; AlarmJobService sends broadcasts for missed alarms; and
 * Alarm.getNearestDate picks the next occurrence. ring sends the broadcast, takes the service
 * intent the receiver started and runs that service through create and onStartCommand, while
 * nextTrigger reads the earliest alarm pending in the shadow AlarmManager. Time-based checks allow
 * 5000 ms of slack around the expected trigger.
 */
package pl.rentarex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.alarm.AlarmScheduler;
import app.resource.ids.ViewIds;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import pl.rentarex.alarmclock.activity.AlarmActivity;
import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.receiver.AlarmReceiver;
import pl.rentarex.alarmclock.service.AlarmJobService;
import pl.rentarex.alarmclock.service.AlarmService;

@RunWith(RobolectricTestRunner.class)
public class RingingTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system AlarmManager, used to read which alarm is pending after each action.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /**
     * The intent carries the action and "alarm_id" extra the receiver reads; idling delivers it.
     * The assertion fails if the receiver started a service other than AlarmService, and
     * startCommand(0, 1) passes flags 0 and start id 1.
     */
    private AlarmService ring(Alarm alarm) {
        context.sendBroadcast(new Intent(context, AlarmReceiver.class)
                .setAction("pl.rentarex.alarmclock.ALARM").putExtra("alarm_id", alarm.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1).get();
    }

    private long nextTrigger() {
        // Throws NullPointerException when nothing is scheduled, so callers only use it where a
        // pending alarm is expected.
        return alarms.peekNextScheduledAlarm().triggerAtTime;
    }

    @Test
    public void theAlarmBroadcastRingsWithItsNotificationAndSetsTheNextAlarm() {
        Alarm alarm = MainActivityTest.saveAlarm(6, 0, "wake up");
        // A second enabled alarm gives the scheduler a next alarm to set once the first rings.
        MainActivityTest.saveAlarm(9, 0, "later");

        AlarmService service = ring(alarm);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("wake up", shadowOf(notification).getContentText());
        // Two notification actions are expected; the snooze tests use the one at index 1.
        assertEquals(2, notification.actions.length);
        assertNotNull(notification.fullScreenIntent);
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void snoozeFromTheNotificationSetsTheAlarmSnoozeMinutesAhead() throws Exception {
        Alarm alarm = MainActivityTest.saveAlarm(6, 0, "");
        // Snooze time is in minutes here; the alarm was already saved by saveAlarm, so it is saved
        // again to store the change.
        alarm.setSnoozeTime(10);
        alarm.save();
        Notification notification = shadowOf(ring(alarm)).getLastForegroundNotification();

        // Taken before sending, so the expected trigger is before plus 10 * 60 * 1000 = 600000 ms,
        // within 5000 ms.
        long before = System.currentTimeMillis();
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 10 * 60 * 1000L, nextTrigger(), 5000);
        // Snoozing also stops the ringing service.
        assertEquals(AlarmService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * The first alarm snoozes for 10 minutes and the second for 20; after the second rings, the
     * older notification must still carry the first alarm's id and its snooze must give +10
     * minutes. A +20-minute result would mean the older action had picked up the second alarm's
     * data.
     */
    @Test
    public void theOlderNotificationStillActsOnItsOwnAlarmAfterASecondOneRings() throws Exception {
        Alarm first = MainActivityTest.saveAlarm(6, 0, "first");
        first.setSnoozeTime(10);
        first.save();
        Alarm second = MainActivityTest.saveAlarm(7, 0, "second");
        second.setSnoozeTime(20);
        second.save();
        Notification older = shadowOf(ring(first)).getLastForegroundNotification();
        ring(second);

        assertEquals(first.getId().longValue(),
                shadowOf(older.fullScreenIntent).getSavedIntent().getLongExtra("alarm_id", -1));
        long before = System.currentTimeMillis();
        older.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 10 * 60 * 1000L, nextTrigger(), 5000);
    }

    @Test
    public void aServiceStartedForADeletedAlarmStopsCleanly() {
        // No alarm with id 999 is saved; the service must get through create, start and destroy
        // without throwing and leave nothing scheduled.
        Robolectric.buildService(AlarmService.class, new Intent(context, AlarmService.class).putExtra("alarm_id", 999L))
                .create().startCommand(0, 1).destroy();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void aSecondAlarmRingingInTheSameServiceReleasesTheFirstPlayerAndRestoresTheVolumeAfter() throws Exception {
        Alarm first = MainActivityTest.saveAlarm(6, 0, "first");
        Alarm second = MainActivityTest.saveAlarm(7, 0, "second");
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Alarm stream volume is set to 3 before ringing; after destroy it must read 3 again,
        // whatever the service set while ringing.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class,
                new Intent(context, AlarmService.class).putExtra("alarm_id", first.getId())).create().startCommand(0, 1);
        // Reads the private mMediaPlayer field by reflection, so renaming that field breaks this
        // test.
        Field player = AlarmService.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        MediaPlayer firstPlayer = (MediaPlayer) player.get(service.get());

        // The same controller delivers a second start with start id 2, so one service instance
        // handles both alarms; the first player must have reached END, meaning it was released.
        service.withIntent(new Intent(context, AlarmService.class).putExtra("alarm_id", second.getId())).startCommand(0, 2);

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        service.destroy();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void snoozeWithSnoozeOffWaitsOneMinute() {
        Alarm alarm = MainActivityTest.saveAlarm(6, 0, "");
        // With snooze off the slider is hidden, yet clicking it still snoozes for one minute:
        // before + 60000 ms, and the screen finishes.
        alarm.setSnoozeEnabled(false);
        alarm.save();
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(context, AlarmActivity.class).putExtra("alarm_id", alarm.getId())).setup().get();
        assertEquals(View.GONE, screen.findViewById(ViewIds.alarm_snooze_slider).getVisibility());

        long before = System.currentTimeMillis();
        screen.findViewById(ViewIds.alarm_snooze_slider).performClick();

        assertEquals(before + 60 * 1000L, nextTrigger(), 5000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stopFromTheScreenWithNoOtherEnabledAlarmCancelsTheSystemAlarm() {
        Alarm alarm = MainActivityTest.saveAlarm(6, 0, "only");
        new AlarmScheduler().rescheduleNextAlarm(context);
        assertNotNull(alarms.peekNextScheduledAlarm());
        // Disabled after scheduling, so no enabled alarm remains and stopping must cancel the
        // pending system alarm.
        alarm.setEnabled(false);
        alarm.save();
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(context, AlarmActivity.class).putExtra("alarm_id", alarm.getId())).setup().get();
        assertEquals("only", ((TextView) screen.findViewById(ViewIds.alarm_name)).getText().toString());

        screen.findViewById(ViewIds.alarm_stop_slider).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(AlarmService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void theNearestDateSkipsDisabledDaysAndTimesAlreadyPast() {
        Calendar now = Calendar.getInstance();
        Alarm alarm = new Alarm();
        // Setting the alarm one minute in the past with only today's weekday enabled means today's
        // time has gone by. For example, at Wednesday 10:00 the alarm is Wednesday 9:59, so the
        // nearest date is next Wednesday 9:59, just under seven days ahead and more than six.
        now.add(Calendar.MINUTE, -1);
        alarm.setHour(now.get(Calendar.HOUR_OF_DAY));
        alarm.setMinute(now.get(Calendar.MINUTE));
        int today = now.get(Calendar.DAY_OF_WEEK);
        // Converts the Calendar day constant into the WeekDay value enableDay takes.
        alarm.enableDay(app.weekday.WeekDay.Companion.fromCalendarDay(today), true);

        Calendar nearest = Calendar.getInstance();
        nearest.setTime(alarm.getNearestDate());
        assertEquals(today, nearest.get(Calendar.DAY_OF_WEEK));
        assertTrue(nearest.getTimeInMillis() - System.currentTimeMillis() > 6 * 24 * 60 * 60 * 1000L);
    }

    @Test
    public void theJobSendsTheAlarmOnlyForAnEnabledAlarmWhoseDateHasPassed() {
        // Three cases: an enabled alarm whose scheduled date was 60 s ago, a disabled one also 60
        // s past, and an enabled one 60 s ahead. Only the first should be sent.
        Alarm missed = MainActivityTest.saveAlarm(6, 0, "missed");
        missed.setScheduledAlarmDate(new Date(System.currentTimeMillis() - 60000));
        missed.save();
        Alarm disabled = MainActivityTest.saveAlarm(5, 0, "off");
        disabled.setEnabled(false);
        disabled.setScheduledAlarmDate(new Date(System.currentTimeMillis() - 60000));
        disabled.save();
        Alarm ahead = MainActivityTest.saveAlarm(4, 0, "ahead");
        ahead.setScheduledAlarmDate(new Date(System.currentTimeMillis() + 60000));
        ahead.save();

        // onStartJob is called directly with null parameters, so this path must not read the job
        // parameters.
        Robolectric.buildService(AlarmJobService.class).create().get().onStartJob(null);

        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals(1, sent.size());
        // Exactly one broadcast goes out, and it carries the missed alarm's id.
        assertEquals(missed.getId().longValue(), sent.get(0).getLongExtra("alarm_id", -1));
    }
}
