/*
 * Coroutine body that AlarmReceiver.setNextAlarm launches. It keeps the receiver and, when run,
 * asks the receiver's PlannedAlarmManager to set the next alarm, then finishes with Unit. create
 * makes a fresh instance bound to the same receiver, and invoke runs that fresh instance.
 */
package pl.rentarex.alarmclock.background;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "pl.rentarex.alarmclock.background.AlarmReceiver$setNextAlarm$1", f = "AlarmReceiver.kt", l = {}, m = "invokeSuspend")
public final class SetNextAlarmJob extends SuspendLambda implements Function2 {
    public final AlarmReceiver receiver;

    public SetNextAlarmJob(AlarmReceiver alarmReceiver, Continuation<? super SetNextAlarmJob> continuation) {
        super(2, (Continuation) continuation);
        this.receiver = alarmReceiver;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per create, so each launch carries its own coroutine state.
        return (Continuation<Unit>) (Continuation) new SetNextAlarmJob(this.receiver, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetNextAlarmJob) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value it was resumed with is a failure, before the receiver is touched.
        ResultKt.throwOnFailure(obj);
        // Throws if the receiver's plannedAlarmManager was never set.
        this.receiver.getPlannedAlarmManager().setNextAlarm();
        return Unit.INSTANCE;
    }
}
