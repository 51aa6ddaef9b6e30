package pl.rentarex.alarmclock.fragment;

import android.graphics.Color;
import android.view.View;

import app.alarm.ThemeColors;

import h.a.a.i_2;
import h.a.a.j_2;

import pl.rentarex.alarmclock.R;

public abstract class ThemedPresenterFragment<P extends i_2<V>, V extends j_2> extends h.a.a.f_2<P, V> {

    /**
     * Colors keep these defaults until the first m0 loads the theme.
     */
    private boolean darkTheme;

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
     * Subclasses extend this to tint their own views and must call super so the background is
     * painted.
     */
    protected void applyThemeColors() {
        this.backgroundApplied = true;
        View root = this.U();
        if (root != null) {
            View background = root.findViewById(R.id.background);
            if (background != null) {
                int color = ThemeColors.instance.getBackgroundColor(B());
                background.setBackgroundColor(color);
            }
        }
    }

    @Override
    public void i0() {
        super.i0();
        // Cached views are released together with the fragment's view.
        this.clearViewCache();
    }

    // Reloads the theme colors every time the fragment is started.
    @Override
    public void m0() {
        super.m0();
        this.darkTheme = ThemeColors.instance.isDarkTheme(B());
        ThemeColors.instance.applyTheme(B());
        ThemeColors.instance.getAccentColor(B());
        this.primaryTextColor = ThemeColors.instance.getTextColor(B());
        ThemeColors.instance.getSecondaryTextColor(B());
        ThemeColors.instance.getBackgroundColor(B());
        this.lightColor = ThemeColors.instance.getLightColor(B());
        // The secondary color comes from the theme's icon color.
        this.secondaryColor = ThemeColors.instance.getIconColor(B());
        ThemeColors.instance.applyStatusBar(B());
        if (!this.backgroundApplied) {
            // Runs only once per start; the flag is cleared again in n0.
            this.applyThemeColors();
        }

    }

    @Override
    public void n0() {
        super.n0();
        this.backgroundApplied = false;
    }

}
