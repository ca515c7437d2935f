/*
 * View helpers that accept null views and take dp values that are converted with the system
 * display density.
 */
package base.util;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View 工具：显示隐藏、外边距（dp）、加载布局
 */
public class ViewUtils {

    /** 屏幕密度 */
    public static float scale = Resources.getSystem().getDisplayMetrics().density;

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
     * truncates to 28.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * scale + 0.5f);
    }

    /**
     * All four arguments are dp. The call does nothing unless the view's layout params support
     * margins.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
            view.setLayoutParams(params);
        }
    }

    /**
     * parent must be non-null because it supplies the context; the view is returned without being
     * attached.
     */
    public static View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
