/*
 * Builds the gestures-picker state from an empty starting value. When the saved-state handle holds
 * an encoded string under "gesturesPickedData", it decodes the string, parses it as JSON into
 * GesturesPickedData with Gson, and copies the four fields into the state. A null at any step
 * leaves the empty state as it was: a missing key, a null decode or a null parse result. uiState
 * is the same object as gesturesState.
 */
package pl.rentarex.alarmclock.addalarm.gesturespicker;

import androidx.lifecycle.SavedStateHandle;

import base.BaseViewModel;

import com.google.gson.Gson;

import j0.h2_2;
import j0.u0_2;

import navigation.NavigationManager;
import navigation.NavigationParamEncoder;

import sa.i5_2;

import gesturesstate.GesturesPickerScreenState;

public final class GesturesPickerScreenViewModel extends BaseViewModel {

    public final SavedStateHandle savedStateHandle;
    public final NavigationParamEncoder navigationParamEncoder;
    public final NavigationManager navigationManager;

    public final u0_2<GesturesPickerScreenState> gesturesState;
    public final h2_2<GesturesPickerScreenState> uiState;

    public GesturesPickerScreenViewModel(SavedStateHandle savedStateHandle,
                                         NavigationParamEncoder navigationParamEncoder,
                                         NavigationManager navigationManager) {
        this.savedStateHandle = savedStateHandle;
        this.navigationParamEncoder = navigationParamEncoder;
        this.navigationManager = navigationManager;

        this.gesturesState = i5_2.u(
                new GesturesPickerScreenState(null, null, null, null, 15),
                null,
                2,
                null
        );
        this.uiState = this.gesturesState;

        // Read once, at construction, so later changes to this key in the handle do not reach the
        // state.
        String pickedJsonEnc = savedStateHandle.get("gesturesPickedData");
        if (pickedJsonEnc != null) {
            String pickedJson = navigationParamEncoder.decode(pickedJsonEnc);
            if (pickedJson != null) {
                // Gson throws JsonSyntaxException on malformed JSON, and no code here catches it,
                // so it would leave the constructor.
                gesturesdata.GesturesPickedData picked = new Gson().fromJson(pickedJson, gesturesdata.GesturesPickedData.class);
                if (picked != null) {
                    // Applied to the current value, which at this point is still the empty
                    // starting state, with fields a to d passed in that order.
                    this.gesturesState.setValue(this.gesturesState.getValue().copy(
                            picked.a,
                            picked.b,
                            picked.c,
                            picked.d
                    ));
                }
            }
        }
    }
}
