// Stand-in for ViewAnimator (com.github.florent37.viewanimator), which the registry does not
// serve: starts an animation on a view.
package com.github.florent37.viewanimator;

import android.view.View;

public final class ViewAnimator {

    private ViewAnimator() {
    }

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }
}
