/*
 * Holds the widget settings screen state: it reads stored widget colors, text size and corner
 * radius from preferences and builds the option lists shown for each choice. Loading starts on
 * creation in viewModelScope, so observers first see a default WidgetsScreenState and then one
 * replaced state. The two pick handlers write the chosen enum name back under the same keys the
 * loader reads. They then update the state and may navigate back.
 */
package pl.rentarex.alarmclock.settings.widgets

import android.os.Build
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.viewModelScope
import gh.BaseViewModel
import ii.WidgetsScreenState
import ji.LabeledValue
import kotlinx.coroutines.launch
import li.WidgetColors
import pl.rentarex.alarmclock.settings.widgets.model.CornerRadius
import pl.rentarex.alarmclock.settings.widgets.model.TextSize
import ui.WidgetNavigator
import vh.PreferenceRepository
import wh.StringRepository

class SettingsWidgetsScreenViewModel(
    private val preferenceRepository: PreferenceRepository,
    private val navigator: WidgetNavigator,
    private val stringRepository: StringRepository,
) : BaseViewModel() {

    /**
     * Kept private and exposed only as read-only State, so every change goes through copy here and
     * untouched fields keep their values.
     */
    private val mutableState = mutableStateOf(WidgetsScreenState())
    val state: State<WidgetsScreenState> = mutableState

    init {
        // Runs asynchronously, so the screen renders default state until this finishes.
        viewModelScope.launch {
            loadWidgetState()
        }
    }

    private suspend fun loadWidgetState() {
        // When no color is stored, the WidgetColors default is used, converted to an ARGB int so
        // it matches the stored format.
        val textColor = preferenceRepository.getInt(
            "widget_text_color",
            WidgetColors.text.toArgb(),
        )
        val primaryColor = preferenceRepository.getInt(
            "widget_primary_color",
            WidgetColors.primary.toArgb(),
        )
        val backgroundColor = preferenceRepository.getInt(
            "widget_background_color",
            WidgetColors.background.toArgb(),
        )

        val textSize = TextSize.fromName(
            preferenceRepository.getString("widget_text_size"),
        )

        val cornerRadius = CornerRadius.fromName(
            preferenceRepository.getString("widget_corner_radius"),
        )
        // The current choice is wrapped in a LabeledValue with its localized label, the same shape
        // as the entries in the options lists.
        val textSizeOption = LabeledValue(stringRepository.get(textSize.nameRes), textSize)
        val cornerRadiusOption =
            LabeledValue(stringRepository.get(cornerRadius.nameRes), cornerRadius)

        val textSizeOptions = TextSize.values().map {
            LabeledValue(stringRepository.get(it.nameRes), it)
        }

        // On API 31+ only the radii from NORMAL onwards are offered
        val cornerRadiusOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Relies on enum declaration order: every constant declared before NORMAL is dropped,
            // e.g. if NORMAL has ordinal 2, the first two are removed.
            CornerRadius.values().drop(CornerRadius.NORMAL.ordinal).map {
                LabeledValue(stringRepository.get(it.nameRes), it)
            }
        } else {
            CornerRadius.values().map {
                LabeledValue(stringRepository.get(it.nameRes), it)
            }
        }

        // All loaded fields are set in one copy, so observers get a single update.
        mutableState.value = mutableState.value.copy(
            textColor = textColor,
            primaryColor = primaryColor,
            backgroundColor = backgroundColor,
            textSize = textSizeOption,
            textSizeOptions = textSizeOptions,
            cornerRadius = cornerRadiusOption,
            cornerRadiusOptions = cornerRadiusOptions,
        )
    }

    /**
     * The enum name is saved before the state changes, and back navigation waits for both, since
     * all three steps run in order inside one coroutine.
     */
    fun onTextSizePicked(textSize: LabeledValue<TextSize>, fromPicker: Boolean) {
        viewModelScope.launch {
            preferenceRepository.putString(
                "widget_text_size",
                textSize.value.name,
            )
            mutableState.value = mutableState.value.copy(textSize = textSize)
            if (fromPicker) {
                navigator.navigateBack()
            }
        }
    }

    /**
     * Same order as onTextSizePicked, but under the corner radius key.
     */
    fun onCornerRadiusPicked(cornerRadius: LabeledValue<CornerRadius>, fromPicker: Boolean) {
        viewModelScope.launch {
            preferenceRepository.putString(
                "widget_corner_radius",
                cornerRadius.value.name,
            )
            mutableState.value = mutableState.value.copy(cornerRadius = cornerRadius)
            if (fromPicker) {
                navigator.navigateBack()
            }
        }
    }
}
