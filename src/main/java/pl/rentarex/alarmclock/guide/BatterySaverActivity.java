/*
 * Shows a guide screen about battery-saving restrictions, with three round buttons that open this
 * app's system details page, the battery optimization settings list, or a web page. onCreate sets
 * the layout, registers the main container as the reveal view entering from the left, installs the
 * toolbar as the action bar, hides the optimization step on versions before 6.0, and wires the
 * buttons. applyBackground, overridden from RevealActivity, tints the icon, texts and buttons with
 * the theme's primary and background colors. Every view lookup goes through findViewCached, which
 * keeps found views by id so later calls skip findViewById.
 */
package pl.rentarex.alarmclock.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.markushi.ui.CircleButton;

import app.resource.ids.ViewIds;

import java.util.HashMap;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.activity.RevealActivity;

public final class BatterySaverActivity extends RevealActivity {
	/**
	 * Created on first lookup. It maps a view id to the view found for it and lives as long as
	 * this activity instance.
	 */
	private HashMap<Integer, View> viewCache;

	private final void hideUnavailableSteps() {
		// Battery optimization settings only exist from Android 6.0 on
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			// The cast throws ClassCastException if the step's view is not a LinearLayout. Unlike
			// INVISIBLE, GONE also frees the space the step took, so the following steps move up.
			LinearLayout linearLayout = (LinearLayout) this.findViewCached(ViewIds.battery_saver_optimization_step);
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the system app details page for this package.
	 */
	private final void openAppDetailsSettings() {
		var intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A "package:" URI carrying this app's package name makes the settings screen open on this
		// app's own details rather than on a list of apps.
		var uri = Uri.fromParts("package", this.getPackageName(), null);
		intent.setData(uri);
		this.startActivity(intent);
	}

	/**
	 * Lint is silenced because the action constant is newer than the minimum SDK; the button's
	 * step is hidden on old versions by hideUnavailableSteps.
	 */
	@SuppressLint({"InlinedApi"})
	private final void openBatteryOptimizationSettings() {
		this.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
	}

	private final void openDontKillMyAppWebsite() {
		// ACTION_VIEW on an https URI lets the system choose a browser. startActivity throws
		// ActivityNotFoundException if nothing can handle the intent, and the same holds for the
		// two settings intents above.
		var intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://dontkillmyapp.com/"));
		this.startActivity(intent);
	}

	/**
	 * Each listener ignores the clicked view and forwards to one opener: button 1 opens app
	 * details, 2 opens battery optimization and 3 opens the web page. This must run after
	 * setContentView, or the lookups find nothing.
	 */
	private final void setupActionButtons() {
		((CircleButton) this.findViewCached(ViewIds.battery_saver_action1_button)).setOnClickListener((view) -> {
			this.openAppDetailsSettings();
		});
		((CircleButton) this.findViewCached(ViewIds.battery_saver_action2_button)).setOnClickListener((view) -> {
			this.openBatteryOptimizationSettings();
		});
		((CircleButton) this.findViewCached(ViewIds.battery_saver_action3_button)).setOnClickListener((view) -> {
			this.openDontKillMyAppWebsite();
		});
	}

	@Override
	protected void applyBackground() {
		// After the base implementation runs, the icon and the three buttons take the primary
		// color, and the title, description and four step texts take the background color. Both
		// colors are read again from the base class on every call.
		super.applyBackground();
		((ImageView) this.findViewCached(ViewIds.battery_saver_problem_icon)).setColorFilter(this.getPrimaryColor());
		((TextView) this.findViewCached(ViewIds.battery_saver_title)).setTextColor(this.getBackgroundColor());
		((TextView) this.findViewCached(ViewIds.battery_saver_description)).setTextColor(this.getBackgroundColor());
		((TextView) this.findViewCached(ViewIds.battery_saver_text1)).setTextColor(this.getBackgroundColor());
		((TextView) this.findViewCached(ViewIds.battery_saver_text2)).setTextColor(this.getBackgroundColor());
		((TextView) this.findViewCached(ViewIds.battery_saver_text3)).setTextColor(this.getBackgroundColor());
		((TextView) this.findViewCached(ViewIds.battery_saver_text4)).setTextColor(this.getBackgroundColor());
		((CircleButton) this.findViewCached(ViewIds.battery_saver_action1_button)).setColor(this.getPrimaryColor());
		((CircleButton) this.findViewCached(ViewIds.battery_saver_action2_button)).setColor(this.getPrimaryColor());
		((CircleButton) this.findViewCached(ViewIds.battery_saver_action3_button)).setColor(this.getPrimaryColor());
	}

	// Looks a view up once and keeps it by id
	public View findViewCached(int id) {
		// The map is built on the first lookup rather than at construction.
		if (this.viewCache == null) {
			this.viewCache = new HashMap<>();
		}

		View view = this.viewCache.get(id);
		// A miss falls through to findViewById, and the result is stored even when it is null.
		// HashMap.get returns null for a stored null too, so a later call for a missing id
		// searches again instead of returning a cached miss.
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any lookup, because findViewById searches the content
		// view installed here.
		this.setContentView(R.layout.activity_battery_saver);
		LinearLayout linearLayout = (LinearLayout) this.findViewCached(ViewIds.main_container);
		// The reveal animation is anchored on the main container and runs from the left edge.
		this.setRevealView(linearLayout, RevealActivity.RevealDirection.FROM_LEFT);
		this.setSupportActionBar((Toolbar) this.findViewCached(ViewIds.toolbar));
		// This runs after setContentView so the optimization step view exists when it is hidden.
		this.hideUnavailableSteps();
		this.setupActionButtons();
		// getSupportActionBar can only be non-null after setSupportActionBar above, and the check
		// covers the case where none is available.
		var actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Integer itemId;
		// The id is boxed into a nullable Integer so that a null item skips the comparison instead
		// of throwing.
		if (item != null) {
			itemId = item.getItemId();
		} else {
			itemId = null;
		}

		if (itemId != null) {
			// The toolbar's Up arrow, enabled in onCreate, closes this screen. The super call
			// still runs for every item, and its result is returned.
			if (itemId == android.R.id.home) {
				this.finish();
			}
		}

		return super.onOptionsItemSelected(item);
	}
}
