/*
 * Callback contract for a dialog image: animation ticks, a coded result with a message, and the
 * ready image view.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface DialogImageListener {
    void onAnimationUpdate(ValueAnimator valueAnimator);

    void onResult(int code, String message);

    void onImageReady(ImageView imageView);
}
