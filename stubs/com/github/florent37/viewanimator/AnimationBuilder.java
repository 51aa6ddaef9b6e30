// Stand-in for ViewAnimator (com.github.florent37.viewanimator), which the registry does not
// serve: a bounce-in (scale and fade up from nothing) of the given length.
package com.github.florent37.viewanimator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public final class AnimationBuilder {

    private final View view;
    private final AnimatorSet set = new AnimatorSet();

    AnimationBuilder(View view) {
        this.view = view;
    }

    public AnimationBuilder bounceIn() {
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setInterpolator(new OvershootInterpolator());
        return this;
    }

    public AnimationBuilder duration(long millis) {
        set.setDuration(millis);
        return this;
    }

    public void start() {
        set.start();
    }
}
