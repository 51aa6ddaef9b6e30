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

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.database.Alarm;

/**
 * Shows the stored alarms in a list, or an empty-state layout when there are none.
 */
public final class AlarmPickerActivity extends RevealActivity2<WidgetConfigPresenter, WidgetConfigView> implements WidgetConfigView {
    /**
     * Maps a view id to its found View; filled lazily by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    private RecyclerView recyclerView;
    private AlarmListAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_alarm_picker);
        setRevealView((LinearLayout) _$_findCachedViewById(ViewIds.alarm_picker_main_container), RevealActivity2.RevealDirection.FROM_TOP);

        setSupportActionBar((Toolbar) _$_findCachedViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops view and adapter references so a later showAlarms builds them afresh instead of
        // reusing views from a destroyed layout.
        this.recyclerView = null;
        this.adapter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after showAlarms has run once; before that there is nothing to
        // refresh.
        if (adapter != null) {
            AlarmListAdapter as = adapter;
            if (as != null) {
                as.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showAlarms(List<Alarm> alarmList) {
        Intrinsics.checkNotNullParameter(alarmList, "alarmList");
        // The first call, or the first after onDestroy, builds the adapter and attaches it; later
        // calls only refresh the existing adapter with notifyDataSetChanged().
        if (adapter == null || recyclerView == null) {
            adapter = new AlarmListAdapter(this, alarmList);
            AlarmListAdapter as = adapter;
            if (as != null) {
                WidgetConfigPresenter presenter = getPresenter();
                Intrinsics.checkNotNullExpressionValue(presenter, "presenter");
                // The listener is set before the adapter is attached, so the presenter receives
                // events from the first bound row.
                as.setListener(presenter);
            }
            as = adapter;
            if (as != null) {
                as.lockSwitches();
            }
            // This uses findViewById directly rather than the cache, so the field always holds the
            // view of the current layout.
            recyclerView = findViewById(R.id.alarm_picker_list_recycler);
            RecyclerView rv = recyclerView;
            if (rv != null) {
                rv.setHasFixedSize(true);
            }
            RecyclerView rv2 = recyclerView;
            if (rv2 != null) {
                rv2.setAdapter(adapter);
            }
        } else {
            AlarmListAdapter as = adapter;
            if (as != null) {
                as.notifyDataSetChanged();
            }
        }

        loadThemeSettings();
    }

    /**
     * Switches between list and empty-state view from the presenter's alarm count, not from the
     * list passed to showAlarms.
     */
    private void loadThemeSettings() {
        if (getPresenter().getAlarms().size() > 0) {
            RecyclerView alarmListRecycler = (RecyclerView) _$_findCachedViewById(ViewIds.alarm_picker_list_recycler);
            Intrinsics.checkNotNullExpressionValue(alarmListRecycler, "alarm_picker_list_recycler");
            alarmListRecycler.setVisibility(View.VISIBLE);

            LinearLayout alarmListEmpty = (LinearLayout) _$_findCachedViewById(ViewIds.alarm_picker_list_empty);
            Intrinsics.checkNotNullExpressionValue(alarmListEmpty, "alarm_picker_list_empty");
            alarmListEmpty.setVisibility(View.GONE);
        } else {
            RecyclerView alarmListRecycler = (RecyclerView) _$_findCachedViewById(ViewIds.alarm_picker_list_recycler);
            Intrinsics.checkNotNullExpressionValue(alarmListRecycler, "alarm_picker_list_recycler");
            alarmListRecycler.setVisibility(View.GONE);

            LinearLayout alarmListEmpty = (LinearLayout) _$_findCachedViewById(ViewIds.alarm_picker_list_empty);
            Intrinsics.checkNotNullExpressionValue(alarmListEmpty, "alarm_picker_list_empty");
            alarmListEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = (item != null) ? item.getItemId() : 0;
        switch (itemId) {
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

    /**
     * Looks up a view once and caches it by id. A null lookup is cached too, but it is retried on
     * every call because a null entry counts as a miss.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
