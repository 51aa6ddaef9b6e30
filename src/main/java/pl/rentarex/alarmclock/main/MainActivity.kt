/*
 * Hosts the app's Compose UI inside AclockTheme, feeding it four theme colours and a dark-mode
 * flag held as Compose state, so writing any of them recomposes the theme. The values are read
 * from PreferenceRepository in a coroutine, once on every resume and again whenever
 * SystemColorPreferenceFlow emits while the activity is resumed. The dark flag follows the stored
 * palette choice; AUTO uses the current night-mode configuration.
 */
package pl.rentarex.alarmclock.main

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coroutine.ApplicationScope
import dagger.hilt.android.AndroidEntryPoint
import events.SystemColorPreferenceFlow
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.Navigator
import pl.rentarex.alarmclock.model.SystemColorPalette
import preference.PreferenceRepository
import theme.AclockTheme
import theme.DefaultDarkPrimaryColor
import theme.DefaultDarkSecondaryColor
import theme.DefaultPrimaryColor
import theme.DefaultSecondaryColor

@AndroidEntryPoint
class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var scope: ApplicationScope

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    /**
     * Defaults show until the first preference read finishes; each holder is snapshot state that
     * the setContent block reads, so a new value recomposes AclockTheme.
     */
    private val primaryColor = mutableStateOf(DefaultPrimaryColor)
    private val darkPrimaryColor = mutableStateOf(DefaultDarkPrimaryColor)
    private val secondaryColor = mutableStateOf(DefaultSecondaryColor)
    private val darkSecondaryColor = mutableStateOf(DefaultDarkSecondaryColor)
    private val darkMode = mutableStateOf(false)

    private fun updateSystemColors() {
        // Reads run on the IO dispatcher, off the main thread, and the state is written from
        // there; lifecycleScope cancels the job when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            primaryColor.value = Color(
                preferenceRepository.getInt(
                    "primary_color",
                    DefaultPrimaryColor.toArgb()
                )
            )
            secondaryColor.value = Color(
                preferenceRepository.getInt(
                    "secondary_color",
                    DefaultSecondaryColor.toArgb()
                )
            )
            darkPrimaryColor.value = Color(
                preferenceRepository.getInt(
                    "dark_primary_color",
                    DefaultDarkPrimaryColor.toArgb()
                )
            )
            darkSecondaryColor.value = Color(
                preferenceRepository.getInt(
                    "dark_secondary_color",
                    DefaultDarkSecondaryColor.toArgb()
                )
            )
            // LIGHT and DARK force the flag; with AUTO, a device in night mode gives uiMode &
            // UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES, so dark is true, and otherwise it is false.
            darkMode.value = when (SystemColorPalette.fromString(
                preferenceRepository.getString(
                    "system_color_palette",
                    null
                )
            )) {
                SystemColorPalette.AUTO -> {
                    // Through the safe calls, a null configuration yields null, which never equals
                    // UI_MODE_NIGHT_YES, so the theme falls back to light.
                    resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                }

                SystemColorPalette.LIGHT -> false
                SystemColorPalette.DARK -> true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AclockTheme(
                primaryColor.value,
                darkPrimaryColor.value,
                secondaryColor.value,
                darkSecondaryColor.value,
                darkTheme = darkMode.value,
                { navigator.start() }
            )
        }

        // Reload the colours whenever the stored colour preferences change while resumed
        lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause, so emissions while
            // paused are missed; the reload in onResume covers those changes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                SystemColorPreferenceFlow.changeFlow.collect {
                    updateSystemColors()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        updateSystemColors()
    }

}
