/*
 * Runs MainActivity inside Robolectric from a plain main method and prints the text of every
 * visible TextView on its window. main hands this class to JUnitCore, whose runner builds the
 * Android environment and calls show. show makes AsyncTasks run inline, brings the activity up
 * with window focus, drains the main looper and then walks the decor view with print.
 */
package pl.rentarex.alarmclock.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pl.rentarex.alarmclock.activity.MainActivity;

/**
 * Starts the app: opens MainActivity with Robolectric as the host, on the real manifest and
 * resources, and prints the texts the screen shows. Not a test; run through the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Exits with 0 when show passes and 1 otherwise, after writing each failure's stack trace to
     * standard error.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Visits depth-first, each parent before its children. isShown is false when the view or any
     * ancestor is not visible, so a hidden group is skipped whole. Buttons are TextViews, so their
     * labels print too.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
