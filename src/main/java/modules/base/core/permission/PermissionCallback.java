/*
 * Answer to a permission request: onGranted when every permission is granted, otherwise onDenied
 * with the system's rationale flags.
 */
package modules.base.core.permission;

public interface PermissionCallback {
    void onGranted();

    /**
     * @param shouldShowRationale the system would show a reason before asking again
     * @param alwaysDenied        the user has just chosen not to be asked again
     */
    void onDenied(boolean shouldShowRationale, boolean alwaysDenied);
}
