// Stand-in for ExpandableLayout (com.github.chuross.library), which the registry does not serve:
// a frame that shows its content when expanded and hides it when collapsed.
package com.github.chuross.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void expand(boolean animate) {
        setVisibility(View.VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200L).start();
        }
    }

    /**
     * Hides at once and ignores animate, unlike the library.
     */
    public void collapse(boolean animate) {
        setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return getVisibility() == View.VISIBLE;
    }
}
