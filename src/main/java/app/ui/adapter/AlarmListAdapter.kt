package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

import com.github.florent37.viewanimator.AnimationBuilder
import com.github.florent37.viewanimator.ViewAnimator

import app.resource.ids.ViewIds
import app.weekday.AlarmMenuOption
import app.alarm.listener.AlarmListener
import app.alarm.AlarmScheduler
import app.alarm.ThemeColors

import pl.rentarex.alarmclock.R
import pl.rentarex.alarmclock.customview.CustomSwitch
import pl.rentarex.alarmclock.database.Alarm

/**
 * This is an adapter for the alarm list.
 * It extends the selectable adapter base and overrides its methods
 * for configuring the UI elements of an alarm row and attaching their
 * listeners, for animating the selection status of a row and for
 * returning the alarm at a given list position.
 */
class AlarmListAdapter(private val mContext: Context, private val mAlarmList: List<Alarm>) : AlarmSelectable<Alarm, AlarmListAdapter.AlarmViewHolder>() {

    private var listener: AlarmListener? = null
    private var switchesLocked = false
    private var powerMenu: PowerMenu? = null

    /**
     * Theme colors are resolved once when the adapter is built, so every bind reuses them. A theme
     * change takes effect only when a new adapter is created.
     */
    private val enabledIconColor: Int = ThemeColors.getAccentColor(mContext)
    private val disabledIconColor: Int = ThemeColors.getDisabledIconColor(mContext)
    private val enabledTextColor: Int = ThemeColors.getTextColor(mContext)
    private val disabledColor: Int = ThemeColors.getDisabledColor(mContext)
    private val cardColor: Int = ThemeColors.getCardColor(mContext)

    // ViewHolder is a wrapper for an item in the alarm list.
    class AlarmViewHolder(val rootView: ViewGroup) : RecyclerView.ViewHolder(rootView)

    /**
     * The menu reference is cleared before the listener is told, so the next showPowerMenu call
     * always starts from a null field and never touches a menu that has already been handled.
     */
    private fun handleMenuOption(position: Int, option: AlarmMenuOption) {
        powerMenu?.dismiss()
        powerMenu = null
        // The position is the one captured when the menu was opened, and it is passed along with
        // the alarm so the listener can refer to the same row.
        listener?.onAlarmMenuOption(mAlarmList[position], option, position)
    }

    // Shows the popup menu with the actions for the alarm at the given
    // list position.
    private fun showPowerMenu(view: View, position: Int) {
        val powerMenuBuilder = PowerMenu.Builder(mContext)
        powerMenuBuilder.addItem(PowerMenuItem(mContext.getString(R.string.select), AlarmMenuOption.SELECT))
        powerMenuBuilder.addItem(PowerMenuItem(mContext.getString(R.string.edit), AlarmMenuOption.EDIT))
        powerMenuBuilder.addItem(PowerMenuItem(mContext.getString(R.string.preview), AlarmMenuOption.PREVIEW))
        powerMenuBuilder.addItem(PowerMenuItem(mContext.getString(R.string.delete), AlarmMenuOption.DELETE))
        powerMenuBuilder.addItem(PowerMenuItem(mContext.getString(R.string.duplicate), AlarmMenuOption.DUPLICATE))
        powerMenuBuilder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
        powerMenuBuilder.setMenuRadius(10f)
        powerMenuBuilder.setMenuShadow(10f)
        powerMenuBuilder.setTextColor(enabledTextColor)
        powerMenuBuilder.setTextGravity(Gravity.CENTER)
        powerMenuBuilder.setTextTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
        powerMenuBuilder.setTextSize(18)
        powerMenuBuilder.setMenuColor(cardColor)
        powerMenuBuilder.setOnMenuItemClickListener(object : OnMenuItemClickListener<PowerMenuItem> {
            override fun onItemClick(index: Int, item: PowerMenuItem) {
                // Every item added in showPowerMenu carries an AlarmMenuOption as its second
                // argument, so this cast holds for menus built in this class.
                val option = item.tag as AlarmMenuOption
                handleMenuOption(position, option)
            }
        })
        // Only the most recently shown menu is kept. Opening another menu replaces this reference.
        powerMenu = powerMenuBuilder.build()
        powerMenu?.showAsDropDown(view)
    }

    private fun applyIconTint(view: ViewGroup, alarm: Alarm) {
        // Disabled alarms dim their feature icons. The overflow icon always gets the disabled
        // color, whatever the alarm state.
        val iconTint = if (alarm.enabled) enabledIconColor else disabledIconColor
        view.findViewById<ImageView>(ViewIds.alarm_row_ringtone).setColorFilter(iconTint)
        view.findViewById<ImageView>(ViewIds.alarm_row_vibration).setColorFilter(iconTint)
        view.findViewById<ImageView>(ViewIds.alarm_row_snooze).setColorFilter(iconTint)
        view.findViewById<ImageView>(ViewIds.alarm_row_gentle).setColorFilter(iconTint)
        view.findViewById<ImageView>(ViewIds.alarm_row_more).setColorFilter(disabledColor)
    }

    private fun applyTextColor(view: ViewGroup, alarm: Alarm) {
        val textColor = if (alarm.enabled) enabledTextColor else disabledColor
        view.findViewById<AppCompatTextView>(ViewIds.alarm_row_name).setTextColor(textColor)
        view.findViewById<AppCompatTextView>(ViewIds.alarm_row_time).setTextColor(textColor)
        view.findViewById<AppCompatTextView>(ViewIds.alarm_row_time_pm).setTextColor(textColor)
        view.findViewById<AppCompatTextView>(ViewIds.alarm_row_days).setTextColor(textColor)
    }

    private fun applyVisibility(view: ViewGroup, alarm: Alarm) {
        view.findViewById<ImageView>(ViewIds.alarm_row_ringtone).visibility = if (alarm.ringtoneEnabled) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(ViewIds.alarm_row_vibration).visibility = if (alarm.vibrationEnabled) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(ViewIds.alarm_row_snooze).visibility = if (alarm.snoozeEnabled) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(ViewIds.alarm_row_gentle).visibility = if (alarm.gentleEnabled) View.VISIBLE else View.GONE
    }

    private fun applyCardColor(view: CardView) {
        view.setCardBackgroundColor(cardColor)
    }

    /**
     * The position is fixed when the row is bound. Every bind creates a new listener, so the
     * captured position matches the most recent bind of this holder.
     */
    inner class AlarmSwitchListener(private val holder: AlarmViewHolder, private val position: Int) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // The listener is notified before the row is recolored. The colors are read from
            // alarm.enabled, so they change only if the listener updated that alarm object.
            listener?.onAlarmSwitched(mAlarmList[position], isChecked)
            applyIconTint(holder.rootView, mAlarmList[position])
            applyTextColor(holder.rootView, mAlarmList[position])
        }
    }

    // Method for configuring an alarm row with all the alarm's data.
    override fun bindItem(holder: AlarmViewHolder, position: Int, alarmSelectionOn: Boolean, selected: Boolean) {
        // Getting the alarm from the list of alarm objects at the
        // specified list position. It will be used to read data in the
        // method.
        val alarm = mAlarmList[position]
        val scheduler = AlarmScheduler()

        // Setting name, time and if name is not empty, we show it.
        holder.rootView.findViewById<AppCompatTextView>(ViewIds.alarm_row_name).text = alarm.name
        // An empty name hides the view entirely, so the row leaves no blank line where the name
        // would be.
        holder.rootView.findViewById<AppCompatTextView>(ViewIds.alarm_row_name).visibility = if (alarm.name.isNotEmpty()) View.VISIBLE else View.GONE
        holder.rootView.findViewById<AppCompatTextView>(ViewIds.alarm_row_time).text = scheduler.formatAlarmTime(mContext, alarm, false)
        holder.rootView.findViewById<AppCompatTextView>(ViewIds.alarm_row_time_pm).text = scheduler.formatAlarmTime(mContext, alarm)

        // Setting the action of the alarm card depending on the
        // alarmSelectionOn variable's value:
        // - true: toggling alarm selection.
        // - false: passing the click to the listener.
        holder.rootView.findViewById<CardView>(ViewIds.alarm_list_row_card).setOnClickListener { if (alarmSelectionOn) setSelected(holder.adapterPosition, !isSelected(holder.adapterPosition)) else listener?.onAlarmClick(alarm, holder.rootView) }

        // Setting toggling the alarm selection as an action on long-
        // tapping the alarm card.
        holder.rootView.findViewById<CardView>(ViewIds.alarm_list_row_card).setOnLongClickListener {
            setSelected(holder.adapterPosition, !isSelected(holder.adapterPosition))
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_selection_icon).setOnClickListener { setSelected(holder.adapterPosition, !isSelected(holder.adapterPosition)) }
        // The position is read from the holder at click time, not from the bound position
        // argument.
        holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_more).setOnClickListener { showPowerMenu(it, holder.adapterPosition) }
        // The old listener is removed first. Otherwise setting isChecked on a recycled row would
        // fire the previous alarm's listener and report a switch the user never made.
        holder.rootView.findViewById<CustomSwitch>(ViewIds.alarm_row_switch).setOnCheckedChangeListener(null)
        holder.rootView.findViewById<CustomSwitch>(ViewIds.alarm_row_switch).isChecked = alarm.enabled
        // switchesLocked only ever changes from false to true. Rows already on screen keep their
        // enabled switch until they are rebound.
        holder.rootView.findViewById<CustomSwitch>(ViewIds.alarm_row_switch).isEnabled = !switchesLocked
        // The listener is attached after the state has been set, so only later changes reach
        // onAlarmSwitched.
        holder.rootView.findViewById<CustomSwitch>(ViewIds.alarm_row_switch).setOnCheckedChangeListener(AlarmSwitchListener(holder, position))

        // Setting the text of the active alarm days.
        holder.rootView.findViewById<AppCompatTextView>(ViewIds.alarm_row_days).text = scheduler.getEnabledDaysText(mContext, alarm)
        // Visibility, tint and text color are all reapplied on every bind. A recycled row would
        // otherwise keep the look of the alarm it showed before.
        applyVisibility(holder.rootView, alarm)
        applyIconTint(holder.rootView, alarm)
        applyTextColor(holder.rootView, alarm)
        applyCardColor(holder.rootView.findViewById(ViewIds.alarm_list_row_card))
    }

    // This method is used for animating alarm selection status changes
    // - tapping or untapping the alarm card.
    override fun animateSelection(holder: AlarmViewHolder, selected: Boolean, animate: Boolean) {
        // There are three outcomes. A selected row that is animated shows the check icon. An
        // unselected row shows the overflow icon and returns with no animation. A selected row
        // that is not animated shows the uncheck icon.
        val animator: AnimationBuilder
        if (selected && animate) {
            holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_more).visibility = View.GONE
            holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_selection_icon).visibility = View.VISIBLE
            holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_selection_icon).setImageResource(R.drawable.ic_check_circle)
            animator = ViewAnimator.animate(holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_selection_icon))
        } else if (!selected || animate) {
            holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_selection_icon).visibility = View.GONE
            holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_more).visibility = View.VISIBLE
            return
        } else {
            holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_more).visibility = View.GONE
            holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_selection_icon).visibility = View.VISIBLE
            holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_selection_icon).setImageResource(R.drawable.ic_uncheck_circle)
            animator = ViewAnimator.animate(holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_selection_icon))
        }
        // Both animated branches share this setup, with a duration of 250 ms.
        animator.bounceIn()
        animator.duration(250L)
        animator.start()
    }

    fun setListener(listener: AlarmListener) {
        this.listener = listener
    }

    /**
     * The row count follows the list passed to the constructor. The adapter never changes that
     * list itself.
     */
    override fun getItemCount(): Int = mAlarmList.size

    // Creating a new ViewHolder by inflating the alarm list row
    // layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.alarm_list_row, parent, false) as ViewGroup
        val holder = AlarmViewHolder(itemView)
        // Applying a color filter to the selection icon, so it'll always have
        // the color of the app theme.
        holder.rootView.findViewById<ImageView>(ViewIds.alarm_row_selection_icon).setColorFilter(enabledIconColor)
        return holder
    }

    // Thanks to this method, the inherited selection methods
    // can get an alarm from the list with the provided item position.
    override fun getItem(position: Int): Alarm = mAlarmList[position]

    fun lockSwitches() {
        switchesLocked = true
    }
}
