/*
 * Checks that an app-click event reaches the SensorsData API under the name AppClick. Its
 * properties must carry the page, the element, the user id and the common properties: anonymity
 * flag, area and product.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;

import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.farm.model.VmAccountInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void clickReachesAnalyticsWithCommonProperties() throws Exception {
        VmAccountInfo user = new VmAccountInfo();
        user.userId = "u7";
        App.setUser(user);
        // The events list is shared by the SDK instance, so it is emptied to make the first
        // recorded event this test's.
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(App.instance());
        api.events.clear();
        EventTracker.trackAppClick("home", "GAME");
        // The event may be recorded after trackAppClick returns, so the test polls for up to about
        // two seconds.
        for (int i = 0; i < 200 && api.events.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("AppClick", api.events.get(0)[0]);
        JSONObject properties = (JSONObject) api.events.get(0)[1];
        assertEquals("home", properties.getString("element_page"));
        assertEquals("GAME", properties.getString("element_name"));
        assertEquals("u7", properties.getString("userId"));
        // A user built with new VmAccountInfo is sent with is_anonymity 0.
        assertEquals(0, properties.getInt("is_anonymity"));
        // No location fix: area 2.
        assertEquals(2, properties.getInt("area"));
        assertEquals("wodejishi", properties.getString("product"));
    }
}
