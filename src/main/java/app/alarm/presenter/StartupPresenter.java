/*
 * On attach, shows a one-time hint when the hint flag is unset and at least one alarm exists.
 */
package app.alarm.presenter;

import android.app.Activity;

import app.alarm.AlarmScheduler;
import app.alarm.AppearanceSettings;
import app.alarm.view.AlarmView;
import app.alarm.view.StartupView;

import net.grandcentrix.thirtyinch.TiPresenter;

public final class StartupPresenter extends TiPresenter<StartupView> {

    @Override
    protected void onAttachView(StartupView view) {
        super.onAttachView(view);
        if (needsSetup()) {
            // The flag is stored before the hint is shown, so any later attach skips it.
            new AppearanceSettings().setHintShown(view.getActivity(), true);
            view.showHint();
        }
    }

    private final boolean needsSetup() {
        AlarmView view = getView();
        boolean setupRequired = false;
        if (view != null) {
            Activity activity = view.getActivity();
            // With no view or no activity, no hint is shown.
            if (activity != null && !new AppearanceSettings().isHintShown(activity)
                    && !new AlarmScheduler().getAllAlarmsSorted().isEmpty()) setupRequired = true;
        }
        return setupRequired;
    }

}
