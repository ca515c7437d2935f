/*
 * Detects repeated taps across the whole app through one static timestamp that every caller
 * shares.
 */
package app.ad;

public class RepeatTapGuard {
    public static long lastCheckMillis = -1L;
    public static final Long minIntervalMillis = 600L;

    public static boolean isRepeatTap() {
        long currentMillis = System.currentTimeMillis();
        if (lastCheckMillis == -1L) {
            // 首次点击
            lastCheckMillis = currentMillis;
            return false;
        }

        // The 600 ms window is inclusive and measured from the previous call, whether or not that
        // call counted as a repeat: calls at 0, 500 and 1000 ms return false, true, true.
        boolean isRepeatTap = (currentMillis - lastCheckMillis) <= minIntervalMillis;
        lastCheckMillis = currentMillis;
        return isRepeatTap;
    }
}
