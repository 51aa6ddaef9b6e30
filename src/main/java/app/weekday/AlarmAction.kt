package app.weekday

/**
 * What a notification button asks the alarm receiver to do with a ringing alarm.
 */
enum class AlarmAction {
    STOP,
    SNOOZE
}
