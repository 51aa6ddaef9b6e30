/*
 * Loads the four stored theme colors and the system palette choice from the preference repository
 * once, when the view model is created, and exposes them as Compose state. Only loadColors writes
 * the private mutable state, while the screen reads it through the read-only colors view. Until
 * the launched load finishes, colors holds a default ColorsState.
 */
package pl.rentarex.alarmclock.settings.colors

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import colorstate.ColorsState
import kotlinx.coroutines.launch
import pl.rentarex.alarmclock.model.SystemColorPalette
import repository.PreferenceRepository
import theme.defaultDarkPrimaryColor
import theme.defaultDarkSecondaryColor
import theme.defaultPrimaryColor
import theme.defaultSecondaryColor

class SettingsColorsScreenViewModel(
    private val preferenceRepository: PreferenceRepository,
) : ViewModel() {

    private val colorsState = mutableStateOf(ColorsState())
    val colors: State<ColorsState> = colorsState

    init {
        viewModelScope.launch {
            loadColors()
        }
    }

    private suspend fun loadColors() {
        val primary = preferenceRepository.getInt("primary_color", defaultPrimaryColor.toArgb())
        val secondary = preferenceRepository.getInt("secondary_color", defaultSecondaryColor.toArgb())
        val primaryDark = preferenceRepository.getInt("dark_primary_color", defaultDarkPrimaryColor.toArgb())
        val secondaryDark = preferenceRepository.getInt("dark_secondary_color", defaultDarkSecondaryColor.toArgb())
        val palette = SystemColorPalette.fromName(preferenceRepository.getString("system_color_palette"))

        // Copying the current value keeps any other ColorsState fields unchanged and assigns a new
        // object, so readers of colors see the update.
        colorsState.value = colorsState.value.copy(
            primary = primary,
            secondary = secondary,
            primaryDark = primaryDark,
            secondaryDark = secondaryDark,
            palette = palette,
        )
    }
}
