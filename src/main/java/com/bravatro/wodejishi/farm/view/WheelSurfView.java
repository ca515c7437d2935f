/*
 * Draws a prize wheel from a Config and spins it with a ValueAnimator: angle is the clockwise
 * rotation applied to the whole canvas in onDraw, and rotateTo animates it so the chosen sector's
 * middle stops under the top. A Config must be set before spinning; labels, colours and icons are
 * matched to sectors by index.
 */
package com.bravatro.wodejishi.farm.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.ui.listener.DialogImageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 大转盘: the sectors in the configured colours, each with its label and icon, clockwise from the
 * pointer at the top. rotateTo(position) turns the wheel until sector (count - position + 1) % count
 * stops under the pointer, then tells the rotate listener the position and its label.
 */
public class WheelSurfView extends View {
    /**
     * Pixel side of icons produced by scaleIcons; onDraw draws every icon at its own bitmap size.
     */
    public static final int ICON_SIZE = 64;
    public static final int TURNS = 4;
    public static final long ROTATE_MILLIS = 3000L;

    public Config config;
    public DialogImageListener rotateListener;
    public float angle;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null entries stay null, keeping each icon at the same index as its sector.
     */
    public static List<Bitmap> scaleIcons(List<Bitmap> icons) {
        List<Bitmap> scaled = new ArrayList<>();
        for (Bitmap icon : icons) {
            scaled.add(icon == null ? null : Bitmap.createScaledBitmap(icon, ICON_SIZE, ICON_SIZE, true));
        }
        return scaled;
    }

    public static class Config {
        public Integer[] colors;
        public String[] labels;
        public List<Bitmap> icons;
        public int style;
        public int count;
        public int textColorRes;
        public float textSize;

        public Config setColors(Integer[] colors) {
            this.colors = colors;
            return this;
        }

        public Config setLabels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public Config setIcons(List<Bitmap> icons) {
            this.icons = icons;
            return this;
        }

        public Config setStyle(int style) {
            this.style = style;
            return this;
        }

        public Config setCount(int count) {
            this.count = count;
            return this;
        }

        public Config setTextColor(int textColorRes) {
            this.textColorRes = textColorRes;
            return this;
        }

        public Config setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * An unset count falls back to the label count, e.g. 8 labels give 8 sectors; an explicit
         * count is kept as given.
         */
        public Config build() {
            if (count == 0 && labels != null) {
                count = labels.length;
            }
            return this;
        }
    }

    public void setConfig(Config config) {
        this.config = config;
        invalidate();
    }

    public void setRotateListener(DialogImageListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * Math.max keeps a zero count from producing an infinite angle; with 8 sectors each spans 45
     * degrees.
     */
    public float sectorAngle() {
        return 360f / Math.max(1, config.count);
    }

    public void rotateTo(int position) {
        float sector = sectorAngle();
        // Angle that puts the middle of sector (count - position + 1) % count under the pointer:
        // with 8 sectors, position 2 gives 45 - 22.5 = 22.5, which turns sector 7's middle (337.5
        // degrees) to the top.
        float stop = ((position - 1) * sector - sector / 2 + 360f) % 360f;
        // The target drops the current partial turn, then adds TURNS full turns and the stop, so
        // the wheel always moves forward: from 337.5 to stop 22.5 it runs to 1462.5, a travel of
        // 1125 degrees.
        ValueAnimator animator = ValueAnimator.ofFloat(angle, angle - angle % 360f + 360f * TURNS + stop);
        animator.setDuration(ROTATE_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
            if (rotateListener != null) rotateListener.onAnimationUpdate(a);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                angle %= 360f;
                // The double modulo keeps the index in range for positions outside 1..count: count
                // 8 and position 10 give -1 % 8 = -1, then 7, the same sector position 2 lands on.
                int index = ((config.count - position + 1) % config.count + config.count) % config.count;
                String label = config.labels != null && index < config.labels.length ? config.labels[index] : "";
                if (rotateListener != null) rotateListener.onResult(position, label);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null || config.count == 0) {
            return;
        }
        // The wheel is the largest circle centred in the view, e.g. 600 x 800 gives radius 300 at
        // (300, 400).
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = size / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sector = sectorAngle();
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < config.count; i++) {
            // Colours repeat by index, so two colours alternate around the wheel; with none, every
            // sector gets one fallback colour.
            paint.setColor(config.colors != null ? config.colors[i % config.colors.length] : 0xFFFFD54F);
            // Android measures arcs clockwise from three o'clock, so -90 starts sector 0 at the
            // top and the rest follow clockwise.
            canvas.drawArc(bounds, -90 + i * sector, sector, true, paint);
            canvas.save();
            // Turning to the sector's middle lets label and icon be drawn straight above the
            // centre: the label baseline at 0.75 of the radius, the icon's top edge at 0.65,
            // nearer the centre.
            canvas.rotate(i * sector + sector / 2, cx, cy);
            if (config.labels != null && i < config.labels.length) {
                paint.setColor(getResources().getColor(config.textColorRes, null));
                paint.setTextSize(config.textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(config.labels[i], cx, cy - radius * 0.75f, paint);
            }
            if (config.icons != null && i < config.icons.size() && config.icons.get(i) != null) {
                Bitmap icon = config.icons.get(i);
                canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - radius * 0.65f, null);
            }
            canvas.restore();
        }
        canvas.restore();
    }
}
