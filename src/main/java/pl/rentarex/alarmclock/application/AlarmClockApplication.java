/*
 * Gives WorkManager a configuration built around the injected workerFactory, which must be set
 * before that configuration is requested. On each app start it builds a periodic MissedAlarmWorker
 * request that runs every 15 minutes after a 1-minute initial delay. It then calls c() on a g_2
 * made from the work manager, the name "missed_alarms_work" and that request.
 */
package pl.rentarex.alarmclock.application;

import androidx.work.Configuration;
import androidx.work.PeriodicWorkRequest;

import d5.g_2;
import d5.k_2;

import app.BaseAlarmClockApplication;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import pl.rentarex.alarmclock.background.MissedAlarmWorker;

public final class AlarmClockApplication extends BaseAlarmClockApplication implements Configuration.Provider {
    public h4.a_2 workerFactory;

    @Override
    public Configuration getWorkManagerConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        h4.a_2 workerFactory = this.workerFactory;
        if (workerFactory != null) {
            builder.setWorkerFactory(workerFactory);
            return builder.build();
        }
        // Reached only when workerFactory was never set. The call throws, and the throw null after
        // it only meets Java's rule that the method end in a return or a throw.
        Intrinsics.throwUninitializedPropertyAccessException("workerFactory");
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 15 minutes is the shortest interval WorkManager allows for periodic work.
        PeriodicWorkRequest missedAlarmsRequest = new PeriodicWorkRequest.Builder(
                MissedAlarmWorker.class,
                15, TimeUnit.MINUTES)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build();

        k_2 workManager = k_2.c(this);
        new g_2(workManager, "missed_alarms_work", 1, Collections.singletonList(missedAlarmsRequest), null).c();
    }
}
