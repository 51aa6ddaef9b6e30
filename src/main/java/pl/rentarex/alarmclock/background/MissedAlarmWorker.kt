/*
 * Worker that reschedules the next planned alarm from the stored time, or cleans up the alarm
 * manager when no alarm time is stored.
 */
package pl.rentarex.alarmclock.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.PlannedAlarmRepository
import scheduling.PlannedAlarmManager

class MissedAlarmWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val plannedAlarmManager: PlannedAlarmManager,
    private val plannedAlarmRepository: PlannedAlarmRepository
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // The repository read runs on the IO dispatcher chosen above.
        val nextAlarmTime = plannedAlarmRepository.loadNextAlarmTime()
        if (nextAlarmTime != null) {
            plannedAlarmManager.scheduleAlarm(nextAlarmTime)
        } else {
            plannedAlarmManager.clean()
        }

        // The worker reports success on both branches.
        Result.success()
    }
}
