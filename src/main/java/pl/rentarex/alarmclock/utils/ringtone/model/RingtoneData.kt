/*
 * Pairs a content URI with a name; URIs starting with "http" (including "https") count as radio
 * and all others as ringtones.
 */
package pl.rentarex.alarmclock.utils.ringtone.model

import androidx.annotation.Keep
import pi.ContentType

@Keep
data class RingtoneData(
    val contentUri: String,
    val name: String,
) {
    val contentType get() = if (contentUri.startsWith("http")) ContentType.RADIO else ContentType.RINGTONE
}
