/*
 * Keeps the editable state of an add-alarm screen in one holder, seeded with a default alarm at
 * 08:00, and starts AddAlarmInitJob once every field is assigned. state and uiState name the same
 * object, so each write through state is visible through uiState. onTimePicked is one such write.
 * onTimePicked rebuilds the state from its current value with the picked hour and minute and their
 * formatted text. launchNestedJob starts a NestedJob on the scope that m0_2.n returns for the
 * model, as the constructor does for the init job, and returns at once.
 */
package pl.rentarex.alarmclock.addalarm;

import androidx.lifecycle.SavedStateHandle;

import kotlin.Unit;

import cf.s_2;

import d0.m0_2;

import kotlin.coroutines.Continuation;

import alarm.PlannedAlarmManager;

import base.BaseViewModel;

import j0.h2_2;
import j0.u0_2;

import navigation.NavigationManager;
import navigation.NavigationParamEncoder;

import events.DefaultEventEmitter;
import events.EventEmitter;

import time.TimeFormatter;

import pl.rentarex.alarmclock.model.GestureAction;

import ringtone.RingtoneProvider;

import s.f_2;

import sa.i5_2;

import addalarmscreen.AddAlarmInitJob;
import addalarmscreen.AddAlarmScreenState;
import addalarmscreen.NestedJob;

import timepicker.PickedTime;

import ui.WidgetNavigator;

import repository.AlarmRepository;

public final class AddAlarmScreenViewModel extends BaseViewModel {
    public final SavedStateHandle savedStateHandle;
    public final NavigationManager navigationManager;
    public final NavigationParamEncoder navigationParamEncoder;
    public final AlarmRepository alarmRepository;
    public final TimeFormatter timeFormatter;
    public final RingtoneProvider alarmScheduler;
    public final PlannedAlarmManager plannedAlarmManager;
    public final WidgetNavigator settingsStore;

    /**
     * The constructor sets the first value. Within this class only onTimePicked writes it, by
     * reading the current value and then setting a copy.
     */
    public final u0_2<AddAlarmScreenState> state;
    public final h2_2<AddAlarmScreenState> uiState;
    public final EventEmitter events;

    public AddAlarmScreenViewModel(SavedStateHandle savedStateHandle, NavigationManager navigationManager,
                                   NavigationParamEncoder navigationParamEncoder, AlarmRepository alarmRepository,
                                   TimeFormatter timeFormatter, RingtoneProvider alarmScheduler,
                                   PlannedAlarmManager plannedAlarmManager, WidgetNavigator settingsStore) {
        this.savedStateHandle = savedStateHandle;
        this.navigationManager = navigationManager;
        this.navigationParamEncoder = navigationParamEncoder;
        this.alarmRepository = alarmRepository;
        this.timeFormatter = timeFormatter;
        this.alarmScheduler = alarmScheduler;
        this.plannedAlarmManager = plannedAlarmManager;
        this.settingsStore = settingsStore;

        // The same hour feeds both the hour field and the formatted string, so with hour 8 and
        // minute 0 the two agree. Change the default here, not in one argument only.
        int hour = 8;
        // Defaults are passed by position, so their order must match the AddAlarmScreenState
        // constructor. The minute 0 here also matches the minute given to format.
        this.state = i5_2.u(
                new AddAlarmScreenState(
                        0L,
                        true,
                        "", // name
                        hour, // hour
                        0, // minute
                        this.timeFormatter.format(hour, 0), // time string
                        s_2.G, // days
                        true,
                        null,
                        null,
                        false,
                        80,
                        true,
                        10,
                        3,
                        true,
                        false,
                        50,
                        true,
                        90,
                        GestureAction.NONE, // powerButtonAction
                        GestureAction.NONE, // volumeButtonAction
                        GestureAction.NONE, // shakeAction
                        GestureAction.NONE  // flipAction
                ),
                null,
                2,
                null
        );
        this.uiState = this.state;
        // Each view model gets its own emitter.
        this.events = new DefaultEventEmitter();
        // Launched last, after every field is assigned, because the job is handed this and may
        // read any field. The call returns without waiting for the job.
        f_2.s(m0_2.n(this), null, 0, new AddAlarmInitJob(this, null), 3, null);
    }

    /**
     * Static and given the model explicitly. It launches NestedJob and returns Unit.INSTANCE
     * straight away, so the caller does not wait for the job to finish.
     */
    public static final Object launchNestedJob(AddAlarmScreenViewModel model, Continuation<? super Unit> continuation) {
        f_2.s(m0_2.n(model), null, 0, new NestedJob(model, null), 3, null);
        return Unit.INSTANCE;
    }

    /**
     * t must not be null, since its hour and minute are read directly.
     */
    public final void onTimePicked(PickedTime t) {
        // The formatted string is recomputed from t.hour and t.minute so it matches them. For 7
        // and 30 the state gets hour 7, minute 30 and timeFormatter.format(7, 30).
        this.state.setValue(AddAlarmScreenState.copy(
                this.state.getValue(), 0L, false, null, t.hour, t.minute,
                this.timeFormatter.format(t.hour, t.minute),
                null, false, null, null, false, 0.0f, false,
                0.0f, 0.0f, false, false,
                0.0f, false, 0.0f,
                null, null, null, null, 16777159
        ));
    }
}
