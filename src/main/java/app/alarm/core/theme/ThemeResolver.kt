package app.alarm.core.theme

import android.content.Context
import androidx.core.graphics.ColorUtils
import pl.rentarex.alarmclock.R

/**
 * Chooses the activity theme for the colour a screen is painted on: the light theme for a light
 * colour, the dark one otherwise, so that text the layouts leave to the theme stays readable.
 */
class ThemeResolver {

    companion object {
        /**
         * Luminance runs from 0 to 1. White (1.0) picks AppTheme_Light, while the dark background
         * #212121 is far below 0.5 and picks AppTheme.
         */
        fun getThemeForColor(context: Context, color: Int): Int =
            if (ColorUtils.calculateLuminance(color) > 0.5) R.style.AppTheme_Light else R.style.AppTheme
    }
}
