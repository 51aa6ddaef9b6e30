/*
 * Full-screen ringing screen for an alarm. It wakes the device and shows over the lock screen,
 * binds to AlarmService, and passes volume keys and Compose gestures to AlarmActivityViewModel.
 * Each value the view model emits on actionFlow finishes the activity. If the screen stops before
 * any gesture, that counts as the alarm's swipe action. When the activity is destroyed while
 * finishing, it stops the service and clears the wake-up window flags.
 */
package pl.rentarex.alarmclock.alarm

import alarmui.AlarmServiceConnection
import alarmui.BaseActivity
import android.app.KeyguardManager
import android.content.Intent
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import pl.rentarex.alarmclock.background.AlarmService
import pl.rentarex.alarmclock.model.GestureAction
import sensors.SensorDetectorManager
import theme.AlarmClockTheme

class AlarmActivity : BaseActivity() {

    val viewModel: AlarmActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared detector manager gets the sensor service here and loses it in onDestroy.
        // While it is null, unregisterSensors drops detectors without unregistering them.
        SensorDetectorManager.Holder.instance.sensorManager =
            getSystemService(SENSOR_SERVICE) as SensorManager?
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )
        // From API 27 the lock-screen and turn-screen-on behaviour is set through Activity
        // methods. Older versions use the equivalent window flags, plus FLAG_DISMISS_KEYGUARD.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }

        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager

        // requestDismissKeyguard exists only from API 26. The null callback means its outcome is
        // not observed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            keyguardManager.requestDismissKeyguard(this, null)

        val serviceIntent = Intent(this, AlarmService::class.java)

        // BIND_IMPORTANT asks the system to treat the service as important to this client while
        // bound.
        bindService(
            serviceIntent,
            AlarmServiceConnection(this),
            BIND_IMPORTANT
        )

        lifecycleScope.launch {
            // Collection runs only while started, and actionFlow sits on a rendezvous channel. So
            // a close request sent while the screen is stopped waits until the next start before
            // finish is called.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actionFlow.collect {
                    finish()
                }
            }
        }

        setContent {
            AlarmClockTheme {
                ScreenAlarmActivity(
                    onGesture = viewModel::handleGesture
                )
            }
        }

        // A preview launch starts the alarm service itself and forwards the extras. A missing id
        // or snooze count is forwarded as -1. On O and later the service must be started as a
        // foreground service.
        if (getIntent().getBooleanExtra("alarm_preview", false)) {
            val previewServiceIntent = Intent(this, AlarmService::class.java).apply {
                putExtra(
                    "alarm_id_extra",
                    getIntent().getLongExtra("alarm_id_extra", -1)
                )
                putExtra(
                    "snooze_left_extra",
                    getIntent().getIntExtra("snooze_left_extra", -1)
                )
                putExtra("alarm_preview", true)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(previewServiceIntent)
            } else {
                startService(previewServiceIntent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SensorDetectorManager.Holder.instance.sensorManager = null
        // Only a real finish, not a configuration change, clears the lock-screen flags and stops
        // the service. The sensor manager is cleared in both cases.
        if (isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                setShowWhenLocked(false)
                setTurnScreenOn(false)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            }

            val serviceIntent = Intent(this, AlarmService::class.java)
            stopService(serviceIntent)
        }
    }

    /**
     * Both volume keys trigger the alarm's keyAction and are reported as consumed. Any other key
     * returns false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var eventHandled = false
        // react to volume buttons
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            viewModel.alarm?.keyAction?.let(viewModel::handleGesture)
            eventHandled = true
        }

        return eventHandled
    }

    override fun onStop() {
        super.onStop()
        // The clock loop and sensors stop on every stop; onStart restarts both.
        viewModel.motionJob?.cancel()
        viewModel.unregisterSensors()

        // Leaving the screen without a gesture counts as the swipe action. With DISMISS it
        // finishes at once. With SNOOZE it finishes only when snoozing is true. A preview
        // (snooze_left_extra -1) leaves snoozing false, so it stays open.
        val shouldFinish = when {
            viewModel.gestureHandled -> false
            viewModel.alarm?.swipeAction == GestureAction.DISMISS -> true
            viewModel.alarm?.swipeAction == GestureAction.SNOOZE -> viewModel.state.value.snoozing
            else -> false
        }

        if (shouldFinish) {
            viewModel.alarm?.swipeAction?.let(viewModel::handleGesture)
            stopService(Intent(this, AlarmService::class.java))
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
