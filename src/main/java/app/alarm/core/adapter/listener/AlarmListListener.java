package app.alarm.core.adapter.listener;

/**
 * Told by the selectable alarm list when selection mode starts, changes its count and ends.
 */
public interface AlarmListListener {

    void startSelectionMode();

    /**
     * count is the number of selected rows. max is the adapter's item count at that moment.
     */
    void onSelectionCountChanged(int count, int max);

    void onSelectionFinished();

}
