/*
 * Reads the last cached fix, trying the network provider first and then GPS. It requests no new
 * fix. The latitude and longitude helpers each read the location again, so the two values may come
 * from different fixes.
 */
package app.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.android.base.application.BaseApp;

/**
 * 最近一次定位，无定位时为 0.0
 */
public class LocationUtil {

    public static Location lastLocation() {
        try {
            LocationManager manager = (LocationManager) BaseApp.instance().getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // GPS is asked only when the network provider has no cached fix; both may return null.
            return location != null ? location : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // 无定位权限或无定位服务
            return null;
        }
    }

    public static double getLatitude() {
        Location location = lastLocation();
        // 0.0 stands for both "no fix" and a real zero coordinate, and callers cannot tell them
        // apart.
        return location == null ? 0.0 : location.getLatitude();
    }

    public static double getLongitude() {
        Location location = lastLocation();
        return location == null ? 0.0 : location.getLongitude();
    }
}
