/*
 * Checks installation by asking the package manager for the package's info, with flags 0. A
 * NameNotFoundException means the package is absent; any other return means it is present.
 */
package modules.base.core.util;

import android.content.pm.PackageManager;

import com.android.base.application.BaseApp;

public class PackageUtils {

    /**
     * Whether a package of this name is installed on the device.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            BaseApp.instance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
