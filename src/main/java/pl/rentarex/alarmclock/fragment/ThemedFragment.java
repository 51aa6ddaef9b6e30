package pl.rentarex.alarmclock.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.alarm.ThemeColors;

import pl.rentarex.alarmclock.R;

public abstract class ThemedFragment extends Fragment {

    /**
     * True once the background has been painted during this start; reset in n0 so each start
     * paints it once.
     */
    private boolean backgroundApplied;

    private int accentColor = Color.BLUE;

    private int textColor = Color.BLACK;

    private int secondaryTextColor = Color.GRAY;

    private int iconColor = Color.GRAY;

    public abstract void resetViews();

    protected final int getAccentColor() {
        return this.accentColor;
    }

    protected final int getIconColor() {
        return this.iconColor;
    }

    protected final int getTextColor() {
        return this.textColor;
    }

    protected final int getSecondaryTextColor() {
        return this.secondaryTextColor;
    }

    protected void applyBackground() {
        this.backgroundApplied = true;
        // The background is painted only if the layout has a view with the background id.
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
        this.resetViews();
    }

    // Reloads the theme colors every time the fragment is started.
    @Override
    public void m0() {
        super.m0();
        // Results not stored here are still fetched, in case the calls have effects inside
        // ThemeColors.
        ThemeColors.instance.isDarkTheme(B());
        ThemeColors.instance.applyTheme(B());
        this.accentColor = ThemeColors.instance.getAccentColor(B());
        this.textColor = ThemeColors.instance.getTextColor(B());
        this.secondaryTextColor = ThemeColors.instance.getSecondaryTextColor(B());
        ThemeColors.instance.getBackgroundColor(B());
        ThemeColors.instance.getLightColor(B());
        this.iconColor = ThemeColors.instance.getIconColor(B());
        ThemeColors.instance.applyStatusBar(B());
        // Skips repainting when a subclass already applied the background during this start.
        if (!this.backgroundApplied) {
            this.applyBackground();
        }

    }

    @Override
    public void n0() {
        super.n0();
        // Cleared on stop so the next start paints the background again with the current theme.
        this.backgroundApplied = false;
    }

}
