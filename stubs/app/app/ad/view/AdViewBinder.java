package app.ad.view;

import android.animation.Animator;
import android.view.View;

import app.core.ViewAnimators;

/**
 * Stand-in for the ad service's ad-view effect: pulses the view it is attached to while started.
 */
public class AdViewBinder {
    public View view;
    public Animator animator;

    public void attach(View view) {
        this.view = view;
    }

    public void start() {
        stop();
        animator = ViewAnimators.startPulseAnimation(view);
    }

    public void stop() {
        ViewAnimators.cancelAll(animator);
        animator = null;
    }
}
