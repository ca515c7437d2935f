/*
 * Base class for Robolectric tests that run MainActivity against a local GameServer. Each test
 * gets a fresh server, and HOST_PROPERTY is pointed at that server's URL before launch() builds
 * the activity and waits for it. await() drives the main looper in real time so network replies
 * can land; advance() moves virtual time so delayed posts run. The tab, page, web and view-search
 * helpers read Home's TabLayout, its child fragments and the decor views of the activity and of
 * any showing dialogs. After each test the activity is torn down before the server stops.
 */
package com.bravatro.wodejishi.controller;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.request.CommonParams;

import core.net.HostConfig;

import com.android.base.controller.BaseFragment;
import com.android.base.jsbridge.BridgeWebView;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.controller.homes.Home;
import com.bravatro.wodejishi.model.Tab;
import com.bravatro.wodejishi.remote.model.VmConf;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.GameServer;

/**
 * MainActivity started against the server stand-in, as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    /**
     * Public so subclasses can set conf, latestVersion and similar fields before calling launch().
     */
    public GameServer server;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new GameServer().start();
        // Set before anything is launched, so the app's requests go to this test's server and not
        // to one left over from an earlier test.
        System.setProperty(HostConfig.HOST_PROPERTY, server.baseUrl());
        // CommonParams and VmConf are static, so they are reset here to keep values from an
        // earlier test in the same JVM from carrying over.
        CommonParams.commonParams.clear();
        VmConf.set(new VmConf());
    }

    @After
    public void stop() {
        // Null when a test never called launch().
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts MainActivity and waits for the config and the account. */
    public MainActivity launch() {
        // Keeps the starting instance so the wait below can tell, by identity, when a VmConf
        // loaded from the server has replaced it.
        VmConf initial = VmConf.get();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        await(() -> VmConf.get() != initial && App.user() != null);
        // 200 ms of virtual time lets short delayed posts after startup run before the test
        // inspects the UI.
        advance(200);
        return activity;
    }

    /** Runs the main looper while the server answers, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // The condition is checked before each sleep, so one that already holds returns at once;
        // otherwise 500 rounds of a 10 ms real sleep plus a looper idle give background replies
        // about five seconds to arrive and have their callbacks run.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("condition not met");
    }

    public static void advance(long millis) {
        // Only runs tasks due within the given virtual time and never sleeps, so it cannot wait
        // for network replies; await() is for those.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public Home home() {
        return activity.home;
    }

    public List<Tab> tabs() {
        List<Tab> tabs = new ArrayList<>();
        // Each tab's tag holds its Tab value, so the list follows the TabLayout's order.
        for (int i = 0; i < home().tabLayout.getTabCount(); i++) {
            tabs.add((Tab) home().tabLayout.getTabAt(i).getTag());
        }
        return tabs;
    }

    public Tab selectedTab() {
        TabLayout tabs = home().tabLayout;
        return (Tab) tabs.getTabAt(tabs.getSelectedTabPosition()).getTag();
    }

    public void select(Tab tab) {
        // The tab must be present, since its index comes from tabs(); the 100 ms advance lets the
        // page switch settle before the test looks at it.
        home().tabLayout.getTabAt(tabs().indexOf(tab)).select();
        advance(100);
    }

    /** The tab page shown in Home's fragment_container. */
    public BaseFragment shownPage() {
        // Home keeps other tab pages cached but hidden, so only the visible child counts; returns
        // null when no page is visible.
        for (androidx.fragment.app.Fragment page : home().getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                return (BaseFragment) page;
            }
        }
        return null;
    }

    public static android.webkit.WebView web(BridgeWebView view) {
        // Unwraps the platform WebView so Robolectric's shadow of it can be read for loaded URLs,
        // evaluated JavaScript and history calls.
        return (android.webkit.WebView) view.getView();
    }

    public static String lastJs(BridgeWebView view) {
        // Returns the last script evaluated on the page, which includes the answers native code
        // sends back to it.
        return shadowOf(web(view)).getLastEvaluatedJavascript();
    }

    /** The shown view of a showing dialog (overlays too), else of the activity, that matches. */
    public View shown(Predicate<View> match) {
        // Each showing dialog is inserted before the ones already listed, and the activity's decor
        // view is appended last, so the dialogs are searched first and the activity only if no
        // dialog matches.
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View found = find(root, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public View shownView(int id) {
        return shown(v -> v.getId() == id);
    }

    public boolean showsText(String text) {
        return shown(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null;
    }

    /**
     * Depth-first and parent before children; a view that is not VISIBLE hides its whole subtree,
     * and the first match in child order wins.
     */
    static View find(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
