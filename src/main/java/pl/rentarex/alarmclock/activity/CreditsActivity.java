/*
 * Shows a fixed list of third-party library credits in a list that reveals from the left. onCreate
 * sets the layout and registers the reveal view and toolbar. setupCreditsList then attaches a
 * CreditsAdapter over buildCredits and a divider in the theme's hint colour. findCachedView keeps
 * looked-up views in viewCache, and the home button closes the screen.
 */
package pl.rentarex.alarmclock.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ids.ViewIds;
import app.ui.adapter.CreditsAdapter;
import app.alarm.core.model.Credit;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

import pl.rentarex.alarmclock.R;

public final class CreditsActivity extends RevealActivity {
    private HashMap<Integer, View> viewCache;

    /**
     * Fills viewCache lazily; a view that isn't found is stored as null and so is searched for
     * again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_credits);
        // The list itself is the reveal view, so it stays invisible from onStart until the window
        // gains focus. With no reveal extras in the intent, the circle starts at the left edge,
        // halfway down.
        setRevealView((RecyclerView) findCachedView(ViewIds.credits_list_recycler), RevealDirection.FROM_LEFT);

        setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Must come after setContentView, since it looks up the list in the layout just set.
        setupCreditsList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = (item != null) ? item.getItemId() : 0;
        switch (itemId) {
            case android.R.id.home:
                // There is no break, so after finish() the item still falls through to super; a
                // null item maps to 0 and matches no case.
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupCreditsList() {
        RecyclerView creditsList = (RecyclerView) findViewById(R.id.credits_list_recycler);
        // Each use of the list checks for null, so a layout without it skips setup instead of
        // failing; the divider is still built.
        if (creditsList != null) {
            creditsList.setHasFixedSize(true);
        }
        if (creditsList != null) {
            creditsList.setAdapter(new CreditsAdapter(this, buildCredits()));
        }
        // The divider takes the theme's hint color, which applyTheme has loaded in onCreate.
        DividerItemDecoration div = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        div.setDrawable(new ColorDrawable(getHintColor()));
        if (creditsList != null) {
            creditsList.addItemDecoration(div);
        }
    }

    /**
     * Rows appear in the order of this array; each Credit holds a project name, its author and a
     * web address.
     */
    private List<Credit> buildCredits() {
        return CollectionsKt.listOf(new Credit[]{
            new Credit("ThirtyInch MVP",         "grandcentrix GmbH",            "https://github.com/grandcentrix/ThirtyInch"),
            new Credit("Sugar ORM",              "Robin Vale",                   "https://github.com/chennaione/sugar"),
            new Credit("Apache Commons Lang",    "Apache",                       "http://commons.apache.org/proper/commons-lang/"),
            new Credit("android-circlebutton",   "Alex Brook",                   "https://github.com/abrook/android-circlebutton"),
            new Credit("ExpandableLayout",       "Kim Lorne",                    "https://github.com/klorne/ExpandableLayout"),
            new Credit("Material Date Time Picker", "Pat Ember",                 "https://github.com/pember/MaterialDateTimePicker"),
            new Credit("Toasty",                 "Jamie Stroud",                 "https://github.com/jstroud/Toasty"),
            new Credit("Material Spinner",       "Casey Fenn",                   "https://github.com/cfenn/MaterialSpinner"),
            new Credit("Color Picker",           "Casey Fenn and Drew Halden",   "https://github.com/cfenn/ColorPicker"),
            new Credit("AVLoadingIndicatorView", "Lee Marsh",                    "https://github.com/lmarsh/AVLoadingIndicatorView"),
            new Credit("ViewAnimator",           "Noel Garrick",                 "https://github.com/ngarrick/ViewAnimator"),
            new Credit("UltimateMusicPicker",    "quietcoder",                   "https://github.com/quietcoder/UltimateRingtonePicker"),
            new Credit("Glide",                  "Bump Technologies",            "https://github.com/bumptech/glide"),
            new Credit("PowerMenu",              "Morgan Tide",                  "https://github.com/mtide/PowerMenu")
        });
    }
}
