/*
 * Checks SplashHotActivity's two ways of closing, under the default VmConf and under one whose
 * splashAdTimeOut is zero. With a loaded ad the timeout timer stays null and the activity finishes
 * about three seconds in. With a zero timeout it finishes during setup, before any ad view is
 * added to the container.
 */
package com.bravatro.wodejishi.controller.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import com.bravatro.wodejishi.remote.model.VmConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashHotActivityTest {

    @Test
    public void loadedAdCancelsTheTimeoutAndClosesOnDismiss() {
        VmConf.set(new VmConf());
        SplashHotActivity splash = Robolectric.buildActivity(SplashHotActivity.class).setup().get();
        assertEquals(1, splash.splashContainer.getChildCount());
        // A null timer shows the loaded ad left no timeout pending.
        assertNull(splash.countDownTimer);
        // 2900 ms and then 200 more bracket the close between 2.9 and 3.1 seconds of virtual time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timeoutClosesItBeforeAnyAd() {
        VmConf conf = new VmConf();
        conf.splashAdTimeOut = 0;
        VmConf.set(conf);
        SplashHotActivity splash = Robolectric.buildActivity(SplashHotActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(0, splash.splashContainer.getChildCount());
    }
}
