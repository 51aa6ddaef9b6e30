package pl.rentarex.alarmclock.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator

import kotlin.math.pow

import app.alarm.AlarmNotifications
import app.alarm.AlarmScheduler

import pl.rentarex.alarmclock.database.Alarm

/**
 * Service responsible for alarm logic outside of application
 */
class AlarmService : Service() {
    private var savedVolume = 0
    private var mCountdownTimer: CountDownTimer? = null
    private var audioManager: AudioManager? = null

    private lateinit var mMediaPlayer: MediaPlayer
    private lateinit var mVibrator: Vibrator

    /**
     * Restores the alarm stream volume saved by [raiseVolumeToMax]
     */
    private fun restoreVolume() {
        audioManager?.setStreamVolume(
                AudioManager.STREAM_ALARM,
                savedVolume,
                0
        )
    }

    private fun setPlayerVolume(volume: Float) {
        try {
            // Volume is taken on a 0-100 scale and squared for a gentler curve, e.g. 50 becomes
            // 2500/10000 = 0.25 and 100 becomes 1.0; values above 100 are capped at full.
            val targetVolume = volume.pow(2).coerceAtMost(10000f) / 10000f
            mMediaPlayer.setVolume(targetVolume, targetVolume)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Setup all media, which the alarm will use
     *
     * @param context - current context
     */
    private fun setupMedia(context: Context) {
        // An alarm that rings while another still does takes over: the earlier fade and player
        // are let go, or the earlier ringtone would loop on with nothing left to stop it.
        mCountdownTimer?.cancel()
        if (::mMediaPlayer.isInitialized) {
            mMediaPlayer.release()
        }
        mMediaPlayer = MediaPlayer()
        // Audio attributes must be set before a data source is given, so this runs before
        // playRingtone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMediaPlayer.setAudioAttributes(
                    AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_ALARM)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
            )
        } else {
            @Suppress("DEPRECATION")
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM)
        }

        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Method which is called at alarm start.
     * Launches the ringtone and the vibration.
     */
    private fun startAlarm(alarm: Alarm) {
        val volume: Float
        // In gentle mode the ringtone starts at zero volume and the fade timer raises it;
        // vibration is also handled by the fade instead of starting here.
        if (alarm.gentleEnabled) {
            this.startGentleFade(alarm)
            volume = 0f
        } else {
            if (alarm.vibrationEnabled) {
                this.vibratePattern(alarm)
            }

            // With the ringtone disabled no player is started, so only vibration (if enabled)
            // runs.
            if (!alarm.ringtoneEnabled) {
                return
            }

            volume = alarm.ringtoneVolume.toFloat()
        }

        this.playRingtone(alarm, volume)
    }

    private fun playRingtone(alarm: Alarm, volume: Float) {
        // When no ringtone can be resolved, or playback fails, vibration is used as the fallback
        // so the alarm is never silent and still.
        val ringtoneUri = AlarmScheduler().resolveRingtoneUri(this, alarm)
        if (!ringtoneUri.isEmpty()) {
            try {
                val soundUri = Uri.parse(ringtoneUri)
                mMediaPlayer.setDataSource(this, soundUri)

                mMediaPlayer.prepare()
                mMediaPlayer.start()
                // Looping keeps the ringtone going until the service is destroyed.
                mMediaPlayer.isLooping = true

                setPlayerVolume(volume)
            } catch (e: Exception) {

                vibratePattern(alarm)
            }

        } else {
            vibratePattern(alarm)
        }
    }

    /**
     * Increase android device volume to the full
     */
    private fun raiseVolumeToMax() {
        val audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        if (audioManager != null) {
            // The current alarm volume is kept so onDestroy can put it back; a second alarm in the
            // same run keeps the one saved before the first raised it.
            if (this.audioManager == null) {
                this.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
            }
            this.audioManager = audioManager

            val maxVolumeSystem = audioManager.getStreamMaxVolume(
                    AudioManager.STREAM_ALARM
            )

            audioManager.setStreamVolume(
                    AudioManager.STREAM_ALARM,
                    maxVolumeSystem,
                    0
            )
        }
    }

    /**
     * Vibrates once with a strength given in percent
     */
    private fun vibrateWithIntensity(vibrateIntensity: Float) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Intensity 0-100 maps to 0-500 ms and amplitude 0-255, e.g. 40 gives 200 ms at
            // amplitude 102; zero or out-of-range values skip the vibration.
            val duration = ((vibrateIntensity / 100) * 500).toLong()
            val amplitude = ((vibrateIntensity / 100) * 255).toInt()
            if (duration > 0 && amplitude > 0 && amplitude <= 255) {
                mVibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude))
            }
        } else {
            @Suppress("DEPRECATION")
            val duration = ((vibrateIntensity / 100) * 500).toLong()
            if (duration > 0) {
                mVibrator.vibrate(duration)
            }
        }
    }

    /**
     * Method launched when gentle wake function is enabled.
     * Increasing volume and vibration intensity smoothly (linear) during a set time.
     */
    private fun startGentleFade(alarm: Alarm) {
        // Ticks once per second for gentleTime seconds; onFinish then sets full volume and
        // switches to the repeating pattern.
        mCountdownTimer = object : CountDownTimer(alarm.gentleTime.toLong() * 1000, 1000) {
            private var currentVolume = 0f
            private var currentVibration = 0f
            // Each tick adds an equal share, e.g. gentleTime 20 and volume 80 give 4 per tick,
            // reaching 80 near the end.
            private val volumeStep = (1f / alarm.gentleTime) * alarm.ringtoneVolume
            private val vibrationStep = (1f / alarm.gentleTime) * alarm.vibrationIntensity

            override fun onFinish() {
                if (alarm.ringtoneEnabled) {
                    setPlayerVolume(alarm.ringtoneVolume.toFloat())
                }

                if (alarm.vibrationEnabled) {
                    vibratePattern(alarm)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                currentVolume += volumeStep
                currentVibration += vibrationStep

                if (alarm.ringtoneEnabled) {
                    setPlayerVolume(currentVolume)
                }

                if (alarm.vibrationEnabled) {
                    vibrateWithIntensity(currentVibration)
                }
            }
        }.apply {
            start()
        }
    }

    /**
     * Vibrates repeatedly, once every second, for a time taken from the alarm's intensity
     */
    private fun vibratePattern(alarm: Alarm) {
        val vibrateIntensity = alarm.vibrationIntensity.toFloat()

        val pauseMs = 1000

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Map intensity (0-100) to a vibration of 0-500 ms within each second
            val vibrateDuration = ((vibrateIntensity / 100) * 500).toLong()
            // Each one-second cycle waits and then vibrates, e.g. intensity 60 gives 700 ms off
            // and 300 ms on; repeat index 0 loops it until cancelled.
            val vibratePattern = longArrayOf(
                    pauseMs - vibrateDuration,
                    vibrateDuration
            )
            mVibrator.vibrate(VibrationEffect.createWaveform(vibratePattern, 0))
        } else {
            @Suppress("DEPRECATION")
            val vibrateDuration = ((vibrateIntensity / 100) * 500).toLong()
            val vibratePattern = longArrayOf(
                    pauseMs - vibrateDuration,
                    vibrateDuration
            )
            mVibrator.vibrate(vibratePattern, 0)
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()

        mCountdownTimer?.cancel()
        // The player and vibrator are set only when onStartCommand found an alarm and ran
        // setupMedia.
        if (::mMediaPlayer.isInitialized) {
            mMediaPlayer.stop()
            mMediaPlayer.release()
            mVibrator.cancel()
        }
        // Only acts if raiseVolumeToMax stored the audio manager.
        restoreVolume()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val alarmId = intent?.getLongExtra("alarm_id", -1) ?: -1L

        val alarm = AlarmScheduler().findAlarmById(alarmId)

        if(alarm != null) {
            // Going foreground first keeps the service alive while the alarm rings.
            startForeground(67359, AlarmNotifications.buildAlarmNotification(this, alarm))

            setupMedia(this)
            startAlarm(alarm)
            // Called after startAlarm, so the saved volume is the level before this alarm raised
            // it.
            raiseVolumeToMax()

            // Clearing the snooze date before rescheduling lets the next alarm be picked from the
            // regular schedule.
            alarm.scheduledSnoozeDate = null
            alarm.save()
        }

        AlarmScheduler().rescheduleNextAlarm(this)

        // The service is not recreated after being killed, since the alarm id would be lost.
        return START_NOT_STICKY
    }
}
