/*
 * Builds the list of background themes for the settings screen, marks the one stored under
 * "theme_image" as selected, and stores a new name when a theme is clicked. Both the initial load
 * and each click run loadThemes in viewModelScope, so the list is rebuilt from the enum every
 * time.
 */
package pl.rentarex.alarmclock.settings.theme

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rentarex.alarmclock.model.BackgroundTheme
import repository.PreferenceRepository
import themelist.ThemeItem
import themestate.ThemeState

class SettingsThemeScreenViewModel(
    private val preferenceRepository: PreferenceRepository,
) : ViewModel() {

    private val themeState = mutableStateOf(ThemeState())
    val state: State<ThemeState> = themeState

    init {
        viewModelScope.launch {
            loadThemes()
        }
    }

    private suspend fun loadThemes() {
        val themes = BackgroundTheme.values()
            .map { ThemeItem(backgroundTheme = it) }
            .toMutableList()

        val activeTheme = BackgroundTheme.fromName(preferenceRepository.getString("theme_image"))
        val activeThemePosition = themes.indexOfFirst { it.backgroundTheme == activeTheme }
        val selectedTheme = themes[activeThemePosition]
        themes[activeThemePosition] = selectedTheme.copy(isSelected = true)

        // The existing items list is changed in place rather than the state value being replaced,
        // so the state keeps the same list object.
        themeState.value.items.clear()
        themeState.value.items.addAll(themes)
    }

    fun onThemeClicked(themeItem: ThemeItem) {
        viewModelScope.launch {
            // The name is saved before reloading, so loadThemes reads the new selection.
            preferenceRepository.putString("theme_image", themeItem.backgroundTheme.name)
            loadThemes()
        }
    }
}
