/*
 * Keeps the state behind the ringing screen. It loads the alarm named by the saved alarm_id_extra,
 * refreshes the shown time and date each second, and turns shake, motion, key and swipe gestures
 * into snooze or dismiss. onStart runs on each activity start: it relaunches the load and the
 * clock loop and registers detectors with the shared SensorDetectorManager, which
 * unregisterSensors and onCleared undo. A completed snooze or dismiss sends on actionFlow, which
 * the activity collects to finish.
 */
package pl.rentarex.alarmclock.alarm

import alarmui.AlarmState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import entity.Alarm
import formatting.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import pl.rentarex.alarmclock.model.GestureAction
import repository.AlarmRepository
import scheduling.AlarmController
import sensors.MotionDetector
import sensors.SensorDetectorManager
import sensors.ShakeDetector
import vibration.VibrationManager
import java.util.Date

class AlarmActivityViewModel(
    val savedStateHandle: SavedStateHandle,
    val timeFormatter: TimeFormatter,
    val settingsStore: AlarmRepository,
    val alarmController: AlarmController,
    val vibrationManager: VibrationManager,
) : BaseViewModel() {

    /**
     * Null until the coroutine in onStart loads it. Gesture sources read its actions with safe
     * calls, so they do nothing before then.
     */
    var alarm: Alarm? = null
    var startedAt: Long = 0
    /**
     * Set once snooze or dismiss is requested, so the activity's onStop does not repeat the swipe
     * action.
     */
    var gestureHandled = false
    /**
     * Holds the once-per-second clock loop from onStart; the activity cancels it in onStop.
     */
    var motionJob: Job? = null

    private val _state: MutableState<AlarmState> = mutableStateOf(AlarmState())
    val state: State<AlarmState> = _state

    /**
     * Rendezvous channel: send suspends until the activity's collector receives the value.
     */
    private val _actionFlow = Channel<Boolean>()
    val actionFlow = _actionFlow.receiveAsFlow()

    /**
     * The alarm's remaining snooze count, set when it loads; a swipe passes one fewer. It is not
     * the snooze length.
     */
    private var snoozeMinutes = 5

    private val shakeListener = ShakeListener()
    private val motionListener = MotionListener()

    override fun onCleared() {
        motionJob?.cancel()
        unregisterSensors()
    }

    override fun onStart() {
        // Both extras are force-unwrapped, so a missing value throws inside this coroutine. The
        // load and snooze rescheduling repeat on every onStart.
        viewModelScope.launch(Dispatchers.Default) {
            settingsStore.getAlarm(
                savedStateHandle.get<Long>(
                    "alarm_id_extra"
                )!!
            )?.apply {
                val snoozeLeft = savedStateHandle.get<Int>("snooze_left_extra")!!
                // -1 marks a preview. snoozing then stays false, which makes handleGesture ignore
                // SNOOZE.
                val isPreview = snoozeLeft == -1
                // The clock loop copies the state too, so each copy-and-write holds the lock.
                synchronized(_state) { _state.value = _state.value.copy(snoozing = !isPreview) }
                alarm = this
                snoozeMinutes = snoozeLeft

                // Any pending snooze is replaced by one with one fewer left. For example, a
                // snooze_left_extra of 3 reschedules with 2. A preview schedules none.
                if (!isPreview) {
                    alarmController.stopSnooze(this)
                    alarmController.snooze(
                        id,
                        snoozeLength,
                        snoozeLeft - 1
                    )
                }
            }

            // Fills time and date at once instead of waiting for the clock loop. This runs even
            // when no alarm was found.
            synchronized(_state) {
                _state.value = _state.value.copy(
                    time = timeFormatter.formatTime(System.currentTimeMillis()),
                    date = timeFormatter.formatDate(System.currentTimeMillis())
                )
            }
        }
        // Each onStart starts a new loop and overwrites the job. The loop runs until it is
        // cancelled.
        motionJob = viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                val date = Date()
                synchronized(_state) {
                    _state.value = _state.value.copy(
                        time = timeFormatter.formatTime(date.time),
                        date = timeFormatter.formatDate(date.time)
                    )
                }
                delay(1000L)
            }
        }
        // MotionListener ignores motion within 1000 ms of this moment.
        startedAt = System.currentTimeMillis()

        // The load above runs concurrently, so alarm may still be null here. null != NONE is true,
        // so both detectors are then registered.
        if (alarm?.shakeAction != GestureAction.NONE) {
            SensorDetectorManager.Holder.instance.register(
                ShakeDetector(3.0f, 500L, shakeListener),
                shakeListener
            )
        }

        if (alarm?.motionAction != GestureAction.NONE) {
            SensorDetectorManager.Holder.instance.register(
                MotionDetector(motionListener),
                motionListener
            )
        }
    }

    fun onSwipedSnooze() {
        gestureHandled = true
        viewModelScope.launch(Dispatchers.Default) {
            // A remaining count of 3 schedules the snooze with 2 left. The confirmation vibration
            // runs in its own scope, so cancelling viewModelScope does not stop it.
            alarm?.let { alarm ->
                alarmController.stopRinging()
                alarmController.snooze(
                    alarm.id,
                    alarm.snoozeLength,
                    snoozeMinutes - 1
                )
                if (alarm.vibrate) {
                    vibrationManager.enabled = true
                    vibrationManager.start(1000L, 255)
                    CoroutineScope(Dispatchers.Default).launch {
                        vibrationManager.pulse(1000)
                    }
                }
            }
            // Sent even when alarm is null, so the screen still closes.
            _actionFlow.send(true)
        }
    }

    fun onSwipedStop() {
        gestureHandled = true
        viewModelScope.launch(Dispatchers.Default) {
            alarmController.stopRinging()
            _actionFlow.send(true)
        }
    }

    inner class ShakeListener : ShakeDetector.Listener {
        var count = 0

        override fun onReset() {
            count = 0
        }

        override fun onShake() {
            // Post-increment compares the old value, so the action fires on the 11th shake after a
            // reset. count then passes 10 and cannot match again until onReset.
            if (count++ == 10) {
                unregisterSensors()
                alarm?.shakeAction?.let(::handleGesture)
            }
        }
    }

    inner class MotionListener : MotionDetector.Listener {

        override fun onMotion() {
            val shouldHandle = System.currentTimeMillis() - startedAt > 1000L

            if (shouldHandle) {
                // Unregistering first means one registration triggers the action at most once.
                unregisterSensors()
                alarm?.motionAction?.let(::handleGesture)
            }
        }

        override fun onIdle() {

        }
    }

    fun handleGesture(action: GestureAction) {
        when (action) {
            // SNOOZE is ignored for previews. DISMISS stops ringing even with no alarm loaded.
            GestureAction.SNOOZE -> if (_state.value.snoozing) {
                onSwipedSnooze()
            }
            GestureAction.DISMISS -> onSwipedStop()
            else -> Unit
        }
    }

    fun unregisterSensors() {
        val manager = SensorDetectorManager.Holder.instance
        // detectors is keyed by listener. remove returns the detector to unregister, and null on a
        // repeat call, so a second call does nothing.
        manager.detectors.remove(shakeListener)?.let { detector ->
            manager.sensorManager?.unregisterListener(detector)
        }
        manager.detectors.remove(motionListener)?.let { detector ->
            manager.sensorManager?.unregisterListener(detector)
        }
    }
}
