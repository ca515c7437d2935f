/*
 * Collects one analytics event: a name plus a JSONObject of properties filled by chained put
 * calls. doTrack first merges the common device, user and location properties and then passes the
 * event to the SensorsData SDK. track runs this off the caller's thread without flushing, while
 * doTrack(true) flushes at once.
 */
package app.tracking;

import app.util.LocationUtil;

import core.config.AppConfig;
import core.device.DeviceInfo;
import base.util.ThreadUtil;

import com.android.base.application.BaseApp;
import com.android.base.broadcast.BatteryReceiver;
import com.android.base.helper.Pref;
import com.bravatro.wodejishi.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件埋点构建类
 */
public class EventBuilder {

    public String eventName;
    public JSONObject properties;

    public EventBuilder(String eventName) {
        this.eventName = eventName;
        properties = new JSONObject();
    }

    public static EventBuilder create(String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * A JSONException is printed and the builder is still returned, so the chain goes on without
     * that key.
     */
    public EventBuilder putLong(String key, long value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public EventBuilder putString(String key, String value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Runs inside doTrack after the caller's puts, so a caller key with the same name, such as
     * "channel", is overwritten. All the puts share one try block, so if one throws, the later
     * common keys are skipped.
     */
    public final EventBuilder addCommonProperties() {
        try {
            properties.put("userId", App.userId());
            properties.put("channel", DeviceInfo.channel);
            properties.put("imei", DeviceInfo.imei);
            properties.put("is_charging", BatteryReceiver.isCharging);
            properties.put("battery_level", BatteryReceiver.batteryLevel);
            properties.put("is_anonymity", App.isAnonymous() ? 1 : 0);
            // 无定位信息时 area 为 2
            if (LocationUtil.getLongitude() != 0.0 || LocationUtil.getLatitude() != 0.0) {
                properties.put("area", App.isRestrict() ? 1 : 0);
            } else {
                properties.put("area", 2);
            }
            properties.put("lat", LocationUtil.getLatitude());
            properties.put("lon", LocationUtil.getLongitude());
            properties.put("product", AppConfig.getInstance().getProduct());
            properties.put("oaid", Pref.getString("oaid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void track() {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                doTrack(false);
            }
        });
    }

    public void doTrack(boolean now) {
        addCommonProperties();
        SensorsDataAPI sensorsAPI = SensorsDataAPI.sharedInstance(BaseApp.instance());
        // If the SDK instance is null the event is dropped, although the common properties were
        // already added.
        if (sensorsAPI == null) {
            return;
        }
        sensorsAPI.track(eventName, properties);
        if (now) {
            sensorsAPI.flush();
        }
    }

}
