/*
 * Starts looping view animations and returns them so callers can stop them later through
 * cancelAll.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.view.EaseInterpolator;

public class ViewAnimators {

    public static Animator startPulseAnimation(View targetView) {
        // A null view yields null, which cancelAll accepts.
        if (targetView == null) {
            return null;
        }

        // Both axes shrink to 93% and back, forever. The set's 1250 ms duration and easing apply
        // to each child, so one shrink takes 1250 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 0.93f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 0.93f);
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new EaseInterpolator());
        set.setDuration(1250L);
        set.playTogether(scaleX, scaleY);
        set.start();
        return set;
    }

    public static void cancelAll(Animator... animators) {
        if (animators != null) {
            for (Animator animator : animators) {
                // Skips null entries, such as those returned for null views.
                if (animator != null) {
                    animator.cancel();
                }
            }
        }
    }

    public static Animator startRotation(View targetView) {
        if (targetView == null) {
            return null;
        }

        // Given a single value, the rotation runs from the view's current rotation to 360,
        // linearly, taking 5000 ms per pass and repeating forever.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(targetView, "rotation", 360.0f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(-1);
        rotate.setDuration(5000L);
        rotate.start();
        return rotate;
    }
}
