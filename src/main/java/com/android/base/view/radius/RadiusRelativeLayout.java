/*
 * RelativeLayout with the same 8 dp corner clipping, reusing RadiusLinearLayout.clipCorners so
 * both layouts round their corners identically.
 */
package com.android.base.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角RelativeLayout：按 radius 裁剪四角
 */
public class RadiusRelativeLayout extends RelativeLayout {

    public RadiusRelativeLayout(Context context) {
        this(context, null);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RadiusLinearLayout.clipCorners(this, 8 * context.getResources().getDisplayMetrics().density);
    }
}
