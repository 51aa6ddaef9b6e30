/*
 * Pairs a widget id with an optional alarm id, which may be null.
 */
package pl.rentarex.alarmclock.database.entity

import androidx.annotation.Keep

@Keep
data class WidgetDataEntity(
    val widgetId: Long,
    val alarmId: Long?
)
