/*
 * Holds an Android 8.0 (API 26) level check and a static minVersion value.
 */
package app.core;

import android.os.Build;

public class ApiLevels {

    public static int minVersion = 30005;

    /**
     * 是否大于或等于Android 8.0版本
     */
    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
