package pl.rentarex.alarmclock.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The switch that turns an alarm on and off in its row.
 */
public class CustomSwitch extends SwitchCompat {

    /**
     * Only the XML-inflation constructor exists, so this view cannot be built in code from a
     * Context alone.
     */
    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
