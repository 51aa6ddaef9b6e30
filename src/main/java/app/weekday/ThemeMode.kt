package app.weekday

/**
 * Dark mode setting: AUTO follows the system night mode, ENABLED is always dark, DISABLED never.
 */
enum class ThemeMode {
    /**
     * AUTO is used when nothing is stored. These names are what AppearanceSettings saves, so
     * renaming one makes saved choices fail to load.
     */
    AUTO,
    ENABLED,
    DISABLED
}
