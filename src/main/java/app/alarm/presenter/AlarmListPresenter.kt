/*
 * Presenter for the alarm list screen. On attach it shows a loading state, loads all alarms in a
 * background task into the shared alarms list, starts a ticker that refreshes the next-alarm
 * display, and shows or hides the permission warning. Click, switch and menu events change Alarm
 * records, reschedule through AlarmScheduler and push results back to the view. The view is
 * expected to be a Fragment whose activity is a MainActivity. Detaching stops the ticker, and
 * loadTask keeps loads from overlapping.
 */
package app.alarm.presenter

import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.alarm.AlarmScheduler
import app.alarm.AppearanceSettings
import app.alarm.dialog.AlarmDialogFactory
import app.alarm.listener.AlarmListener
import app.alarm.view.AlarmListView
import app.weekday.AlarmMenuOption
import com.orm.SugarRecord
import es.dmoral.toasty.Toasty
import net.grandcentrix.thirtyinch.TiPresenter
import pl.rentarex.alarmclock.activity.AddAlarmActivity
import pl.rentarex.alarmclock.activity.MainActivity
import pl.rentarex.alarmclock.database.Alarm
import pl.rentarex.alarmclock.receiver.AlarmReceiver

class AlarmListPresenter : TiPresenter<AlarmListView>(), AlarmListener {

    val alarms: MutableList<Alarm> = mutableListOf()
    /**
     * Non-null while a load is running. onPostExecute resets it to null.
     */
    private var loadTask: LoadAlarmsTask? = null
    private var ticker: AlarmTicker? = null

    override fun onAttachView(view: AlarmListView) {
        super.onAttachView(view)
        view.showLoadingState()
        loadAlarms()
        startTicker()
        updatePermissionWarning()
    }

    private fun loadAlarms() {
        // A request made while a load is running is dropped, not queued.
        if (loadTask == null) {
            loadTask = LoadAlarmsTask()
            loadTask?.execute()
        }
    }

    override fun onAlarmClick(alarm: Alarm, sourceView: ViewGroup?) {
        // Returns without navigating when the fragment has no activity.
        val activity = (view as Fragment).activity ?: return
        val intent = Intent(activity, AddAlarmActivity::class.java)
        // The edit screen receives only the alarm's id.
        intent.putExtra("alarm_id", alarm.id)
        if (sourceView != null) {
            // Animate the edit screen opening by revealing it from the clicked tile location
            val location = intArrayOf(0, 0)
            sourceView.getLocationOnScreen(location)
            // The reveal centre is the tile's middle on screen. For example, a tile 400 px wide
            // and 100 px high whose top left is at screen (40, 900) gives (240, 950).
            val xc = location[0] + sourceView.width / 2
            val yc = location[1] + sourceView.height / 2
            (activity as MainActivity).startWithReveal(intent, xc, yc)
        } else {
            (activity as MainActivity).startActivity(intent)
        }
    }

    override fun onAlarmSwitched(alarm: Alarm, enabled: Boolean) {
        alarm.enabled = enabled
        alarm.save()

        // The enabled state is saved even when no context is available. Only rescheduling and the
        // display updates are skipped.
        val context = view?.getFragment()?.context ?: return
        AlarmScheduler().rescheduleNextAlarm(context)

        // The next alarm is looked up after rescheduling, so the display reflects the new enabled
        // state.
        view?.onAlarmSelected(AlarmScheduler().findNextAlarm())
        if (enabled) {
            Toasty.normal(context, AlarmDialogFactory().formatDate(context, alarm.nearestDate)).show()
        } else {
            // Turning off an alarm that has a pending snooze also cancels that snooze.
            if (alarm.scheduledSnoozeDate != null) {
                AlarmScheduler().cancelSnooze(context)
            }
        }
    }

    override fun onAlarmMenuOption(alarm: Alarm, menuOption: AlarmMenuOption, position: Int) {
        when (menuOption) {
            AlarmMenuOption.SELECT -> {
                view?.onItemToggled(position)
            }
            AlarmMenuOption.EDIT -> {
                onAlarmClick(alarm, null)
            }
            AlarmMenuOption.PREVIEW -> {
                // Sends an explicit broadcast to AlarmReceiver with the alarm action and id,
                // without waiting for the schedule.
                view?.getFragment()?.context?.let {
                    val intent = Intent(it, AlarmReceiver::class.java)
                    intent.action = "pl.rentarex.alarmclock.ALARM"
                    intent.putExtra("alarm_id", alarm.id)
                    it.sendBroadcast(intent)
                }
            }
            AlarmMenuOption.DELETE -> {
                view?.onAlarmDeleteRequested(alarm)
            }
            AlarmMenuOption.DUPLICATE -> {
                // The copy is saved as its own record, and the list is reloaded so it appears.
                alarm.copy().save()
                loadAlarms()
            }
            else -> {}
        }
    }

    private fun updatePermissionWarning() {
        val context = view?.getFragment()?.context ?: return
        // The warning is visible exactly when isPermissionGranted returns false.
        val visible = !AppearanceSettings().isPermissionGranted(context)
        view?.setDailyAssistantVisible(visible)
    }

    fun dismissPermissionWarning() {
        val context = view?.getFragment()?.context ?: return
        val appearanceSettings = AppearanceSettings()
        // Dismissal is both persisted and applied to the view at once.
        appearanceSettings.setPermissionWarningDismissed(context, true)
        view?.setDailyAssistantVisible(false)
    }

    fun deleteAlarms(alarms: List<Alarm>) {
        // The alarms are removed from the in-memory list and deleted from the database in one
        // transaction. The system alarm is then rescheduled for the nearest remaining alarm and
        // the next-alarm display is recomputed.
        this.alarms.removeAll(alarms)
        SugarRecord.deleteInTx(alarms)

        view?.getFragment()?.context?.let { AlarmScheduler().rescheduleNextAlarm(it) }
        view?.onAlarmSelected(AlarmScheduler().findNextAlarm())
    }

    override fun onDetachView() {
        super.onDetachView()
        // Once stopped, the callback that is already posted runs once more and then returns
        // without reposting.
        stopTicker()
    }

    private fun startTicker() {
        // Each attach creates a fresh ticker, because the previous one was stopped on detach.
        val newTicker = AlarmTicker()
        newTicker.start()
        ticker = newTicker
    }

    private fun stopTicker() {
        ticker?.stop()
    }

    inner class AlarmTicker: Runnable {

        /**
         * Checked on every run. Once it is true, the runnable stops reposting itself.
         */
        private var stopped: Boolean = false

        fun start() {
            // Handler() binds to the calling thread's Looper, so the first run happens on a later
            // pass of that loop.
            Handler().post(this)
        }

        fun stop() {
            stopped = true
        }

        override fun run() {
            if (!stopped) {
                val nextAlarm = AlarmScheduler().findNextAlarm()
                view?.onAlarmSelected(nextAlarm)
                // Post delayed and retry
                Handler().postDelayed(this, 30000L)
            }
        }
    }

    inner class LoadAlarmsTask: AsyncTask<Void, Void, List<Alarm>>() {
        override fun doInBackground(vararg params: Void): List<Alarm> {
            // Runs off the main thread. The sorted result is handed to onPostExecute on the main
            // thread.
            return AlarmScheduler().getAllAlarmsSorted()
        }

        override fun onPostExecute(list: List<Alarm>) {
            super.onPostExecute(list)
            // The contents are replaced rather than the list itself, so every holder of alarms
            // sees the new data.
            alarms.clear()
            alarms.addAll(list)
            view?.refreshList()
            loadTask = null
        }
    }

}
