package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.alarm.core.adapter.listener.AlarmListListener

/**
 * A list adapter whose rows can be selected. The first selected row starts selection mode, every
 * change reports the count, and selection mode ends when the last row is deselected.
 */
abstract class AlarmSelectable<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Kept sorted, so a position is held at most once and getSelectedAlarms returns rows in
     * ascending order.
     */
    private val selectedPositions = sortedSetOf<Int>()
    private var selectionListener: AlarmListListener? = null

    abstract fun getItem(position: Int): T

    /**
     * Binds the row; alarmSelectionOn tells whether any row is selected.
     */
    abstract fun bindItem(holder: VH, position: Int, alarmSelectionOn: Boolean, selected: Boolean)

    /**
     * Shows the row's selection mark: called with whether selection mode is on and whether this
     * row is selected.
     */
    abstract fun animateSelection(holder: VH, selected: Boolean, animate: Boolean)

    fun setListener(listener: AlarmListListener) {
        selectionListener = listener
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val selectionOn = selectedPositions.isNotEmpty()
        bindItem(holder, position, selectionOn, isSelected(position))
        animateSelection(holder, selectionOn, isSelected(position))
    }

    fun isSelected(position: Int) = position in selectedPositions

    fun setSelected(position: Int, selected: Boolean) {
        // NO_POSITION (-1) is ignored. Asking for the state a row already has changes nothing, so
        // listeners fire only on real changes.
        if (position == RecyclerView.NO_POSITION || selected == isSelected(position)) return
        val wasOn = selectedPositions.isNotEmpty()
        if (selected) selectedPositions.add(position) else selectedPositions.remove(position)
        // Selection mode starts before the count is reported, so the listener is already in that
        // mode when the first count arrives.
        if (!wasOn && selected) selectionListener?.startSelectionMode()
        // Deselecting the last row ends the mode instead of reporting a count of 0.
        if (selectedPositions.isEmpty()) {
            selectionListener?.onSelectionFinished()
        } else {
            selectionListener?.onSelectionCountChanged(selectedPositions.size, itemCount)
        }
        // Every row is rebound, since each row's look depends on whether selection mode is on.
        notifyDataSetChanged()
    }

    fun toggleSelection(position: Int) = setSelected(position, !isSelected(position))

    fun clearSelection() {
        // The listener is not told here.
        if (selectedPositions.isEmpty()) return
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    /**
     * Items come in ascending position order.
     */
    fun getSelectedAlarms(): List<T> = selectedPositions.map { getItem(it) }
}
