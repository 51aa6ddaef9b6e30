/*
 * Lists the stored alarms for picking and reveals them from the top. The presenter calls
 * showAlarms, which builds the list adapter once and afterwards only refreshes it. It then
 * switches between the list and an empty-state layout, using the presenter's own alarm count.
 * Views are looked up once and kept in viewCache. onDestroy drops the adapter and the list, so the
 * next showAlarms builds them again.
 */
package pl.rentarex.alarmclock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ids.ViewIds;
import app.ui.adapter.AlarmListAdapter;
import app.alarm.presenter.WidgetConfigPresenter;
import app.alarm.view.WidgetConfigView;

import java.util.HashMap;
import java.util.List;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.database.Alarm;

public final class AlarmPickerActivity extends PresenterRevealActivity<WidgetConfigPresenter, WidgetConfigView> implements WidgetConfigView {
    /**
     * Maps a view id to its found View; filled lazily by findCachedView.
     */
    private HashMap<Integer, View> viewCache;

    private RecyclerView recyclerView;
    private AlarmListAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_alarm_picker);
        // The container stays invisible from onStart until the window gains focus, when
        // RevealActivity runs the circular reveal from the top edge.
        setRevealView((LinearLayout) findCachedView(ViewIds.alarm_picker_main_container), RevealActivity.RevealDirection.FROM_TOP);

        setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.recyclerView = null;
        this.adapter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on each return to the foreground; before the first showAlarms there is
        // no adapter and nothing happens.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAlarms(List<Alarm> alarmList) {
        // The first call, or the first after onDestroy, builds the adapter and attaches it; later
        // calls only refresh the existing adapter with notifyDataSetChanged().
        if (adapter == null || recyclerView == null) {
            adapter = new AlarmListAdapter(this, alarmList);
            adapter.setListener(getPresenter());
            adapter.lockSwitches();
            recyclerView = findViewById(R.id.alarm_picker_list_recycler);
            // If this lookup fails, recyclerView stays null, so the next showAlarms builds a fresh
            // adapter again instead of refreshing.
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }

        showListOrEmptyState();
    }

    private void showListOrEmptyState() {
        // The choice reads the presenter's list, not alarmList, so both must hold the same alarms
        // for the empty state to match what the adapter shows.
        if (getPresenter().getAlarms().size() > 0) {
            RecyclerView alarmListRecycler = (RecyclerView) findCachedView(ViewIds.alarm_picker_list_recycler);
            alarmListRecycler.setVisibility(View.VISIBLE);

            LinearLayout alarmListEmpty = (LinearLayout) findCachedView(ViewIds.alarm_picker_list_empty);
            alarmListEmpty.setVisibility(View.GONE);
        } else {
            RecyclerView alarmListRecycler = (RecyclerView) findCachedView(ViewIds.alarm_picker_list_recycler);
            alarmListRecycler.setVisibility(View.GONE);

            LinearLayout alarmListEmpty = (LinearLayout) findCachedView(ViewIds.alarm_picker_list_empty);
            alarmListEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = (item != null) ? item.getItemId() : 0;
        switch (itemId) {
            // There is no break, so after finish() the item still falls through to super; a null
            // item maps to 0, which matches no case.
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public WidgetConfigPresenter providePresenter() {
        return new WidgetConfigPresenter();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        // A missing view is stored as null, so it fails this check and is looked up again on every
        // later call instead of being cached.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
