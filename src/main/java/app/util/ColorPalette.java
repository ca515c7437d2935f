/*
 * Parses a fixed series of color strings when the class loads, keeps three of the results as
 * primaryColor, secondaryColor and accentColor, and discards the rest.
 */
package app.util;

import android.graphics.Color;

/**
 * 项目颜色定义
 */
public class ColorPalette {
    public static final int primaryColor;
    public static final int secondaryColor;
    public static final int accentColor;

    static {
        // Every parse runs during class initialization, so a string that Color.parseColor rejects
        // throws here and makes the class fail to load.
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("#FFEC49");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("");
        Color.parseColor("#FFEC20");
        Color.parseColor("");
        // Only these three results are kept, and their order decides which string each field gets.
        primaryColor = Color.parseColor("");
        secondaryColor = Color.parseColor("");
        accentColor = Color.parseColor("");
        Color.parseColor("");
    }
}
