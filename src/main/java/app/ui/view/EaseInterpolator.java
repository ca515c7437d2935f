/*
 * Follows half a cosine wave: input 0 gives 0, 0.5 gives 0.5, and 1 gives 1.
 */
package app.ui.view;

import android.view.animation.Interpolator;

/**
 * 缓入缓出：两端慢、中间快
 */
public class EaseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
