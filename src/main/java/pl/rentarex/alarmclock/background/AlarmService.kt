package pl.rentarex.alarmclock.background

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.rentarex.alarmclock.R
import pi.RingtoneType
import ph.Alarm
import uh.AlarmRepository
import qi.RingtonePlayer
import ri.RingtoneProvider
import si.VibrationManager
import fh.NotificationHelper

@AndroidEntryPoint
class AlarmService : Service() {

	@Inject
	lateinit var alarmRepository: AlarmRepository

	@Inject
	lateinit var ringtonePlayer: RingtonePlayer

	@Inject
	lateinit var ringtoneProvider: RingtoneProvider

	@Inject
	lateinit var vibrationManager: VibrationManager

	@Inject
	lateinit var audioManager: AudioManager

	@Inject
	lateinit var notificationHelper: NotificationHelper

	private var previousVolume: Int? = null
	private val supervisorJob = SupervisorJob()
	private val coroutineScope = CoroutineScope(Dispatchers.Default + supervisorJob)

	private var serviceStarted = false

	override fun onBind(intent: Intent?): IBinder? = Binder()

	/**
	 * Only the first start command does any work; later ones while running are ignored until
	 * onDestroy clears the flag.
	 */
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		if (!this.serviceStarted) {
			this.serviceStarted = true

			coroutineScope.launch(Dispatchers.Default) {
				// A missing intent or extra yields -1, which is passed to the repository like any
				// other id.
				val alarmId = intent?.getLongExtra("alarm_id_extra", -1L) ?: -1L
				val alarm = alarmRepository.getAlarm(alarmId)

				if (alarm != null) {
					withContext(Dispatchers.Main) {
						// A negative snooze_left_extra, including the -1 default, means "not
						// supplied" and falls back to the alarm's stored count.
						val snoozeLeft = intent?.getIntExtra(
							"snooze_left_extra", -1
						)?.let { if (it >= 0) it else alarm.snoozeLeft } ?: alarm.snoozeLeft
						val isPreview = intent?.getBooleanExtra("alarm_preview", false) == true

						if (isPreview) {
							// Preview and real alarm share the foreground id 234623, so either
							// notification replaces the other.
							this@AlarmService.startForeground(
								234623,
								notificationHelper.createPreviewNotification(alarm, snoozeLeft)
							)
						} else {
							notificationHelper.cancelSnoozeNotification()
							this@AlarmService.startForeground(
								234623,
								notificationHelper.createAlarmNotification(alarm, snoozeLeft)
							)
						}
					}
					try {
						// The alarm stream is raised to its maximum here and restored to this
						// value in onDestroy.
						previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
						audioManager.setStreamVolume(
							AudioManager.STREAM_ALARM,
							audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM),
							0
						)
					} catch (e: Exception) {
						// Ignore volume change failure
					}
					startAlarmPlayback(alarm)
				} else {
					// The service still enters the foreground before stopping, so a start with no
					// matching alarm ends without ringing.
					this@AlarmService.startForeground(234623, notificationHelper.createEmptyNotification())

					// STOP_FOREGROUND_REMOVE needs API 24; older versions use the boolean
					// overload.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						this@AlarmService.stopForeground(STOP_FOREGROUND_REMOVE)
					} else {
						@Suppress("DEPRECATION")
						this@AlarmService.stopForeground(true)
					}
					this@AlarmService.stopSelf()
				}
			}
		}
		return START_NOT_STICKY
	}

	private suspend fun startAlarmPlayback(alarm: Alarm) {
		var currentAlarm = alarm
		val startSuccessful = if (currentAlarm.soundEnabled) {
			startAlarmMusic(currentAlarm)
		} else {
			true
		}

		// Fall back to vibration if playback failed
		if (!startSuccessful && currentAlarm.soundEnabled) {
			currentAlarm = currentAlarm.copy(vibrate = true)
		}

		withContext(Dispatchers.Default) {
			updateAlarmState(currentAlarm, this@AlarmService)
		}

		// Playback starts silent: the ramp-up raises sound and vibration once a second until the
		// service is destroyed.
		coroutineScope.launch {
			var elapsedSeconds = 0
			while (isActive) {
				rampUpVolume(currentAlarm, ++elapsedSeconds)
				delay(1000L)
			}
		}
	}

	/**
	 * Plays music (ringtone/radio) for an alarm.
	 *
	 * Cycle:
	 * 1. Try to play music (radio or ringtone).
	 * 2. If an error occurs - remove the ringtone from the alarm, notify the user about a failed radio station.
	 * 3. Play the default ringtone.
	 */
	private suspend fun startAlarmMusic(alarm: Alarm): Boolean {
		val ringtoneUri = alarm.ringtone?.contentUri

		// No music? Immediately play the default one.
		if (ringtoneUri == null) {
			return playDefaultRingtone()
		}

		// Try to play music
		val success = ringtonePlayer.play(ringtoneUri)

		// Playback starts silent; rampUpVolume raises it afterwards.
		ringtonePlayer.setVolume(0)

		// Play succeeded
		if (success) return success


		// Error during playback -> remove the ringtone from the alarm
		removeInvalidRingtoneFromAlarm(alarm)

		// A ringtone that failed once is removed from the alarm before falling back, so the next
		// run goes straight to the default.
		return playDefaultRingtone()
	}

	/**
	 * Plays the default system ringtone as a fallback.
	 */
	private suspend fun playDefaultRingtone(): Boolean {
		// With no default ringtone available this returns false, and the caller turns vibration on
		// instead.
		val defaultUri = ringtoneProvider.getDefaultRingtone()?.contentUri ?: return false

		val success = ringtonePlayer.play(defaultUri)

		ringtonePlayer.setVolume(0)
		return success
	}

	/**
	 * Removes the ringtone reference from the alarm and notifies the user about the error.
	 */
	private suspend fun removeInvalidRingtoneFromAlarm(alarm: Alarm) {
		// Remove music from alarm
		val updatedAlarm = alarm.copy(ringtone = null)
		alarmRepository.update(updatedAlarm)

		// Specific notification for radio station
		if (alarm.ringtone?.contentType == RingtoneType.RADIO) {
			notificationHelper.showError(
				getString(R.string.radio_station_failed_title),
				getString(R.string.radio_station_failed_message),
				234626
			)
		}
	}

	/**
	 * Ramp-up step for the alarm: adjusts sound volume and vibration to the elapsed time.
	 */
	private suspend fun rampUpVolume(alarm: Alarm, elapsedSeconds: Int) {

		if (alarm.soundEnabled) {
			// Elapsed seconds are capped at rampUpDuration and used directly as the volume value;
			// e.g. with a duration of 30, second 45 gives 30.
			val volumePercent = if (elapsedSeconds > alarm.rampUpDuration) {
				alarm.rampUpDuration
			} else {
				elapsedSeconds
			}
			ringtonePlayer.setVolume(volumePercent)
		}

		if (alarm.vibrate) {
			// Intensity 100 gives amplitude 255; intensity 50 gives 127.5, truncated to 127 when
			// passed on.
			val baseAmplitude = 255 * (alarm.vibrationIntensity / 100f)
			val elapsedPercent = (elapsedSeconds / 100f)
			// Duration grows with elapsed time; e.g. 20 s at amplitude 255 gives 0.2 * 765 = 153.
			val vibrationDuration = (elapsedPercent * (3 * baseAmplitude)).toLong()

			// A new pattern starts only once the previous one has finished.
			if (!vibrationManager.isVibrating) {
				vibrationManager.vibrate(
					vibrationDuration,
					baseAmplitude.toInt()
				)
			}
		}
	}

	override fun onDestroy() {
		coroutineScope.cancel()

		// Ensure the playback is stopped.
		// Run this in a new CoroutineScope since the main coroutineScope was just cancelled.
		CoroutineScope(Dispatchers.Default).launch {
			ringtonePlayer.stop()
		}

		// Restore previous volume
		try {
			previousVolume?.let {
				audioManager.setStreamVolume(
					AudioManager.STREAM_ALARM,
					it,
					0
				)
			}
		} catch (e: Exception) {
			// Ignore volume restore failure
		}

		super.onDestroy()
		// Resets the flag so a later start of this instance runs again.
		serviceStarted = false;
	}
}
