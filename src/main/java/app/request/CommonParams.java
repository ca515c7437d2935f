/*
 * Builds the header map sent with every API request. A single static map is filled lazily: each
 * device and app key is written only if absent, so its first value stays for the life of the
 * process. gps is rewritten on every call, and accessKey whenever a logged-in user has a valid
 * key. Callers receive that same shared map, not a copy.
 */
package app.request;

import android.os.Build;

import androidx.collection.ArrayMap;

import app.util.LocationUtil;

import core.config.AppConfig;
import core.device.DeviceInfo;
import base.tool.TextTool;

import com.android.base.helper.Pref;
import com.bravatro.wodejishi.application.App;

import java.util.Map;

/**
 * describe ： 公共参数拼接
 */

public class CommonParams {

    /**
     * Shared by all requests, so any change a caller makes to the returned map is seen by every
     * later request.
     */
    public static Map<String, Object> commonParams = new ArrayMap<>();


    public static Map<String, Object> buildCommonParams() {
        if (!commonParams.containsKey("deviceId"))
            commonParams.put("deviceId", DeviceInfo.imei);

        if (!commonParams.containsKey("brand"))
            commonParams.put("brand", Build.MANUFACTURER);

        if (!commonParams.containsKey("bs"))
            commonParams.put("bs", "default");

        if (!commonParams.containsKey("appVersion"))
            commonParams.put("appVersion", "1.0.0");

        if (!commonParams.containsKey("os"))
            commonParams.put("os", "android");

        if (!commonParams.containsKey("channel"))
            commonParams.put("channel", DeviceInfo.channel);

        if (!commonParams.containsKey("romVersion"))
            commonParams.put("romVersion", "default");

        if (!commonParams.containsKey("osVersion"))
            commonParams.put("osVersion", Build.VERSION.RELEASE);

        if (!commonParams.containsKey("pkg"))
            commonParams.put("pkg", "com.bravatro.wodejishi");

        if (!commonParams.containsKey("pkgId"))
            commonParams.put("pkgId", AppConfig.getInstance().getPkgId());

        if (!commonParams.containsKey("appId"))
            commonParams.put("appId", AppConfig.getInstance().getAppId());

        if (!commonParams.containsKey("oaid"))
            commonParams.put("oaid", Pref.getString("oaid", ""));

        if (!commonParams.containsKey("mac"))
            commonParams.put("mac", DeviceInfo.mac);

        // Refreshed on every call as "latitude,longitude", e.g. "30.5,114.3".
        commonParams.put("gps", LocationUtil.getLatitude() + "," + LocationUtil.getLongitude());

        // The key is written only when a user exists and TextTool.isValid accepts it.
        if (App.user() != null) {
            String accessKey = App.user().getAccessKey();
            if (TextTool.isValid(accessKey)) {
                commonParams.put("accessKey", accessKey);
            }
        }
        return commonParams;
    }
}
