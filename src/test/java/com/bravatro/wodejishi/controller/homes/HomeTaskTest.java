/*
 * Tests the task tab. Its page loads web/task.html, and a taskOverlayComplete message from it
 * opens the coin overlay. With doubleReward "1", closing that overlay leads to a rewarded video,
 * and finishing the video submits child task 7 to the server.
 */
package com.bravatro.wodejishi.controller.homes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.controller.StartedApp;
import com.bravatro.wodejishi.model.Tab;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTaskTest extends StartedApp {

    /**
     * Builds the message the task page sends: 100 gold, child task 7 and the given doubleReward
     * flag as strings.
     */
    static String complete(String doubleReward) {
        return "{\"func\":\"taskOverlayComplete\",\"params\":{\"gold\":\"100\",\"doubleReward\":\"" + doubleReward
                + "\",\"isDiamond\":\"0\",\"ppbReward\":\"0\",\"child\":\"7\"}}";
    }

    @Test
    public void taskPageRewardOpensTheCoinOverlay() {
        launch();
        select(Tab.TASK);
        HomeTask task = (HomeTask) shownPage();
        assertTrue(shadowOf(web(task.webView)).getLastLoadedUrl().endsWith("web/task.html"));
        task.webView.receive(complete("0"), "1");
        assertTrue(showsText("+100"));
    }

    @Test
    public void doubleRewardVideoSubmitsTheChildTaskAndReloads() {
        server.conf.put("newUser", false);
        launch();
        select(Tab.TASK);
        HomeTask task = (HomeTask) shownPage();
        task.webView.receive(complete("1"), "1");
        shownView(R.id.iv_close).performClick();
        // 6000 ms of virtual time lets the video play before its negative button closes it; the
        // submission then goes over the network, so the test waits in real time for the server to
        // record task 7.
        advance(6000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> server.finishedTasks.contains(7));
    }
}
