// Stand-in for the analytics SDK (an outside service, not rebuilt): it keeps the tracked events in
// memory and logs each one; flush only logs that the queue would be sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {
    public static SensorsDataAPI instance;

    /** Events in the order they were tracked: name, then its properties. */
    public final List<Object[]> events = new ArrayList<>();

    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        events.add(new Object[]{eventName, properties});
        Log.i("SensorsDataAPI", eventName + " " + properties);
    }

    /**
     * This flush leaves the events list as it is, while the SDK's own flush sends its cached
     * events to the server at once.
     */
    public synchronized void flush() {
        Log.i("SensorsDataAPI", "flush " + events.size() + " events");
    }
}
