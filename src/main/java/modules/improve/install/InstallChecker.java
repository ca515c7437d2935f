/*
 * Tells whether this app was updated after its first install by comparing the package's last
 * update time with its first install time. A fresh install has the two times equal, so
 * improveInstalled is false.
 */
package modules.improve.install;

import android.content.pm.PackageInfo;

import com.android.base.application.BaseApp;

/**
 * How this app was installed.
 */
public class InstallChecker {

    public static Status getStatus() {
        try {
            PackageInfo info = BaseApp.instance().getPackageManager().getPackageInfo(BaseApp.instance().getPackageName(), 0);
            return new Status(info.lastUpdateTime > info.firstInstallTime);
        } catch (Exception e) {
            return new Status(false);
        }
    }

    public static class Status {
        /** Installed over an earlier version. */
        public final boolean improveInstalled;

        public Status(boolean improveInstalled) {
            this.improveInstalled = improveInstalled;
        }

        public boolean isImproveInstalled() {
            return improveInstalled;
        }
    }
}
