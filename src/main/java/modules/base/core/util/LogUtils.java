/*
 * Writes errors to Logcat under the tag "App"; a null message logs as "null".
 */
package modules.base.core.util;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "App";

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
