/*
 * Decides what the welcome screen shows when it starts, using one IO coroutine launched from init.
 * After a short delay, the coroutine runs any pending migration and schedules all alarms. It then
 * reads the stored agreement flag. If the flag is missing, loading ends and the welcome screen
 * stays. If the flag is set, the state is marked agreed and navigation moves to "alarms".
 */
package pl.rentarex.alarmclock.welcome

import androidx.lifecycle.viewModelScope
import gh.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lh.NavigationManager
import ni.AlarmScheduler
import oh.MigrationHelper
import ti.WelcomeUiState
import vh.PreferenceRepository
import wh.StringRepository

class WelcomeScreenViewModel(
    private val navigationManager: NavigationManager,
    private val stringRepository: StringRepository,
    private val preferenceRepository: PreferenceRepository,
    private val migrationHelper: MigrationHelper,
): BaseViewModel() {
    private val mutableUiState = MutableStateFlow(WelcomeUiState())
    val uiState: StateFlow<WelcomeUiState> = mutableUiState

    init {
        viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            if (migrationHelper.shouldMigrate()) {
                migrationHelper.migrate()
                // Scheduling happens only right after a migration, and it runs within the
                // launching coroutine's scope.
                AlarmScheduler.scheduleAll(this)
            }

            // A missing key reads as false, so a first launch keeps the user on the welcome
            // screen.
            val isAgreed = preferenceRepository.getBoolean("welcome_screen_agreement", false)

            if (!isAgreed) {
                mutableUiState.update { it.copy(isLoading = false) }
            } else {
                mutableUiState.update { it.copy(isLoading = false, isAgreed = true) }
                navigationManager.navigate("alarms")
            }
        }
    }
}
