/*
 * Shows a ringing alarm over the lock screen and lets the user stop or snooze it. The base class
 * creates an AlarmPreviewPresenter in onCreate and attaches this activity to it while started. The
 * presenter fills the screen through showTime, showName and showSnoozeButton. Stop and Snooze each
 * hand the activity to the presenter, then stop AlarmService and close. A local broadcast with the
 * action finish_alarm_action also closes the screen; its receiver lives from onCreate to
 * onDestroy.
 */
package pl.rentarex.alarmclock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.alarm.presenter.AlarmPreviewPresenter;
import app.alarm.view.AlarmPreviewView;
import app.resource.ids.ViewIds;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.service.AlarmService;

/**
 * The full-screen view of a ringing alarm: its time, its name, and Stop and Snooze.
 */
public final class AlarmActivity extends PresenterRevealActivity<AlarmPreviewPresenter, AlarmPreviewView> implements AlarmPreviewView {

    /**
     * The receiver sends this once a notification action has stopped or snoozed the alarm.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate and before the layout is shown. The screen then wakes,
        // appears over the keyguard and stays on for as long as this window is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_alarm);
        setRevealView(findViewById(ViewIds.alarm_time_container), RevealDirection.FROM_CENTER);
        findViewById(ViewIds.alarm_stop_slider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter acts first, while the activity is still alive to serve as its
                // context; stopRinging then finishes it.
                getPresenter().stopAlarm(AlarmActivity.this);
                stopRinging();
            }
        });
        findViewById(ViewIds.alarm_snooze_slider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().snoozeAlarm(AlarmActivity.this);
                stopRinging();
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("finish_alarm_action"));
    }

    private void stopRinging() {
        stopService(new Intent(this, AlarmService.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Must pair with the register call in onCreate; otherwise the manager keeps this destroyed
        // activity as a live receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void showTime(String time) {
        ((TextView) findViewById(ViewIds.alarm_time)).setText(time);
    }

    @Override
    public void showName(String name) {
        ((TextView) findViewById(ViewIds.alarm_name)).setText(name);
    }

    @Override
    public void showSnoozeButton() {
        findViewById(ViewIds.alarm_snooze_slider).setVisibility(View.VISIBLE);
    }

    @Override
    public AlarmPreviewPresenter providePresenter() {
        return new AlarmPreviewPresenter();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
