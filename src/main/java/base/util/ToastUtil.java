/*
 * Shows short toasts from any thread; empty or null messages are dropped.
 */
package base.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.base.application.BaseApp;

/**
 * Toast 提示，任意线程可调用
 */
public class ToastUtil {

    public static void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A toast must be created on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.instance(), message, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread, the call is reposted to the main looper and runs the same
            // method again there.
            new Handler(Looper.getMainLooper()).post(() -> show(message));
        }
    }
}
