/*
 * Requests READ_CALENDAR and WRITE_CALENDAR by adding a viewless RequestFragment to the activity.
 * In onCreate the fragment asks the system or opens the app settings. When the result returns, it
 * removes itself and answers the callback. request answers at once when both permissions are
 * already granted. goToSettings reports only a grant; coming back without both permissions calls
 * nothing.
 */
package modules.base.core.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for the calendar permissions through a page-less fragment and reports the answer.
 */
public class PermissionRequester {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final int REQUEST_CODE = 3001;

    public static void request(FragmentActivity activity, PermissionCallback callback) {
        // With no permission missing, the answer comes synchronously and no fragment is added.
        if (count(activity, false) == 0) {
            callback.onGranted();
        } else {
            // -1 marks a permission request rather than a settings visit.
            attach(activity, callback, -1);
        }
    }

    /**
     * Opens this app's system settings; back from there, a granted permission reaches onGranted.
     */
    public static void goToSettings(FragmentActivity activity, int requestCode, PermissionCallback callback) {
        attach(activity, callback, requestCode);
    }

    /** How many of the permissions are not granted, or with rationale, would show a reason first. */
    public static int count(FragmentActivity activity, boolean rationale) {
        int n = 0;
        for (String permission : PERMISSIONS) {
            if (rationale ? activity.shouldShowRequestPermissionRationale(permission)
                    : activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) n++;
        }
        return n;
    }

    public static void attach(FragmentActivity activity, PermissionCallback callback, int settingsCode) {
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.settingsCode = settingsCode;
        // Recorded before asking, so done can detect a fresh never-ask-again choice: the rationale
        // showed before the denial but not after it.
        fragment.rationaleBefore = count(activity, true) > 0;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        public PermissionCallback callback;
        public int settingsCode;
        public boolean rationaleBefore;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // callback is set only by attach, so a RequestFragment made any other way asks for
            // nothing.
            if (callback == null) {
                return;
            }
            if (settingsCode < 0) {
                requestPermissions(PERMISSIONS, REQUEST_CODE);
            } else {
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().getPackageName(), null)), settingsCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            if (requestCode == REQUEST_CODE) {
                done(true);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Any result code counts, because the settings screen returns no answer; done checks
            // the permissions again itself.
            if (requestCode == settingsCode) {
                done(false);
            }
        }

        /** Reports the answer (a denial only when asked) and leaves. */
        public void done(boolean reportDenial) {
            // requireActivity throws if the fragment is no longer attached, so the activity is
            // taken before anything else.
            FragmentActivity activity = requireActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (count(activity, false) == 0) {
                callback.onGranted();
            } else if (reportDenial) {
                boolean rationale = count(activity, true) > 0;
                // If a rationale showed before and none shows now, alwaysDenied is true. A first
                // plain denial gives rationale true and alwaysDenied false.
                callback.onDenied(rationale, rationaleBefore && !rationale);
            }
        }
    }
}
