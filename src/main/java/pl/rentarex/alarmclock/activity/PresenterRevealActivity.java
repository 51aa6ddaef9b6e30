package pl.rentarex.alarmclock.activity;

import android.os.Bundle;

import net.grandcentrix.thirtyinch.TiPresenter;
import net.grandcentrix.thirtyinch.TiView;

import app.alarm.ThemeColors;

/**
 * A RevealActivity that holds a presenter: made in onCreate, with the activity attached as its
 * view while started.
 */
public abstract class PresenterRevealActivity<P extends TiPresenter<V>, V extends TiView> extends RevealActivity {

    private P presenter;

    public abstract P providePresenter();

    public final P getPresenter() {
        return this.presenter;
    }

    protected final int getAccentColor() {
        return ThemeColors.Companion.getAccentColor(this);
    }

    protected final int getDisabledColor() {
        return ThemeColors.Companion.getDisabledColor(this);
    }

    protected final int getTextSecondaryColor() {
        return ThemeColors.Companion.getSecondaryTextColor(this);
    }

    /**
     * Text on cards painted with the secondary text colour takes the background colour.
     */
    protected final int getCardTextColor() {
        return getBackgroundColor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made after super.onCreate, so a subclass can use getPresenter once its own super call
        // returns. A new presenter is made each time the activity is created.
        this.presenter = providePresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onStart() {
        super.onStart();
        // The view is attached only between onStart and onStop. The cast holds because each
        // subclass implements its V.
        this.presenter.attachView((V) this);
    }

    @Override
    protected void onStop() {
        // Detached before super.onStop, mirroring the attach after super.onStart.
        this.presenter.detachView();
        super.onStop();
    }
}
