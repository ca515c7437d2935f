/*
 * Tests the HomeGame tab page on the launched app. The floating box goes either on a pageLoaded
 * bridge message or five seconds after onPageFinished. The new-user guide follows two seconds
 * after start, gated by the server's newUser flag. closeCurPage is ignored on the tabs page, the
 * wheel overlay is filled from the server and reloads the page when closed, and the download
 * listener treats apk downloads differently from other files.
 */
package com.bravatro.wodejishi.controller.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.controller.StartedApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeGameTest extends StartedApp {

    @Test
    public void pageLoadedRemovesTheBoxAndTheGuideComesTwoSecondsAfterStart() {
        // Set in the server's conf before launch, so the app sees it in the first config it loads.
        server.conf.put("newUser", true);
        launch();
        HomeGame game = (HomeGame) shownPage();
        assertNotNull(game.findView(R.id.v_floating_box));
        // Feeds the JSON as the page would send it, with "1" as the callback id; the box goes at
        // once, but the guide still waits for its start timer.
        game.webView.receive("{\"func\":\"pageLoaded\"}", "1");
        assertNull(game.findView(R.id.v_floating_box));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The 2000 ms on top of the 200 ms launch() already advanced carries the clock past the
        // two-second mark from start.
        advance(2000);
        assertEquals("新手引导", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void boxGoesFiveSecondsAfterThePageFinishesAndReturningUsersGetNoGuide() {
        server.conf.put("newUser", false);
        launch();
        HomeGame game = (HomeGame) shownPage();
        // Calls the WebViewClient directly, as the web view would when the asset page finishes.
        shadowOf(web(game.webView)).getWebViewClient().onPageFinished(web(game.webView), "file:///android_asset/web/index.html");
        // 4900 ms and then 200 more bracket the box's removal at five seconds after
        // onPageFinished.
        advance(4900);
        assertNotNull(game.findView(R.id.v_floating_box));
        advance(200);
        assertNull(game.findView(R.id.v_floating_box));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void closingFromTheTabsPageLeavesItShown() {
        launch();
        HomeGame game = (HomeGame) shownPage();
        // On the tabs page closeCurPage must not pop anything, so the same instance is still shown
        // afterwards.
        game.webView.receive("{\"func\":\"closeCurPage\"}", "3");
        advance(100);
        assertSame(game, shownPage());
    }

    @Test
    public void wheelOpensWithTheServersSpinsAndClosingItRefreshesTheFarm() {
        launch();
        HomeGame game = (HomeGame) shownPage();
        game.webView.receive("{\"func\":\"goto_dazhuanpan\"}", "2");
        // The overlay appears only after the server's spin count arrives, which is "5" here.
        await(() -> shownView(R.id.tv_left_times) != null);
        assertEquals("5", ((TextView) shownView(R.id.tv_left_times)).getText().toString());
        shownView(R.id.btn_close).performClick();
        // Closing the wheel tells the farm page to refresh by evaluating a script containing
        // webReload.
        assertTrue(lastJs(game.webView).contains("webReload"));
    }

    @Test
    public void apkDownloadsInTheAppOtherFilesGoToTheSystem() {
        launch();
        HomeGame game = (HomeGame) shownPage();
        DownloadListener listener = shadowOf(web(game.webView)).getDownloadListener();
        // The apk MIME type sends this one to DownloadManager with a toast. The next URL has no
        // MIME type and a query after ".apk", so it goes out as an ACTION_VIEW intent and the
        // request count stays at 1.
        listener.onDownloadStart("http://127.0.0.1/app.apk", "", "", "application/vnd.android.package-archive", 10);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        listener.onDownloadStart("http://127.0.0.1/file.apk?v=2", "", "", "", 10);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }
}
