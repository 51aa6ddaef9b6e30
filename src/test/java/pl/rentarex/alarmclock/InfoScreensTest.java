/*
 * Checks the screens reached from the main navigation menu: the credits list, the share screen and
 * the battery-saver guide. openFromMain clicks a menu entry on a fresh MainActivity, asserts the
 * started intent targets the expected activity class, then builds that activity from the same
 * intent, so each screen starts the way the app would launch it. Outgoing intents are read from
 * the shadow's queue of started activities, and the share tests switch on activity resolution to
 * test both the missing-app and present-app paths.
 */
package pl.rentarex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.rentarex.alarmclock.activity.CreditsActivity;
import pl.rentarex.alarmclock.activity.MainActivity;
import pl.rentarex.alarmclock.activity.ShareActivity;
import pl.rentarex.alarmclock.guide.BatterySaverActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Returns the built activity typed as T; the assertion fails if the entry opens a different
     * class, and a null intent (nothing started) throws.
     */
    private static <T extends android.app.Activity> T openFromMain(int entry, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(entry);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void creditsListEveryLibraryAndALinkOpensItsPage() {
        CreditsActivity credits = openFromMain(ViewIds.nav_credits, CreditsActivity.class);
        RecyclerView list = credits.findViewById(ViewIds.credits_list_recycler);
        // Laying out into a 1000x5000 box makes the RecyclerView create rows so child 1 can be
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // The adapter holds 14 entries and the row at index 1 is expected to be Sugar ORM.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("Sugar ORM", ((TextView) list.getChildAt(1).findViewById(ViewIds.credits_list_name)).getText().toString());

        // The row's URL button must fire ACTION_VIEW with that library's page as data.
        list.getChildAt(1).findViewById(ViewIds.credits_list_url_button).performClick();
        Intent view = shadowOf(credits).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://github.com/chennaione/sugar"), view.getData());
    }

    @Test
    public void shareWithTheAppMissingShowsTheErrorAndStartsNothing() {
        ShareActivity share = openFromMain(ViewIds.nav_share, ShareActivity.class);
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, as on a device; without it the start would simply be recorded, so
        // the error path would never run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(ViewIds.twitter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started, and the toast shows a fixed prefix character and a space followed
        // by the share_no_app_error string.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("\u26A0 " + share.getString(R.string.share_no_app_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithTheAppPresentSendsTheMessageToThatPackage() throws Exception {
        ShareActivity share = openFromMain(ViewIds.nav_share, ShareActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A filter for ACTION_SEND, the default category and text/plain matches a plain-text share
        // intent; registering it for a component in the target package lets the package manager
        // resolve the click.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.twitter.android", "com.twitter.Share"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName("com.twitter.android", "com.twitter.Share"), filter);

        share.findViewById(ViewIds.twitter).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.twitter.android", sent.getPackage());
        // The intent is limited to that package and its text only needs to begin with
        // share_message, so anything appended after the message still passes.
        assertEquals(true, sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(share.getString(R.string.share_message)));
    }

    @Test
    public void theGuidesFirstButtonOpensThisAppsDetailsPage() {
        BatterySaverActivity guide = openFromMain(ViewIds.nav_battery_saver, BatterySaverActivity.class);
        // The guide's first button must open the system app-details settings page, with data of
        // the form "package:" plus this app's package name.
        guide.findViewById(ViewIds.battery_saver_action1_button).performClick();
        Intent details = shadowOf(guide).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals(Uri.fromParts("package", guide.getPackageName(), null), details.getData());
    }
}
