package app.weekday

/**
 * The entries of an alarm row's menu.
 */
enum class AlarmMenuOption {
    SELECT,
    EDIT,
    PREVIEW,
    DELETE,
    DUPLICATE
}
