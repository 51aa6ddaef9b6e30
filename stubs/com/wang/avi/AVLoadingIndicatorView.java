// Stand-in for AVLoadingIndicatorView (com.wang.avi), which the registry does not serve: an
// indeterminate progress indicator shown while the alarms load.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
