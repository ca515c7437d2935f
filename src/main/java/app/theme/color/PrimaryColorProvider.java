/*
 * Supplies opaque white as the status bar color value.
 */
package app.theme.color;

import android.graphics.Color;

import app.click.ValueProvider;

/**
 * 状态栏颜色：白底
 */
public class PrimaryColorProvider implements ValueProvider {
    @Override
    public int getValue() {
        return Color.WHITE;
    }
}
