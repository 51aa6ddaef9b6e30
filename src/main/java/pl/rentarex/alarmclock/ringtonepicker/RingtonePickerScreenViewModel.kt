/*
 * Backs the ringtone picker screen by holding one RingtonePickerState in Compose state and filling
 * it from three sources: built-in ringtones, media ringtones gated on the audio-read permission,
 * and radio ringtones queried with the state's filter, sort order and query. Each loader raises
 * its own loading flag, builds its list on the p0_2.c context, then swaps the list into the state
 * on the cg.l_2.a context. Every list marks the item whose URI equals currentRingtoneUri as
 * selected and moves it to the front. onStopClicked clears playing flags and stops the player, and
 * both the radio reload and onCleared call it.
 */
package pl.rentarex.alarmclock.ringtonepicker

import android.media.AudioManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.y_2
import base.BaseViewModel
import event.Event
import event.MutableEvent
import ie.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n4.j_2
import navigation.NavigationManager
import navigation.NavigationParamEncoder
import permission.PermissionManager
import picker.RingtonePickerState
import pl.rentarex.alarmclock.repository.radio.RadioRepository
import pl.rentarex.alarmclock.utils.ringtone.model.RingtoneData
import player.RingtonePlayer
import preferences.PreferenceRepository
import provider.RingtoneProvider
import ui.RingtoneArg
import xf.p0_2

class RingtonePickerScreenViewModel(
    val savedStateHandle: y_2,
    val mediaRingtoneRepository: RingtoneProvider,
    val ringtonePlayer: RingtonePlayer,
    val permissionManager: PermissionManager,
    val navigationParamEncoder: NavigationParamEncoder,
    val radioListRepository: RadioRepository,
    val navigationManager: NavigationManager,
    val audioManager: AudioManager,
    val preferenceRepository: PreferenceRepository,
) : BaseViewModel() {
    /**
     * The initial URI comes from the saved-state entry currentRingtoneUri; when the entry is
     * missing, decode receives null.
     */
    val uiState: MutableState<RingtonePickerState> = mutableStateOf(
        RingtonePickerState(
            currentRingtoneUri = navigationParamEncoder.decode(
                savedStateHandle.a["currentRingtoneUri"] as String?,
            ),
        ),
    )
    /**
     * This is the same object as uiState, exposed under the read-only State type.
     */
    val uiStateFlow: State<RingtonePickerState> = uiState

    val volumeWarningEvent = MutableEvent()
    /**
     * This is the same event as volumeWarningEvent, exposed under the read-only Event type.
     */
    val volumeWarningFlow: Event = volumeWarningEvent

    // Marks the item that matches the currently chosen ringtone as selected
    private fun toRingtoneArg(data: RingtoneData): RingtoneArg =
        RingtoneArg(
            ringtoneData = data,
            isPlaying = false,
            isSelected = data.contentUri == uiStateFlow.value.currentRingtoneUri,
        )

    override fun loadRingtones() {
        // Built-in ringtones are fetched only while the list is null or empty, so calling
        // loadRingtones again keeps the existing list and its playing flags.
        if (uiStateFlow.value.ringtones.isNullOrEmpty()) {
            uiState.value = uiState.value.copy(isLoading = true)
            viewModelScope.launch(p0_2.c) {
                // sortedByDescending on a Boolean puts true first and is stable, so [A,
                // B(selected), C] becomes [B, A, C].
                val ringtones = mediaRingtoneRepository.getRingtones()
                    .map { toRingtoneArg(it) }
                    .sortedByDescending { it.isSelected }
                    .toMutableStateList()

                // The list is swapped in through copy, so observers of uiState receive a new state
                // value instead of an in-place edit.
                withContext(cg.l_2.a) {
                    uiState.value = uiState.value.copy(
                        ringtones = ringtones,
                        isLoading = false,
                    )
                }
            }
        }

        // The permission name depends on the API level: READ_MEDIA_AUDIO from 33 up,
        // READ_EXTERNAL_STORAGE below. The check runs on every call, so calling again after the
        // permission is granted clears isPermissionDenied and loads media.
        if (permissionManager.hasPermission(
                if (Build.VERSION.SDK_INT >= 33) {
                    "android.permission.READ_MEDIA_AUDIO"
                } else {
                    "android.permission.READ_EXTERNAL_STORAGE"
                },
            )
        ) {
            uiState.value = uiState.value.copy(
                isPermissionDenied = false,
            )

            // Load media ringtones
            if (uiStateFlow.value.mediaRingtones.isNullOrEmpty()) {
                loadMediaRingtones()
            }
        } else {
            uiState.value = uiState.value.copy(
                isPermissionDenied = true,
            )
        }

        // The radio list is always reloaded here, so it reflects the current filter, sort order
        // and query.
        viewModelScope.launch(p0_2.c) {
            loadRadioRingtones()
        }
    }

    fun loadMediaRingtones() {
        uiState.value = uiState.value.copy(isMediaLoading = true)
        viewModelScope.launch(p0_2.c) {
            val mediaRingtones = mutableListOf<RingtoneData>()
            // The permission is checked again inside the coroutine. Without it the list stays
            // empty, and the state still receives that empty list with isMediaLoading set to
            // false.
            if (permissionManager.hasPermission(
                    if (Build.VERSION.SDK_INT >= 33) {
                        "android.permission.READ_MEDIA_AUDIO"
                    } else {
                        "android.permission.READ_EXTERNAL_STORAGE"
                    },
                )
            ) {
                mediaRingtones.addAll(
                    mediaRingtoneRepository.getMediaRingtones(),
                )
            }

            val mediaRingtonesMapped = mediaRingtones
                .map { toRingtoneArg(it) }
                .sortedByDescending { it.isSelected }
                .toMutableStateList()

            withContext(cg.l_2.a) {
                uiState.value = uiState.value.copy(
                    mediaRingtones = mediaRingtonesMapped,
                    isMediaLoading = false,
                )
            }
        }
    }

    fun loadRadioRingtones() {
        // Playback stops first because the list about to be replaced may hold the playing radio
        // item.
        onStopClicked()

        uiState.value = uiState.value.copy(isRadioLoading = true)
        viewModelScope.launch(p0_2.c) {
            // Filter, sort order and query are read when the coroutine runs, not at the moment
            // loadRadioRingtones is called.
            val radioRingtones = radioListRepository.getRadioRingtones(
                uiStateFlow.value.radioFilter,
                uiStateFlow.value.radioSortOrder,
                uiStateFlow.value.radioQuery,
            ).map { toRingtoneArg(it) }
                .sortedByDescending { it.isSelected }
                .toMutableStateList()

            withContext(cg.l_2.a) {
                uiState.value = uiState.value.copy(
                    radioRingtones = radioRingtones,
                    isRadioLoading = false,
                )
            }
        }
    }

    // Resets the playing item of every list and stops playback
    fun onStopClicked() {
        // indexOfFirst returns -1 when nothing is playing, so the guard skips the write. The item
        // is replaced inside the mutable state list, and uiState itself is not copied.
        uiStateFlow.value.ringtones.indexOfFirst { it.isPlaying }.let { index ->
            if (index > -1) {
                uiState.value.ringtones[index] = uiStateFlow.value.ringtones[index].copy(isPlaying = false)
            }
        }
        uiStateFlow.value.mediaRingtones.indexOfFirst { it.isPlaying }.let { index ->
            if (index > -1) {
                uiState.value.mediaRingtones[index] = uiStateFlow.value.mediaRingtones[index].copy(isPlaying = false)
            }
        }
        uiStateFlow.value.radioRingtones.indexOfFirst { it.isPlaying }.let { index ->
            if (index > -1) {
                // Radio items also carry isBuffering, which is cleared along with isPlaying.
                uiState.value.radioRingtones[index] = uiStateFlow.value.radioRingtones[index].copy(
                    isPlaying = false,
                    isBuffering = false,
                )
            }
        }

        viewModelScope.launch(p0_2.c) {
            ringtonePlayer.stop()
        }
    }

    override fun onCleared() {
        onStopClicked()
        // viewModelScope is already cancelled here, so the stop that onStopClicked launched never
        // runs; a scope of its own stops the player.
        CoroutineScope(p0_2.c).launch {
            ringtonePlayer.stop()
        }
    }

    fun checkVolume() {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Only a STREAM_MUSIC volume of exactly zero fires the warning event.
        if (currentVolume == 0) {
            volumeWarningEvent.trigger()
        }
    }

    /**
     * The ringtone is converted by h_2().f, encoded by navigationParamEncoder, and passed with the
     * key selectedRingtoneUri to d on the result of navController.k()?.b(). The safe calls skip d
     * when either step returns null, but o() is still called.
     */
    fun returnSelectedRingtone(navController: j_2, ringtoneData: RingtoneData) {
        navController.k()?.b()?.d(
            "selectedRingtoneUri",
            navigationParamEncoder.encode(
                h_2().f(ringtoneData),
            ),
        )
        navController.o()
    }
}
