/*
 * Hosts the alarm list and a toolbar whose subtitle shows how long until the next alarm, and
 * routes the fab and menu entries to other screens. On a fresh create it adds the list fragment,
 * and every create schedules the periodic missed-alarm job. The fab opens AddAlarmActivity with
 * the fab's centre as the reveal origin. The base class makes a StartupPresenter and attaches it
 * while the activity is started. onDateSet, from the DateListener side, updates the subtitle.
 */
package pl.rentarex.alarmclock.activity;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.alarm.dialog.AlarmDialogFactory;
import app.alarm.listener.DateListener;
import app.alarm.presenter.StartupPresenter;
import app.alarm.view.StartupView;
import app.resource.ids.ViewIds;

import java.util.Date;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.fragment.AlarmListFragment;
import pl.rentarex.alarmclock.guide.BatterySaverActivity;
import pl.rentarex.alarmclock.service.AlarmJobService;
import pl.rentarex.alarmclock.settings.SettingsActivity;

/**
 * The start screen: the alarm list with the next alarm in the toolbar, and the entries to the
 * other screens.
 */
public final class MainActivity extends PresenterRevealActivity<StartupPresenter, StartupView> implements StartupView, DateListener {

    /**
     * The missed-alarm job runs every 15 minutes, the shortest period the system allows.
     */
    private static final int MISSED_ALARM_JOB_ID = 467845102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRevealView(findViewById(ViewIds.main_content), RevealDirection.FROM_BOTTOM);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        // Only on a first create: after recreation the fragment manager restores the tagged
        // fragment itself, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.main_content, new AlarmListFragment(), "alarm_list")
                    .commit();
        }
        findViewById(ViewIds.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Centre of the fab in its parent's coordinates; for example, getX 900 and width
                // 168 give x 984.
                startWithReveal(new Intent(MainActivity.this, AddAlarmActivity.class),
                        (int) (view.getX() + view.getWidth() / 2), (int) (view.getY() + view.getHeight() / 2));
            }
        });
        scheduleMissedAlarmJob();
    }

    private void scheduleMissedAlarmJob() {
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // Scheduling under a fixed id replaces any job already scheduled with that id, so repeated
        // creates keep one job. The job has no constraints and is not persisted, so after a reboot
        // it exists again only once this screen is created.
        scheduler.schedule(new JobInfo.Builder(MISSED_ALARM_JOB_ID, new ComponentName(this, AlarmJobService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build());
    }

    /**
     * Opens the screen with its reveal starting from the given point.
     */
    public final void startWithReveal(Intent intent, int x, int y) {
        intent.putExtra("reveal_x", x);
        intent.putExtra("reveal_y", y);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == ViewIds.nav_credits) {
            startActivity(new Intent(this, CreditsActivity.class));
        } else if (id == ViewIds.nav_share) {
            startActivity(new Intent(this, ShareActivity.class));
        } else if (id == ViewIds.nav_battery_saver) {
            startActivity(new Intent(this, BatterySaverActivity.class));
        } else {
            // Other ids fall through to the superclass and its result is returned; handled ones
            // return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDateSet(Date date) {
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        // A null date means no alarm is set. Otherwise the time left is rounded up to whole
        // minutes and split into days, hours and minutes: 90,061,000 ms ahead gives 1502 minutes,
        // shown as 1 d 1 h 2 min.
        toolbar.setSubtitle(date != null ? new AlarmDialogFactory().formatDate(this, date) : getString(R.string.no_alarm_set));
    }

    @Override
    public void showHint() {
        Toast.makeText(this, R.string.startup_hint, Toast.LENGTH_LONG).show();
    }

    @Override
    public StartupPresenter providePresenter() {
        return new StartupPresenter();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
