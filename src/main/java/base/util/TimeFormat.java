/*
 * Formats a countdown as hours, minutes and seconds.
 */
package base.util;

import java.util.Locale;

/**
 * 时间格式
 */
public class TimeFormat {

    /** 倒计时文字，如 01:05:09 */
    public static String formatCountdown(long millis) {
        long seconds = Math.max(0, millis / 1000);
        // Example: 3,909,000 ms is 3,909 s, which shows as 01:05:09. Negative input shows as
        // 00:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
