/*
 * Serves as the base for the app's alarm widgets. On each update it reads the widget appearance
 * settings, lets the subclass build the views for each widget id, tints the background and pushes
 * the result to AppWidgetManager. Context and colours live in fields set at the start of onUpdate,
 * so subclass code reached from createViews reads the current values through the getters.
 * WidgetUpdater refreshes all placed instances of four widget classes by calling onUpdate on new
 * provider objects.
 */
package pl.rentarex.alarmclock.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RemoteViews;

import app.alarm.AppearanceSettings;

import kotlin.NoWhenBranchMatchedException;

import pl.rentarex.alarmclock.R;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    public static final WidgetUpdater updater = new WidgetUpdater();
    private Context context;
    /**
     * These defaults hold only until onUpdate loads the settings; backgroundColor starts at 0,
     * which is fully transparent.
     */
    private int accentColor = Color.BLUE;
    private int backgroundColor;
    private int textColor = Color.WHITE;


    private final void applyTint(RemoteViews views) {
        views.setInt(R.id.widget_background, "setColorFilter", this.backgroundColor);
        // The image alpha is taken from the colour's alpha byte, so a colour of 0x80000000 gives
        // alpha 128, half transparent.
        views.setInt(R.id.widget_background, "setImageAlpha", Color.alpha(this.backgroundColor));
    }

    // Extra sp added to text sizes according to the widget font size setting
    private final float getTextScale() {
        float f;
        Context context = this.context;
        // Without a context, that is before onUpdate has run, text sizes get no adjustment.
        if (context == null) {
            f = 0.0f;
        } else {
            switch (new AppearanceSettings().getWidgetFontSize(context)) {
                case TINY:
                    f = -4.0f;
                    break;
                case SMALL:
                    f = -2.0f;
                    break;
                case NORMAL:
                    f = 0.0f;
                    break;
                case BIG:
                    f = 2.0f;
                    break;
                case HUGE:
                    f = 4.0f;
                    break;
                default:
                    // Reached only if the setting yields a size that none of the cases above map.
                    throw new NoWhenBranchMatchedException();
            }
        }
        return f;
    }

    protected abstract RemoteViews createViews(int widgetId);

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Stored before the loop because createViews and applyTint rely on the context and
        // colours; with an empty id array only the settings are read.
        this.context = context;
        this.accentColor = new AppearanceSettings().getWidgetAccentColor(context);
        this.backgroundColor = new AppearanceSettings().getWidgetBackgroundColor(context);
        this.textColor = new AppearanceSettings().getWidgetTextColor(context);
        for (int widgetId : appWidgetIds) {
            RemoteViews views = createViews(widgetId);
            applyTint(views);
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    protected final int getAccentColor() {
        return this.accentColor;
    }

    /**
     * size is divided by scaledDensity and then set in sp, so a size of 30 at
     * scaledDensity 1.5 with the BIG setting gives 30/1.5 + 2 = 22 sp. Without a context the
     * density stays 1.
     */
    protected final void setScaledTextSize(RemoteViews views, int viewId, float size) {
        Context context = this.context;
        float scaledDensity = 1.0f;
        if (context != null) {
            Resources resources = context.getResources();
            // Missing resources or display metrics also leave the density at 1.
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    scaledDensity = displayMetrics.scaledDensity;
                }
            }
        }
        views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, (size / scaledDensity) + getTextScale());
    }

    protected final Context getContext() {
        return this.context;
    }

    protected final int getTextColor() {
        return this.textColor;
    }

    public static final class WidgetUpdater {
        /**
         * Private constructor, so the static updater field is the only instance.
         */
        private WidgetUpdater() {
        }

        public final void updateAllWidgets(Context context) {
            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            // Each widget class is queried for its own ids, so a class with no placed widgets gets
            // an empty array and nothing is redrawn for it.
            new IconAlarmWidget().onUpdate(context, instance, instance.getAppWidgetIds(
                    new ComponentName(context, IconAlarmWidget.class)));
            new RowAlarmWidget2().onUpdate(context, instance, instance.getAppWidgetIds(
                    new ComponentName(context, RowAlarmWidget2.class)));
            new SmallAlarmWidget().onUpdate(context, instance, instance.getAppWidgetIds(
                    new ComponentName(context, SmallAlarmWidget.class)));
            new RowAlarmWidget().onUpdate(context, instance, instance.getAppWidgetIds(
                    new ComponentName(context, RowAlarmWidget.class)));
        }
    }
}
