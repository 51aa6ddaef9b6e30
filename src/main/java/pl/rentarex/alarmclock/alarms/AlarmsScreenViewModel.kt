/*
 * Backs the alarm list screen with a Compose state holding the alarm items, the selection mode and
 * count, and the formatted time of the next planned alarm. startCollecting starts coroutines that
 * copy the repository's alarm list into the state, pass its routes to the navigation manager,
 * relay its messages and actions into this view model's own channels, and load the next alarm as a
 * job that can be cancelled. Selection methods change the item list in place and then copy the
 * state to update the mode and count. The remaining actions open screens or external intents
 * through the navigation manager.
 */
package pl.rentarex.alarmclock.alarms

import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import actions.AlarmsScreenActions
import base.BaseViewModel
import events.EventChannel
import events.EventFlow
import events.MessageChannel
import events.MessageFlow
import formatting.SelectedDaysFormatter
import formatting.TimeFormatter
import items.AlarmItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Alarm
import navigation.NavigationManager
import preferences.PreferenceRepository
import repository.AlarmRepository
import repository.PlannedAlarmRepository
import scheduling.NotificationHelper
import scheduling.PlannedAlarmManager
import screen.UiState
import ui.WidgetNavigator
import wake.ScreenWakeController

@HiltViewModel
class AlarmsScreenViewModel @Inject constructor(
    private val navigationManager: NavigationManager,
    private val alarmActions: AlarmRepository,
    private val timeFormatter: TimeFormatter,
    private val selectedDaysFormatter: SelectedDaysFormatter,
    private val preferenceRepository: PreferenceRepository,
    private val plannedAlarmManager: PlannedAlarmManager,
    private val plannedAlarmRepository: PlannedAlarmRepository,
    private val powerManager: PowerManager,
    private val screenWakeController: ScreenWakeController,
    private val alarmPlayer: WidgetNavigator,
    private val notificationHelper: NotificationHelper
) : BaseViewModel(), AlarmsScreenActions {

    private val _uiState = mutableStateOf(UiState())
    val uiState: State<UiState> = _uiState

    private val _navigationEvents = EventChannel<String>()
    val navigationEvents: EventFlow<String> = _navigationEvents

    private val _messages = MessageChannel()
    val messages: MessageFlow = _messages
    private val _actions = MessageChannel()
    val actions: MessageFlow = _actions
    /**
     * Set by startCollecting to the loadAlarms coroutine so that cancelLoading can stop it; it
     * stays null until startCollecting runs.
     */
    var job: Job? = null

    suspend fun loadAlarms() {
        // Fetched on the caller's dispatcher, which is IO when started from startCollecting,
        // before the switch to the main thread.
        val nextAlarm = plannedAlarmRepository.nextAlarm()
        // The state is copied and written on the main thread, where selection changes write it
        // too, so neither overwrites the other with a stale copy.
        withContext(Dispatchers.Main) {
            if (nextAlarm != null) {
                _uiState.value = _uiState.value.copy(
                    nextAlarmTime = timeFormatter.format(
                        nextAlarm.alarmTime
                    )
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    nextAlarmTime = null
                )
            }
        }
    }

    override fun startCollecting() {
        // No dispatcher is given, so this runs on the scope's main dispatcher, the same thread
        // that toggleAlarm and clearSelection use to edit the list.
        viewModelScope.launch {
            collectUiState()
        }
        viewModelScope.launch(Dispatchers.IO) { collectNavigationEvents() }
        viewModelScope.launch(Dispatchers.IO) { collectMessages() }
        viewModelScope.launch(Dispatchers.IO) { collectActions() }
        job = viewModelScope.launch(Dispatchers.IO) { loadAlarms() }
    }

    override fun cancelLoading() {
        job?.cancel()
    }

    private suspend fun collectUiState() {
        // Each emission replaces the list's contents in place, and every rebuilt item starts
        // unselected; the state object itself is not reassigned here.
        alarmActions.alarms.collect { alarms ->
            val groupedAlarms = _uiState.value.groupedAlarms
            groupedAlarms.clear()
            groupedAlarms.addAll(alarms.map { it.toAlarmItem() })
        }
    }

    private suspend fun collectNavigationEvents() {
        alarmActions.navigationEvents.collect { route ->
            navigationManager.navigate(route)
        }
    }

    private suspend fun collectMessages() {
        // The emitted value is ignored, so each emission becomes one send with no arguments.
        alarmActions.messages.collect {
            _messages.send()
        }
    }

    private suspend fun collectActions() {
        alarmActions.actions.collect {
            _actions.send()
        }
    }

    fun openAlarm(alarm: Alarm) {
        // In selection mode a tap changes the selection instead of opening the editor.
        if (_uiState.value.isSelectionMode) {
            toggleAlarm(alarm)
            return
        }

        // The editor route carries the alarm id as a query argument.
        navigationManager.navigate("add_alarm?alarmId=${alarm.id}")
    }

    // Flips the selection of the alarm's item and updates the selection mode and count.
    fun toggleAlarm(alarm: Alarm) {
        val index = _uiState.value.groupedAlarms.indexOfFirst { it.alarm.id == alarm.id }
        // An id that is not in the list gives -1 and leaves the state unchanged. With two items
        // selected, deselecting one gives a count of 1 and keeps selection mode on; deselecting
        // the last gives 0 and turns it off.
        if (index > -1) {
            val groupedAlarms = _uiState.value.groupedAlarms
            groupedAlarms[index] =
                groupedAlarms[index].copy(selected = !groupedAlarms[index].selected)
            val activeCount = groupedAlarms.count { it.selected }
            _uiState.value = _uiState.value.copy(isSelectionMode = activeCount > 0, activeAlarmsCount = activeCount)
        }
    }

    fun clearSelection() {
        val groupedAlarms = _uiState.value.groupedAlarms
        // Every item is reset in place before the state copy turns selection mode off.
        for (i in 0 until groupedAlarms.size) {
            groupedAlarms[i] = groupedAlarms[i].copy(selected = false)
        }
        _uiState.value = _uiState.value.copy(
            isSelectionMode = false,
            activeAlarmsCount = 0
        )
    }

    override fun sendFeedbackEmail() {
        // The message/rfc822 type limits the chooser to mail-capable apps.
        val intent = Intent(Intent.ACTION_SEND, Uri.fromParts("mailto", "feedback@mail.example", null)).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
        }
        // A null title leaves the chooser with the platform's default heading.
        val chooser = Intent.createChooser(intent, null)
        navigationManager.launchIntent(chooser)
    }

    override fun openStorePage() {
        navigationManager.launchIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"))
        )
    }

    override fun openSettings() {
        navigationManager.navigate("settings_main")
    }

    override fun openRecommendations() {
        navigationManager.navigate("recommendations")
    }

    override fun onMessageDismissed() {
        // Drops any pending message once the UI has dismissed it.
        _messages.clear()
    }

    private fun Alarm.toAlarmItem(): AlarmItem {
        // The formatter returns the time text and the AM/PM label separately, so each goes into
        // its own item field.
        val formattedTime = timeFormatter.time(hour, minute)
        return AlarmItem(
            alarm = this,
            formattedTime = formattedTime.formattedTime,
            amPmLabel = formattedTime.amPmLabel,
            selectedDaysLabel = selectedDaysFormatter.format(days),
            selected = false
        )
    }
}
