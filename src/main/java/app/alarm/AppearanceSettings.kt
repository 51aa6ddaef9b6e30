/*
 * Reads and writes the app's colour, theme and widget choices and two flags in the private
 * preferences file appearance_settings, each under its own key with a default for when it was
 * never written. The class holds no state: every call opens the file through the given context, so
 * separate instances see the same values. Setters use apply, which updates the in-memory values at
 * once and writes to disk in the background.
 */
package app.alarm

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import app.weekday.ThemeMode
import pl.rentarex.alarmclock.settings.widget.WidgetFontSize

/**
 * The app's appearance and one-time flags, kept in shared preferences.
 */
class AppearanceSettings {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("appearance_settings", Context.MODE_PRIVATE)

    private fun getInt(context: Context, key: String, default: Int) = prefs(context).getInt(key, default)

    private fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()

    private fun putBoolean(context: Context, key: String, value: Boolean) =
        prefs(context).edit().putBoolean(key, value).apply()

    fun isHintShown(context: Context) = prefs(context).getBoolean("hint_shown", false)

    fun setHintShown(context: Context, shown: Boolean) = putBoolean(context, "hint_shown", shown)

    /**
     * The banner asking for the assistant app shows until it is dismissed.
     */
    fun isPermissionGranted(context: Context) = prefs(context).getBoolean("permission_warning_dismissed", false)

    /**
     * Writes the same key that isPermissionGranted reads.
     */
    fun setPermissionWarningDismissed(context: Context, dismissed: Boolean) =
        putBoolean(context, "permission_warning_dismissed", dismissed)

    /**
     * Stores the enum constant's name. A missing key gives AUTO, and a stored string that names no
     * ThemeMode constant makes valueOf throw.
     */
    fun getThemeMode(context: Context): ThemeMode =
        ThemeMode.valueOf(prefs(context).getString("theme_mode", null) ?: ThemeMode.AUTO.name)

    fun setThemeMode(context: Context, mode: ThemeMode) = prefs(context).edit().putString("theme_mode", mode.name).apply()

    /**
     * The default colour is parsed on every call but used only when the key is absent. A stored
     * colour is the packed ARGB int exactly as given to the setter.
     */
    fun getPrimaryColor(context: Context) = getInt(context, "primary_color", Color.parseColor("#3F51B5"))

    fun setPrimaryColor(context: Context, color: Int) = putInt(context, "primary_color", color)

    fun getAccentColor(context: Context) = getInt(context, "accent_color", Color.parseColor("#FF4081"))

    fun setAccentColor(context: Context, color: Int) = putInt(context, "accent_color", color)

    fun getDarkPrimaryColor(context: Context) = getInt(context, "dark_primary_color", Color.parseColor("#546E7A"))

    fun setDarkPrimaryColor(context: Context, color: Int) = putInt(context, "dark_primary_color", color)

    fun getDarkAccentColor(context: Context) = getInt(context, "dark_accent_color", Color.parseColor("#FFAB40"))

    fun setDarkAccentColor(context: Context, color: Int) = putInt(context, "dark_accent_color", color)

    fun getWidgetBackgroundColor(context: Context) = getInt(context, "widget_background_color", Color.parseColor("#80000000"))

    fun setWidgetBackgroundColor(context: Context, color: Int) = putInt(context, "widget_background_color", color)

    fun getWidgetTextColor(context: Context) = getInt(context, "widget_text_color", Color.WHITE)

    fun setWidgetTextColor(context: Context, color: Int) = putInt(context, "widget_text_color", color)

    fun getWidgetAccentColor(context: Context) = getInt(context, "widget_accent_color", Color.parseColor("#FF4081"))

    fun setWidgetAccentColor(context: Context, color: Int) = putInt(context, "widget_accent_color", color)

    /**
     * Stored as the ordinal, so reordering or inserting WidgetFontSize constants changes what
     * saved values mean. A stored number outside the constants' range makes the array index throw.
     */
    fun getWidgetFontSize(context: Context): WidgetFontSize =
        WidgetFontSize.values()[getInt(context, "widget_font_size", WidgetFontSize.NORMAL.ordinal)]

    fun setWidgetFontSize(context: Context, size: WidgetFontSize) = putInt(context, "widget_font_size", size.ordinal)
}
