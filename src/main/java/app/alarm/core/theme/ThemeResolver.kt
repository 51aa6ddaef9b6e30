package app.alarm.core.theme

import android.content.Context
import androidx.core.graphics.ColorUtils
import pl.rentarex.alarmclock.R

/**
 * Chooses the activity theme for a primary colour: light bars for a light colour, dark otherwise.
 */
class ThemeResolver {

    companion object {
        fun getThemeForColor(context: Context, color: Int): Int =
            if (ColorUtils.calculateLuminance(color) > 0.5) R.style.AppTheme_LightBar else R.style.AppTheme
    }
}
