/*
 * Offers share buttons for a fixed set of social apps, each sending the same plain-text message
 * with a store link to one named app package. onCreate sets the layout and reveal view, then wires
 * the buttons. applyBackground, which RevealActivity runs on each start, also recolours the share
 * text. A missing target app ends in an error toast rather than a crash.
 */
package pl.rentarex.alarmclock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource.ids.ViewIds;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import pl.rentarex.alarmclock.R;

public final class ShareActivity extends RevealActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_share);
        // Revealed from the left edge unless the intent carries reveal extras.
        setRevealView((ConstraintLayout) findCachedView(ViewIds.share_main_container), RevealDirection.FROM_LEFT);

        setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));
        setupShareButtons();

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void applyBackground() {
        // The share text takes the background colour after the base painting, and this repeats on
        // every start because onStop clears the flag.
        super.applyBackground();
        ((TextView) findCachedView(ViewIds.share_text)).setTextColor(getBackgroundColor());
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

    private void setupShareButtons() {
        // Each button pins the share to one app package; the six click handlers differ only in
        // that name.
        findCachedView(ViewIds.facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                shareTo("com.facebook.katana");
            }
        });
        findCachedView(ViewIds.messenger).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                shareTo("com.facebook.orca");
            }
        });
        findCachedView(ViewIds.googleplus).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                shareTo("com.google.android.apps.plus");
            }
        });
        findCachedView(ViewIds.twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                shareTo("com.twitter.android");
            }
        });
        findCachedView(ViewIds.linkedin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                shareTo("com.linkedin.android");
            }
        });
        findCachedView(ViewIds.tumblr).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                shareTo("com.tumblr");
            }
        });
    }

    private void shareTo(String pkg) {
        try {
            Intent msg = new Intent();
            msg.setAction(Intent.ACTION_SEND);
            msg.setType("text/plain");
            // The message is the share_message string, a newline, and the store listing address of
            // a fixed application id.
            msg.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_message)
                    + "\nhttps://play.google.com/store/apps/details?id="
                    + "app.example.alarmclock");
            // setPackage limits the intent to that one app, so no chooser appears. If that app is
            // not installed, startActivity throws and the catch shows the error toast.
            msg.setPackage(pkg);
            startActivity(msg);
        } catch (Exception e) {
            Toasty.error(this, getResources().getString(R.string.share_no_app_error), Toast.LENGTH_LONG, true).show();
        }
    }

    public View findCachedView(int id) {
        // Same lazy cache as the other activities: lookups that return null are not remembered and
        // repeat.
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
}
