/*
 * Stores one alarm's settings as an immutable value: the time as hour and minute, a set of day
 * numbers, and ringtone, snooze, vibration, gentle and gesture options.
 */
package pl.rentarex.alarmclock.database.entity

import androidx.annotation.Keep
import pl.rentarex.alarmclock.model.GestureAction
import pl.rentarex.alarmclock.utils.ringtone.model.RingtoneData

/**
 * Keep stops build-time minification from removing this class.
 */
@Keep
data class AlarmEntity(
    val id: Long,
    val enabled: Boolean,
    val name: String,
    val hour: Int,
    val minute: Int,
    val days: Set<Int>,
    val ringtoneEnabled: Boolean,
    val ringtoneData: RingtoneData?,
    val ringtoneVolume: Int,
    val snoozeEnabled: Boolean,
    val snoozeTime: Int,
    val snoozeLimit: Int,
    val snoozeVibrationConfirm: Boolean,
    val vibrationEnabled: Boolean,
    val vibrationStrength: Int,
    val gentleEnabled: Boolean,
    val gentleTime: Int,
    val powerButton: GestureAction,
    val volumeButton: GestureAction,
    val shakeGesture: GestureAction,
    val flipGesture: GestureAction
)
