/*
 * Runs background work whenever a broadcast arrives: when a data migration is pending it runs only
 * the migration, and otherwise it only reschedules planned alarms.
 */
package pl.rentarex.alarmclock.upgrade

import android.content.Context
import android.content.Intent
import fh.PlannedAlarmManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mi.ReceiverBase
import oh.MigrationHelper

class UpgradeReceiver : ReceiverBase() {
    @Inject
    lateinit var migrationHelper: MigrationHelper

    @Inject
    lateinit var plannedAlarmManager: PlannedAlarmManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A new IO scope is created on each receive, so onReceive returns before this work
        // finishes.
        CoroutineScope(Dispatchers.IO).launch {
            if (migrationHelper.shouldMigrate()) {
                migrationHelper.migrate()
            } else {
                plannedAlarmManager.reschedule()
            }
        }
    }
}
