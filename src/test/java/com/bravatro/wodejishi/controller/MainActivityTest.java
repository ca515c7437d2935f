/*
 * Tests MainActivity as launched by StartedApp. They cover the startup config, the anonymous
 * account and the tab set; the update dialog driven by the server's latestVersion; the two-press
 * back exit, where a web tab walks its history first; and the hot splash shown once on return from
 * the background. A test that needs a particular server state sets it before calling launch(),
 * because launch() starts the activity and then waits for the config and the account.
 */
package com.bravatro.wodejishi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.base.helper.Pref;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.controller.ad.SplashHotActivity;
import com.bravatro.wodejishi.controller.homes.HomeGame;
import com.bravatro.wodejishi.controller.homes.HomeHowGetMoney;
import com.bravatro.wodejishi.model.Tab;
import com.bravatro.wodejishi.remote.model.VmConf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainActivityTest extends StartedApp {

    @Test
    public void startLoadsConfAndAnonymousAccountAndShowsTheGameTab() {
        launch();
        assertTrue(VmConf.get().isShowTable);
        assertTrue(App.isAnonymous());
        // The stored "user" preference must hold the access key of the account now in App, which
        // shows the account was saved as well as loaded.
        assertTrue(Pref.getString("user", "").contains(App.user().getAccessKey()));
        // Five tabs in this order for this account; HomeTest shows the set without TASK once the
        // vip flag changes.
        assertEquals(Arrays.asList(Tab.GAME, Tab.MONEY, Tab.INCOME, Tab.TASK, Tab.ME), tabs());
        assertEquals(Tab.GAME, selectedTab());
        HomeGame game = (HomeGame) shownPage();
        assertTrue(shadowOf(web(game.webView)).getLastLoadedUrl().contains("android_asset/web/index.html?time="));
        // anonymous: no floating button; the app is current, so no update dialog
        assertEquals(View.GONE, game.findView(R.id.floating_btn_tv).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionCheckShowsTheUpdateDialogOnlyForANewerVersion() {
        // Must be set before launch, since the version check runs during startup and the dialog
        // only follows a newer version than the app's own.
        server.latestVersion = "1.2.0";
        launch();
        // The dialog appears only once the server's reply is handled on the main thread, so the
        // looper is run until it shows.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("发现新版本 1.2.0", dialog.getTitle().toString());
    }

    @Test
    public void backExitsOnASecondPressWithinTwoSeconds() {
        launch();
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2500 ms of virtual time passes the two-second window, so the next press that reaches
        // MainActivity counts as a first press again.
        advance(2500);
        // a web tab walks its history first, then asks MainActivity too
        select(Tab.MONEY);
        HomeHowGetMoney money = (HomeHowGetMoney) shownPage();
        shadowOf(web(money.webView)).setCanGoBack(true);
        // With history available the press only calls goBack and shows no toast, so the toast
        // count stays at the one from the first press.
        activity.onBackPressed();
        assertEquals(1, shadowOf(web(money.webView)).getGoBackInvocations());
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(web(money.webView)).setCanGoBack(false);
        // Without history the press falls through to MainActivity and, outside the window, shows a
        // second toast; the press right after, within two seconds, finishes the activity.
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackFromTheBackgroundShowsTheSplashOnce() {
        launch();
        // A full pause, stop, restart, start and resume cycle acts as leaving the app and coming
        // back, and the first return starts SplashHotActivity.
        controller.pause().stop().restart().start().resume();
        assertEquals(SplashHotActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // back from the splash itself
        controller.pause().stop().restart().start().resume();
        // getNextStartedActivity consumed the splash intent above, so null here means the second
        // return started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
