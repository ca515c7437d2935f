/*
 * Supplies a fully transparent color value, with alpha 0.
 */
package app.theme.color;

import android.graphics.Color;

import app.click.ValueProvider;

/**
 * 状态栏颜色：透明（页面自己的背景延伸到状态栏）
 */
public class SecondaryColorProvider implements ValueProvider {
    @Override
    public int getValue() {
        return Color.TRANSPARENT;
    }
}
