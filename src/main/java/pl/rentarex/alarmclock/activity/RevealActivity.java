/*
 * Base activity that themes each screen and plays a circular reveal on one chosen view. onCreate
 * applies the stored theme colours before subclasses set their layout. onStart paints the
 * background and toolbar once per start and hides the reveal view. The first window focus after
 * that runs the reveal, centred on intent extras or on a point picked by the RevealDirection given
 * to setRevealView. Subclasses read the colours through the protected getters and may extend
 * applyBackground.
 */
package pl.rentarex.alarmclock.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.ThemeColors;
import app.alarm.core.theme.ThemeResolver;

import kotlin.NoWhenBranchMatchedException;

import pl.rentarex.alarmclock.R;

public abstract class RevealActivity extends AppCompatActivity {
    /**
     * Intent extra names for an explicit reveal centre, in the reveal view's own coordinates; when
     * absent, the direction's default is used.
     */
    private static String revealXKey = "reveal_x";
    private static String revealYKey = "reveal_y";
    private int themeId = Color.BLUE;
    private int primaryColor = Color.BLUE;
    private int backgroundColor = Color.BLACK;
    private int dividerColor = Color.GRAY;
    private int textColor = Color.WHITE;
    private int iconColor = Color.GRAY;
    private int hintColor = Color.GRAY;
    /**
     * True from each onStart until a reveal has run, so the animation plays again every time the
     * activity comes back into view.
     */
    private boolean pendingReveal = true;
    private View revealView;
    private RevealDirection revealDirection = RevealDirection.FROM_CENTER;
    /**
     * Set by applyBackground and cleared in onStop, so the background and toolbar colours are
     * painted once per start.
     */
    private boolean backgroundApplied = false;

    protected final int getPrimaryColor() {
        return this.primaryColor;
    }

    protected final int getTextColor() {
        return this.textColor;
    }

    protected final int getIconColor() {
        return this.iconColor;
    }

    protected final int getHintColor() {
        return this.hintColor;
    }

    protected final int getBackgroundColor() {
        return this.backgroundColor;
    }

    protected final int getDividerColor() {
        return this.dividerColor;
    }

    private final void applyTheme() {
        // ThemeColors.load runs before the getters. setTheme at the end must happen before the
        // subclass's setContentView to affect its views, and onCreate's order provides that.
        ThemeColors.Companion.load(this);
        this.themeId = ThemeColors.Companion.getThemeColor(this);
        this.primaryColor = ThemeColors.Companion.getPrimaryColor(this);
        this.backgroundColor = ThemeColors.Companion.getBackgroundColor(this);
        this.dividerColor = ThemeColors.Companion.getDividerColor(this);
        ThemeColors.Companion.getWindowBackgroundColor(this);
        this.textColor = ThemeColors.Companion.getTextColor(this);
        this.iconColor = ThemeColors.Companion.getIconColor(this);
        this.hintColor = ThemeColors.Companion.getHintColor(this);
        this.setTheme(ThemeResolver.Companion.getThemeForColor(this, this.themeId));
    }

    protected void applyBackground() {
        this.backgroundApplied = true;
        View background = this.findViewById(R.id.background);
        if (background != null) {
            // The window background colour is read fresh here instead of from a field.
            background.setBackgroundColor(ThemeColors.Companion.getWindowBackgroundColor(this));
        }
        // Every screen's toolbar takes the primary colour, the dark one in dark mode.
        View toolbar = this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(this.primaryColor);
        }
    }

    public final void recreateWithTheme() {
        this.applyTheme();
        (new Handler()).post(new Runnable() {
            @Override
            public final void run() {
                recreate();
            }
        });
    }

    protected final void setRevealView(View view, RevealDirection defaultReveal) {
        this.revealView = view;
        this.revealDirection = defaultReveal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applyTheme();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!this.backgroundApplied) {
            this.applyBackground();
        }

        this.pendingReveal = true;
        View view = this.revealView;
        if (view != null) {
            // An invisible view keeps its size for the radius calculation while it waits for the
            // reveal.
            view.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        this.backgroundApplied = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once a reveal has run, later focus gains do nothing until the next onStart sets
        // pendingReveal again.
        if (hasFocus && this.pendingReveal) {
            this.startRevealAnimation();
        }

    }

    private final void startRevealAnimation() {
        View view = this.revealView;
        // Without a reveal view nothing animates and pendingReveal stays true, so every focus gain
        // calls this again.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            int cx = this.getRevealCenterX(view);
            int cy = this.getRevealCenterY(view);
            float radius = this.computeRevealRadius(view, cx, cy);
            // The circle grows from a tenth of the final radius, so a small disc shows at once,
            // and it grows at constant speed over 300 ms.
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy,
                    radius / 10f, radius);
            revealAnimator.setDuration(300L);
            revealAnimator.setInterpolator(new LinearInterpolator());
            revealAnimator.start();
            this.pendingReveal = false;
        }

    }

    // Half the larger side plus the distance of the reveal center from the view's center, with 10% margin.
    private final float computeRevealRadius(View view, int cx, int cy) {
        // Example: a 1000×600 view revealed FROM_LEFT without extras has cx 0 and cy 300. maxDim/2
        // is 500 (integer division) and the centre offset is 500, so the radius is 1.1 × 1000 =
        // 1100. That covers the farthest corner, about 1044 away.
        int maxDim = Math.max(view.getWidth(), view.getHeight());
        double fcx = Math.abs(view.getWidth() / 2.0 - cx);
        double fcy = Math.abs(view.getHeight() / 2.0 - cy);
        double smax = Math.sqrt(Math.pow(fcx, 2d) + Math.pow(fcy, 2d));
        return (float) (1.1f * ((float) (maxDim / 2) + smax));
    }

    private final int getRevealCenterX(View view) {
        Intent intent = this.getIntent();
        // An intent extra overrides the default; FROM_LEFT defaults to the left edge, FROM_RIGHT
        // to the right edge, and the others to half the width.
        switch(this.revealDirection) {
            case FROM_LEFT:
                return intent.getIntExtra(revealXKey, 0);
            case FROM_TOP:
            case FROM_BOTTOM:
            case FROM_CENTER:
                return intent.getIntExtra(revealXKey, view.getWidth() / 2);
            case FROM_RIGHT:
                return intent.getIntExtra(revealXKey, view.getWidth());
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final int getRevealCenterY(View view) {
        Intent intent = this.getIntent();
        // Vertical default: FROM_TOP uses the top edge, FROM_BOTTOM the bottom edge, and the
        // others half the height.
        switch(this.revealDirection) {
            case FROM_LEFT:
            case FROM_RIGHT:
            case FROM_CENTER:
                return intent.getIntExtra(revealYKey, view.getHeight() / 2);
            case FROM_BOTTOM:
                return intent.getIntExtra(revealYKey, view.getHeight());
            case FROM_TOP:
                return intent.getIntExtra(revealYKey, 0);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Chooses only the default centre point; the reveal_x and reveal_y extras take precedence.
     */
    public static enum RevealDirection {
        FROM_TOP,
        FROM_BOTTOM,
        FROM_LEFT,
        FROM_RIGHT,
        FROM_CENTER
    }

}
