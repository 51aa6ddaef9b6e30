/*
 * Looks up a URL for the device manufacturer when started and publishes the result as a
 * DontKillMyAppsState through a read-only StateFlow.
 */
package pl.rentarex.alarmclock.recommendations.dontkillmyapps

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.rentarex.alarmclock.repository.dontkillmyapps.DontKillMyAppsRepository
import state.DontKillMyAppsState

class DontKillMyAppsScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val dontKillMyAppsRepository: DontKillMyAppsRepository
) : BaseViewModel() {
    /**
     * Only this class writes the state; the screen sees the read-only view.
     */
    private val mutableState = MutableStateFlow(
        DontKillMyAppsState()
    )
    val state = mutableState.asStateFlow()

    override fun onStart() {
        viewModelScope.launch {
            dontKillMyAppsRepository
                .getUrl(android.os.Build.MANUFACTURER)
                ?.let {
                    // Once getUrl returns, loading ends either way: a non-null URL is stored, and
                    // null sets noUrlFound instead.
                    mutableState.value = mutableState.value.copy(isLoading = false, url = it)
                }
                ?: run {
                    mutableState.value =
                        mutableState.value.copy(isLoading = false, noUrlFound = true)
                }
        }
    }
}
