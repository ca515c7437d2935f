/*
 * Reads the app label and version code from the package manager on each call, through a lazily
 * created shared instance.
 */
package base.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.base.application.BaseApp;

/**
 * 应用信息：名称与版本号
 */
public class AppInfo {

    public static AppInfo instance;

    /**
     * The unsynchronized check means two threads could each create an instance; the instances hold
     * no state.
     */
    public static AppInfo get() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public String getAppName() {
        return BaseApp.instance().getApplicationInfo().loadLabel(BaseApp.instance().getPackageManager()).toString();
    }

    public int getAppCode() {
        try {
            PackageInfo info = BaseApp.instance().getPackageManager().getPackageInfo(BaseApp.instance().getPackageName(), 0);
            // The long version code is narrowed to int, and the package lookup returns 0 when the
            // package is not found.
            return (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
