/*
 * Base fragment that reloads theme colors from ThemeColors on each start, keeps several of them in
 * fields for subclasses through the protected getters, and paints the view with id background.
 * onStart reads the colors and then calls applyBackground unless the flag is already set; onStop
 * clears the flag so the next start paints again. After the view is destroyed, resetViews lets
 * subclasses drop their view references.
 */
package pl.rentarex.alarmclock.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.alarm.ThemeColors;

import pl.rentarex.alarmclock.R;

public abstract class ThemedFragment extends Fragment {

    /**
     * True once the background has been painted during this start; reset in onStop so each start
     * paints it once.
     */
    private boolean backgroundApplied;

    /**
     * These defaults hold until the first onStart replaces them with theme values.
     */
    private int accentColor = Color.BLUE;

    private int textColor = Color.BLACK;

    private int secondaryTextColor = Color.GRAY;

    private int iconColor = Color.GRAY;

    private int selectedColor = Color.BLUE;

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

    protected final int getSelectedColor() {
        return this.selectedColor;
    }

    /**
     * The flag is set before the lookup, so a view without a background element still counts as
     * painted for this start; an override that skips super leaves the flag false.
     */
    protected void applyBackground() {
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
        // Runs after the superclass has destroyed the view, so subclasses clear references to
        // views that are no longer shown.
        this.resetViews();
    }

    // Reloads the theme colors every time the fragment is started.
    @Override
    public void onStart() {
        super.onStart();
        ThemeColors.Companion.isDarkTheme(getContext());
        ThemeColors.Companion.applyTheme(getContext());
        this.accentColor = ThemeColors.Companion.getAccentColor(getContext());
        this.textColor = ThemeColors.Companion.getTextColor(getContext());
        this.secondaryTextColor = ThemeColors.Companion.getSecondaryTextColor(getContext());
        ThemeColors.Companion.getBackgroundColor(getContext());
        ThemeColors.Companion.getLightColor(getContext());
        this.iconColor = ThemeColors.Companion.getIconColor(getContext());
        this.selectedColor = ThemeColors.Companion.getPrimaryColor(getContext());
        ThemeColors.Companion.applyStatusBar(getContext());
        // Painting is skipped if it has already been done since the last onStop.
        if (!this.backgroundApplied) {
            this.applyBackground();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        this.backgroundApplied = false;
    }

}
