/*
 * Rounds a view's corners by giving it an outline provider with a rounded rectangle and clipping
 * to that outline; the layout applies this to itself, and the static helper serves other layouts
 * too.
 */
package com.android.base.view.radius;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * 圆角LinearLayout：按 radius 裁剪四角
 */
public class RadiusLinearLayout extends LinearLayout {

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp turned into pixels by the screen density, e.g. 24 px at density 3.
        clipCorners(this, 8 * context.getResources().getDisplayMetrics().density);
    }

    /** 按 radius 裁剪 view 的四角 */
    public static void clipCorners(View view, float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // A radius of zero or less turns clipping off, leaving the corners square.
        view.setClipToOutline(radius > 0);
    }
}
