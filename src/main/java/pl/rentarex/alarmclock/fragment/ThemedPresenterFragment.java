/*
 * Base for fragments driven by a ThirtyInch presenter; like ThemedFragment, it reloads theme
 * values on every start and stores the dark-theme flag and the primary text, light and secondary
 * colors for subclasses. onStart then calls applyThemeColors, which paints the view with id
 * background and is the hook subclasses extend to tint their own views. onDestroyView calls
 * clearViewCache after the superclass has destroyed the view.
 */
package pl.rentarex.alarmclock.fragment;

import android.graphics.Color;
import android.view.View;

import app.alarm.ThemeColors;

import net.grandcentrix.thirtyinch.TiFragment;
import net.grandcentrix.thirtyinch.TiPresenter;
import net.grandcentrix.thirtyinch.TiView;

import pl.rentarex.alarmclock.R;

public abstract class ThemedPresenterFragment<P extends TiPresenter<V>, V extends TiView> extends TiFragment<P, V> {

    /**
     * Colors keep these defaults until the first onStart loads the theme.
     */
    private boolean darkTheme;

    /**
     * Set in applyThemeColors and cleared in onStop; it decides whether onStart calls
     * applyThemeColors.
     */
    private boolean backgroundApplied;

    private int primaryTextColor = Color.BLACK;

    private int lightColor = Color.WHITE;

    private int secondaryColor = Color.GRAY;

    public abstract void clearViewCache();

    protected final int getLightColor() {
        return this.lightColor;
    }

    protected final int getSecondaryColor() {
        return this.secondaryColor;
    }

    protected final int getPrimaryTextColor() {
        return this.primaryTextColor;
    }

    protected final boolean isDarkTheme() {
        return this.darkTheme;
    }

    /**
     * AlarmListFragment's override calls this first, so the background is painted and the flag is
     * set before its own tints are applied.
     */
    protected void applyThemeColors() {
        this.backgroundApplied = true;
        View root = this.getView();
        if (root != null) {
            View background = root.findViewById(R.id.background);
            if (background != null) {
                int color = ThemeColors.Companion.getBackgroundColor(getContext());
                background.setBackgroundColor(color);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    // Reloads the theme colors every time the fragment is started.
    @Override
    public void onStart() {
        super.onStart();
        this.darkTheme = ThemeColors.Companion.isDarkTheme(getContext());
        ThemeColors.Companion.applyTheme(getContext());
        ThemeColors.Companion.getAccentColor(getContext());
        this.primaryTextColor = ThemeColors.Companion.getTextColor(getContext());
        ThemeColors.Companion.getSecondaryTextColor(getContext());
        ThemeColors.Companion.getBackgroundColor(getContext());
        this.lightColor = ThemeColors.Companion.getLightColor(getContext());
        // The secondary color comes from the theme's icon color, not its secondary text color.
        this.secondaryColor = ThemeColors.Companion.getIconColor(getContext());
        ThemeColors.Companion.applyStatusBar(getContext());
        if (!this.backgroundApplied) {
            // Runs only once per start; the flag is cleared again in onStop.
            this.applyThemeColors();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here makes every later start repaint the background and re-tint the
        // views.
        this.backgroundApplied = false;
    }

}
