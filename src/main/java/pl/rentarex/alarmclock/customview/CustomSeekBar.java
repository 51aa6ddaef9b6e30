/*
 * Wraps the framework seek bar listener so callers get just the progress value, and only for
 * changes flagged as made by the user.
 */
package pl.rentarex.alarmclock.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that reports only the new value, and only for changes the user makes.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setProgress reports fromUser as false, so a value set here never reaches the
     * OnValueChangedListener.
     */
    public void setProgressValue(int value) {
        setProgress(value);
    }

    public void setOnSeekChangeListener(final OnValueChangedListener listener) {
        // A seek bar keeps a single change listener, so this replaces any set before.
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onValueChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
