package app.alarm.view;

import android.app.Activity;

import net.grandcentrix.thirtyinch.TiView;

/**
 * A screen that a presenter drives; the presenter reaches the intent and context through it.
 */
public interface AlarmView extends TiView {

    /**
     * The activities shown here return themselves.
     */
    Activity getActivity();

}
