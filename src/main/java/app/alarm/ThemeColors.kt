/*
 * Works out the colours screens use, choosing between a light and a dark value by the stored theme
 * mode and, in AUTO, by the context's night mode. isDarkTheme is the single switch: pick and the
 * primary and accent getters all ask it. Each call reads the preferences again through a new
 * AppearanceSettings, so a changed setting shows on the next call. Primary and accent come from
 * the user's stored colours, and the rest are fixed pairs. load, apply and applyTheme all just
 * paint the status bar.
 */
package app.alarm

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import app.weekday.ThemeMode

/**
 * The colours every screen paints with, from the stored colours and the dark mode setting.
 */
class ThemeColors {

    companion object {

        /**
         * AUTO follows the system night mode.
         */
        fun isDarkTheme(context: Context): Boolean = when (AppearanceSettings().getThemeMode(context)) {
            ThemeMode.ENABLED -> true
            ThemeMode.DISABLED -> false
            // The infix and binds tighter than ==, so uiMode is masked to its night bits before
            // the comparison. Other configuration bits, such as the UI type, do not affect the
            // result.
            ThemeMode.AUTO -> context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }

        private fun pick(context: Context, light: Int, dark: Int) = if (isDarkTheme(context)) dark else light

        fun getPrimaryColor(context: Context): Int = if (isDarkTheme(context))
            AppearanceSettings().getDarkPrimaryColor(context) else AppearanceSettings().getPrimaryColor(context)

        fun getAccentColor(context: Context): Int = if (isDarkTheme(context))
            AppearanceSettings().getDarkAccentColor(context) else AppearanceSettings().getAccentColor(context)

        /**
         * The colour the activity theme is chosen for: the one its screens are painted on.
         */
        fun getThemeColor(context: Context) = getWindowBackgroundColor(context)

        fun getBackgroundColor(context: Context) = pick(context, Color.WHITE, Color.parseColor("#212121"))

        fun getWindowBackgroundColor(context: Context) = getBackgroundColor(context)

        fun getCardColor(context: Context) = pick(context, Color.WHITE, Color.parseColor("#303030"))

        fun getTextColor(context: Context) = pick(context, Color.parseColor("#212121"), Color.WHITE)

        fun getSecondaryTextColor(context: Context) = pick(context, Color.parseColor("#757575"), Color.parseColor("#BDBDBD"))

        fun getIconColor(context: Context) = getSecondaryTextColor(context)

        fun getHintColor(context: Context) = pick(context, Color.parseColor("#9E9E9E"), Color.parseColor("#757575"))

        fun getDividerColor(context: Context) = pick(context, Color.parseColor("#757575"), Color.parseColor("#9E9E9E"))

        fun getDisabledColor(context: Context) = pick(context, Color.parseColor("#9E9E9E"), Color.parseColor("#757575"))

        fun getDisabledIconColor(context: Context) = pick(context, Color.parseColor("#E0E0E0"), Color.parseColor("#424242"))

        fun getLightColor(context: Context) = pick(context, Color.parseColor("#EEEEEE"), Color.parseColor("#E0E0E0"))

        /**
         * Paints the status bar of an activity with the primary colour.
         */
        fun applyStatusBar(context: Context) {
            // A non-Activity context is ignored, so this does nothing from a service or
            // application context.
            if (context is Activity) context.window.statusBarColor = getPrimaryColor(context)
        }

        fun load(context: Context) = applyStatusBar(context)

        fun apply(context: Context) = applyStatusBar(context)

        fun applyTheme(context: Context) = applyStatusBar(context)
    }
}
