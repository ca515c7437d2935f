/*
 * Cancels a countdown timer, and does nothing when it is null.
 */
package app.util;

import android.os.CountDownTimer;

/**
 * 倒计时工具
 */
public class TimerUtils {

    public static void cancel(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
