/*
 * Checks that CommonParams fills deviceId, os and gps on the first build and then keeps them.
 * accessKey is added only once a user with a non-blank key exists.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.farm.model.VmAccountInfo;

import core.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {

    @Test
    public void firstValuesStayAndAccessKeyJoinsOnceValid() {
        // The map is static, so it is emptied for the first build to read this device id.
        CommonParams.commonParams.clear();
        DeviceInfo.imei = "imei-1";
        App.setUser(null);
        Map<String, Object> params = CommonParams.buildCommonParams();
        assertEquals("imei-1", params.get("deviceId"));
        assertEquals("android", params.get("os"));
        // No location fix gives gps as 0.0,0.0.
        assertEquals("0.0,0.0", params.get("gps"));
        assertFalse(params.containsKey("accessKey"));

        VmAccountInfo user = new VmAccountInfo();
        user.accessKey = "  ";
        App.setUser(user);
        // A key of only spaces counts as no key.
        assertFalse(CommonParams.buildCommonParams().containsKey("accessKey"));

        DeviceInfo.imei = "imei-2";
        user.accessKey = "key-1";
        params = CommonParams.buildCommonParams();
        // The device id stays imei-1 even after DeviceInfo changes, while the now-valid key is
        // added.
        assertEquals("imei-1", params.get("deviceId"));
        assertEquals("key-1", params.get("accessKey"));
    }
}
