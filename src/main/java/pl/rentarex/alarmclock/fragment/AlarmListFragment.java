/*
 * Shows the alarm list in a RecyclerView and turns the presenter's AlarmListView calls and the
 * adapter's AlarmListListener events into screen changes. refreshList builds the adapter once from
 * the presenter's alarms and afterwards only notifies it; it then decides which of the loading,
 * empty and list panels is visible. Multi-selection runs through a support action mode whose
 * delete item opens a confirmation dialog, and that dialog deletes through the presenter, ends the
 * mode and refreshes the list. Views are reached through findCachedView, whose cache is emptied in
 * onDestroyView.
 */
package pl.rentarex.alarmclock.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ids.ViewIds;
import app.ui.adapter.AlarmListAdapter;
import app.ui.adapter.AlarmSelectable;
import app.alarm.core.adapter.listener.AlarmListListener;
import app.alarm.listener.DateListener;
import app.alarm.presenter.AlarmListPresenter;
import app.alarm.view.AlarmListView;

import com.wang.avi.AVLoadingIndicatorView;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.widget.BaseWidgetProvider;

public final class AlarmListFragment extends ThemedPresenterFragment<AlarmListPresenter, AlarmListView> implements AlarmListView, AlarmListListener {

    /**
     * Created lazily by refreshList and set to null in onDestroyView; null means the next
     * refreshList must build a new adapter.
     */
    private AlarmListAdapter adapter;

    /**
     * Looked up through the activity, not the fragment's own view; if that lookup fails it stays
     * null, so refreshList keeps taking its build branch.
     */
    private RecyclerView recyclerView;

    /**
     * Null when no selection is running; set by startActionMode and cleared by stopActionMode.
     */
    private ActionMode actionMode;

    /**
     * Maps view ids to looked-up views; created on first use by findCachedView and emptied by
     * clearViewCache.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Tries the store app's URI first and falls back to the web page when no activity handles it;
     * in both cases dismissPermissionWarning runs afterwards.
     */
    private void openDailyAssistant() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.dailyassistant")));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.dailyassistant")));
        }

        getPresenter().dismissPermissionWarning();
    }

    /**
     * The icon opens the page directly, while the cancel icon asks for confirmation first.
     */
    private void setupDailyAssistantClicks() {
        ((ImageView) findCachedView(ViewIds.daily_assistant_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                openDailyAssistant();
            }
        });
        ((ImageView) findCachedView(ViewIds.daily_assistant_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AlarmListFragment.this.showCloseDailyAssistantDialog();
            }
        });
    }

    private void showCloseDailyAssistantDialog() {
        // getActivity() is null when the fragment is not attached, in which case no dialog is shown.
        FragmentActivity context = getActivity();
        if (context != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setMessage(R.string.daily_assistant_close_question);
            // "Yes" only dismisses the warning; the negative button opens the page, which also
            // dismisses it, so either choice dismisses.
            dialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    getPresenter().dismissPermissionWarning();
                }
            });
            dialogBuilder.setNegativeButton(R.string.daily_assistant_check_it, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    openDailyAssistant();
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * If the activity is missing, actionMode stays null, and setActionModeTitle and stopActionMode
     * then have no mode to act on.
     */
    private void startActionMode() {

        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        actionMode = activity != null ? activity.startSupportActionMode(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                Activity appContext = getActivity();
                if (appContext != null) {
                    MenuInflater inflater = appContext.getMenuInflater();
                    if (inflater != null)
                        inflater.inflate(R.menu.menu_selection, menu);
                }

                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false reports that the menu was not changed, so nothing is updated
                // here.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                // With no adapter the selection is treated as an empty list, so the dialog still
                // appears and offers to delete 0 alarms.
                Integer itemId = item != null ? item.getItemId() : null;
                if (itemId != null && (itemId.intValue() == R.id.action_delete)) {
                    List<Alarm> alarms = adapter != null ? adapter.getSelectedAlarms() : null;
                    if (alarms == null) {
                        alarms = new ArrayList<Alarm>();
                    }
                    showDeleteDialog(alarms);
                }

                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Runs whenever the mode ends, including when the user closes it, so the selection
                // highlight is removed on every path.
                AlarmSelectable selectable = adapter;
                if (selectable != null) {
                    selectable.clearSelection();
                }
            }
        }) : null;
    }

    /**
     * finish() ends the mode, which also clears the selection through onDestroyActionMode; the
     * explicit clear covers the case where no mode exists.
     */
    private void stopActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }

        this.actionMode = null;
        AlarmSelectable selectable = this.adapter;
        if (selectable != null) {
            selectable.clearSelection();
        }
    }

    /**
     * Serves both a single-row delete request and the selected rows; the positive label is
     * delete_count formatted with the list size, so three selected alarms give the string
     * formatted with 3.
     */
    private void showDeleteDialog(final List<Alarm> alarms) {
        FragmentActivity context = getActivity();
        if (context != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setMessage(R.string.delete_alarm_question);
            dialogBuilder.setPositiveButton(getString(R.string.delete_count, alarms.size()), new DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // The alarms are removed first, then the mode ends and clears the selection,
                    // and then refreshList notifies the existing adapter and replays the layout
                    // animation.
                    getPresenter().deleteAlarms(alarms);
                    stopActionMode();
                    refreshList();
                }
            });
            // A null listener makes Cancel only close the dialog.
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            dialogBuilder.show();
        }

    }

    /**
     * The title shows only the number of selected items, for example "2".
     */
    private void setActionModeTitle(int count) {
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(count));
        }
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    /**
     * Called from the base onStart after it paints the background; the landscape tint switches to
     * the light color in the dark theme and to the secondary color otherwise.
     */
    @Override
    protected void applyThemeColors() {
        super.applyThemeColors();

        ((ImageView)findCachedView(ViewIds.alarm_list_empty_icon)).setColorFilter(getSecondaryColor());
        ((TextView)findCachedView(ViewIds.alarm_list_empty_text)).setTextColor(getSecondaryColor());
        ((TextView)findCachedView(ViewIds.daily_assistant_text)).setTextColor(getPrimaryTextColor());
        ((ImageView)findCachedView(ViewIds.daily_assistant_cancel)).setColorFilter(getSecondaryColor());
        ((ImageView)findCachedView(ViewIds.landscape)).setColorFilter(isDarkTheme() ? getLightColor() : getSecondaryColor());
    }

    /**
     * The false argument inflates without attaching, because the fragment manager adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_alarm_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findCachedView needs getView(), which returns the inflated view at this point; otherwise
        // the cast target would be null.
        com.bumptech.glide.Glide.with(this).load(R.drawable.landscape).into((ImageView)findCachedView(ViewIds.landscape));
        setupDailyAssistantClicks();
    }

    @Override
    public void startSelectionMode() {
        startActionMode();
    }

    @Override
    public void refreshList() {
        // The adapter is created once; later calls only refresh the existing list.
        if (adapter != null && recyclerView != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (recyclerView != null) {
                recyclerView.startLayoutAnimation();
            }
        } else {
            FragmentActivity context = getActivity();
            // The adapter is built from the presenter's alarm list at this moment; refreshes later
            // call notifyDataSetChanged() on the same adapter.
            adapter = context != null ? new AlarmListAdapter(context, getPresenter().getAlarms()) : null;
            if (adapter != null) {
                adapter.setListener(getPresenter());
            }

            if (adapter != null) {
                adapter.setListener(this);
            }

            // The RecyclerView is found in the activity's hierarchy; setHasFixedSize tells it that
            // adapter changes do not change its own size.
            RecyclerView recyclerList = null;
            Activity activity = getActivity();
            if (activity != null) {
                recyclerList = (RecyclerView)activity.findViewById(R.id.alarm_list_recycler);
            }

            if (recyclerList != null) {
                recyclerList.setHasFixedSize(true);
            }

            if (recyclerList != null) {
                recyclerList.setAdapter(adapter);
            }

            recyclerView = recyclerList;
        }

        ((AVLoadingIndicatorView)findCachedView(ViewIds.alarm_list_progress_bar)).setVisibility(View.INVISIBLE);
        ((LinearLayout)findCachedView(ViewIds.alarm_list_empty)).setVisibility(View.INVISIBLE);
        ((LinearLayout)findCachedView(ViewIds.alarm_list_container)).setVisibility(View.VISIBLE);
        // The panels are first set for a non-empty list; an empty presenter list then overrides
        // them with the empty panel, so only one of the three ends up visible.
        if (getPresenter().getAlarms().isEmpty())
            showEmptyState();
    }

    /**
     * Hides the progress indicator and the list so that only the empty-state panel shows.
     */
    public void showEmptyState() {
        ((AVLoadingIndicatorView)findCachedView(ViewIds.alarm_list_progress_bar)).setVisibility(View.INVISIBLE);
        ((LinearLayout)findCachedView(ViewIds.alarm_list_empty)).setVisibility(View.VISIBLE);
        ((LinearLayout)findCachedView(ViewIds.alarm_list_container)).setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only the progress indicator; refreshList or showEmptyState later hides it.
     */
    @Override
    public void showLoadingState() {
        ((AVLoadingIndicatorView)findCachedView(ViewIds.alarm_list_progress_bar)).setVisibility(View.VISIBLE);
        ((LinearLayout)findCachedView(ViewIds.alarm_list_empty)).setVisibility(View.INVISIBLE);
        ((LinearLayout)findCachedView(ViewIds.alarm_list_container)).setVisibility(View.INVISIBLE);
    }

    @Override
    public AlarmListPresenter providePresenter() {
        return new AlarmListPresenter();
    }

    /**
     * Wraps the single alarm in a one-element list so single and multiple deletes share the same
     * dialog and delete path.
     */
    @Override
    public void onAlarmDeleteRequested(Alarm alarm) {
        showDeleteDialog(CollectionsKt.arrayListOf(new Alarm[]{alarm}));
    }

    @Override
    public void onAlarmSelected(Alarm alarm) {
        // The host activity is cast to DateListener and receives the alarm's nearest date, or null
        // when the alarm is null.
        DateListener listener = (DateListener)getActivity();
        if (listener != null) {
            listener.onDateSet(alarm != null ? alarm.getNearestDate() : null);
        }
    }

    @Override
    public void onItemToggled(int position) {
        AlarmSelectable selectable = adapter;
        if (selectable != null) {
            selectable.toggleSelection(position);
        }
    }

    /**
     * The max value is not used; only count reaches the title.
     */
    @Override
    public void onSelectionCountChanged(int count, int max) {
        setActionModeTitle(count);
    }

    @Override
    public void onSelectionFinished() {
        stopActionMode();
    }

    @Override
    public void setDailyAssistantVisible(boolean visible) {
        LinearLayout container = (LinearLayout)findCachedView(ViewIds.daily_assistant_container);
        // GONE removes the container from layout so the list takes its space; VISIBLE restores it.
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the existing rows when returning to the screen; does nothing before the adapter
        // exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Widgets are refreshed when the screen is left, and the selection mode is ended so it
        // does not remain open across a pause.
        BaseWidgetProvider.updater.updateAllWidgets(getContext());
        stopActionMode();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references makes the next refreshList build a new adapter for the new
        // RecyclerView instead of notifying one bound to the destroyed view.
        adapter = null;
        recyclerView = null;
        clearViewCache();
    }

    // Looks a view up once and keeps it cached by id.
    public View findCachedView(int id) {
        if (viewCache == null)
            viewCache = new HashMap<>();

        // A missing id stores null, and because get then returns null again, the lookup is retried
        // on later calls; when the fragment has no view, null is returned and nothing is cached.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

}
