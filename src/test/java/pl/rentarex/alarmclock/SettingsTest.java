/*
 * Checks that choices made in SettingsActivity are stored through AppearanceSettings and read back
 * by other screens and widgets: the primary colour, dark mode on, off and auto, and the widget
 * font size. The @Before method builds one SettingsActivity that the tests share, and open clicks
 * a section button and idles so that section is shown before its controls are used.
 */
package pl.rentarex.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import app.alarm.AppearanceSettings;
import app.alarm.ThemeColors;
import app.resource.ids.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pl.rentarex.alarmclock.activity.CreditsActivity;
import pl.rentarex.alarmclock.database.WidgetInfo;
import pl.rentarex.alarmclock.settings.SettingsActivity;
import pl.rentarex.alarmclock.settings.widget.WidgetFontSize;
import pl.rentarex.alarmclock.widget.IconAlarmWidget;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity settings;

    @Before
    public void openSettings() {
        // The executor override comes before the activity is built so loads started during setup
        // run inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void open(int entry) {
        settings.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedPrimaryColourIsStoredAndPaintsTheNextScreen() {
        open(ViewIds.settings_colors_button);
        settings.findViewById(ViewIds.settings_primary_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the primary colour opens a picker fragment tagged "tag"; the test then calls
        // onColorSelected itself, as the picker would, with dialog id 1.
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("tag"));
        settings.onColorSelected(1, Color.GREEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, new AppearanceSettings().getPrimaryColor(settings));

        settings.findViewById(ViewIds.settings_email_button).performClick();
        // The email button starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());

        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        // A CreditsActivity built after the save paints its toolbar and status bar green, so the
        // colour is read from storage when a screen is created.
        assertEquals(Color.GREEN, ((ColorDrawable) credits.findViewById(ViewIds.toolbar).getBackground()).getColor());
        assertEquals(Color.GREEN, credits.getWindow().getStatusBarColor());
    }

    @Test
    public void darkModeOnOffAndAutoGiveDarkLightAndSystemColours() {
        open(ViewIds.settings_colors_button);
        settings.findViewById(ViewIds.settings_enable_dark_mode).performClick();
        // Dark mode on makes the theme dark and the primary colour the stored dark primary.
        assertTrue(ThemeColors.Companion.isDarkTheme(settings));
        assertEquals(new AppearanceSettings().getDarkPrimaryColor(settings), ThemeColors.Companion.getPrimaryColor(settings));

        settings.findViewById(ViewIds.settings_disable_dark_mode).performClick();
        assertFalse(ThemeColors.Companion.isDarkTheme(settings));
        // Dark mode off gives a light theme with a white background.
        assertEquals(Color.WHITE, ThemeColors.Companion.getBackgroundColor(settings));

        settings.findViewById(ViewIds.settings_auto_dark_mode).performClick();
        // Auto follows the system night mode: false under the default configuration, true once the
        // "+night" qualifier is applied, checked through the application context.
        assertFalse(ThemeColors.Companion.isDarkTheme(settings));
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(ThemeColors.Companion.isDarkTheme(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theWidgetFontSizePickedOnTheBarIsTheOneTheWidgetsScaleBy() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(settings));
        // A small icon widget bound to a saved alarm gives the font-size change a widget to
        // redraw.
        int widgetId = widgets.createWidget(IconAlarmWidget.class, R.layout.alarm_widget_small);
        new WidgetInfo(widgetId, MainActivityTest.saveAlarm(6, 0, "").getId()).save();
        open(ViewIds.settings_widgets_button);

        SeekBar bar = settings.findViewById(ViewIds.widget_font_size);
        bar.setProgress(WidgetFontSize.HUGE.ordinal());
        // The listener is called directly with fromUser true, as a user drag would do; the bar's
        // progress is the WidgetFontSize ordinal, so bar positions follow the enum's order.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, WidgetFontSize.HUGE.ordinal(), true);
        assertEquals(WidgetFontSize.HUGE, new AppearanceSettings().getWidgetFontSize(settings));

        // Runs another SettingsActivity through to stop; the assertion below expects the widget
        // view to have been redrawn with the new size by then.
        Robolectric.buildActivity(SettingsActivity.class).setup().stop();
        float sp = settings.getResources().getDisplayMetrics().scaledDensity;
        // HUGE adds 4 sp to the base dimension: with a 20 px base and scaledDensity 1.0 the text
        // must be 24 px, within 0.01.
        float expected = settings.getResources().getDimension(R.dimen.alarm_small_widget_text_size) + 4 * sp;
        assertEquals(expected, ((TextView) widgets.getViewFor(widgetId).findViewById(ViewIds.alarm_widget_small_time)).getTextSize(), 0.01f);
    }
}
