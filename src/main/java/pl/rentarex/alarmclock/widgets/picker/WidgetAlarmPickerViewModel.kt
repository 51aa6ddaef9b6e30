/*
 * Builds the list of alarms shown in a widget's alarm picker. On each start the state is set to
 * loading. An IO coroutine then loads every alarm and formats its time, period and days. It
 * publishes the resulting items and clears loading.
 */
package pl.rentarex.alarmclock.widgets.picker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import gh.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lh.NavigationManager
import oi.SelectedDaysFormatter
import oi.TimeFormatter
import uh.AlarmRepository
import ui.WidgetNavigator
import xh.SettingsRepository
import yi.PickerUiState
import zi.AlarmPickerItem

class WidgetAlarmPickerViewModel(
    savedStateHandle: SavedStateHandle,
    private val alarmRepository: AlarmRepository,
    private val settingsRepository: SettingsRepository,
    private val timeFormatter: TimeFormatter,
    private val selectedDaysFormatter: SelectedDaysFormatter,
    private val widgetRepository: WidgetNavigator,
    private val navigationManager: NavigationManager,
) : BaseViewModel() {
    private val mutableUiState: MutableState<PickerUiState> = mutableStateOf(PickerUiState())
    val uiState: State<PickerUiState> = mutableUiState
    /**
     * This is null when the saved state has no "widgetId" entry.
     */
    private val widgetId: Long? = savedStateHandle.get<Long>("widgetId")

    override fun onStart() {
        // Loading is set before the launch, so the UI shows it at once.
        mutableUiState.value = mutableUiState.value.copy(isLoading = true)
        viewModelScope.launch(Dispatchers.IO) {
            val alarms = alarmRepository.getAlarms()
            // The state is read once here, and the result is copied from this snapshot, so it
            // replaces any state change made while the items are formatted.
            val current = mutableUiState.value
            val items = alarms.map {
                val time = timeFormatter.format(it.hour, it.minute)
                AlarmPickerItem(
                    alarm = it,
                    time = time.time,
                    period = time.period,
                    optionsText = selectedDaysFormatter.format(it.days)
                )
            }
            // An empty alarm list still clears loading, leaving an empty item list.
            mutableUiState.value = current.copy(isLoading = false, alarmPickerItems = items)
        }
    }
}
