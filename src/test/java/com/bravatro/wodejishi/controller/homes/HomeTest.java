/*
 * Tests Home's tab switching. Selecting a tab shows its cached page and evaluates webLeave on the
 * page left behind. EventBusHelper string commands select tabs by name, and a command for a tab
 * outside the set changes nothing. RESTRICT_CHANGE rebuilds the tab set from the account and keeps
 * the selected Tab.
 */
package com.bravatro.wodejishi.controller.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.controller.StartedApp;
import com.bravatro.wodejishi.model.Tab;

import org.junit.Test;

import java.util.Arrays;

import support.app.core.helper.util.EventBusHelper;

public class HomeTest extends StartedApp {

    @Test
    public void tabsShowTheirCachedPagesAndFollowEventBusCommands() {
        launch();
        HomeGame game = (HomeGame) shownPage();
        select(Tab.MONEY);
        HomeHowGetMoney money = (HomeHowGetMoney) shownPage();
        assertEquals("怎么赚钱", ((TextView) money.findView(R.id.browser_title_tv)).getText().toString());
        // Leaving the game tab tells its web page so by evaluating a script containing webLeave.
        assertTrue(lastJs(game.webView).contains("webLeave"));

        EventBusHelper.post("openTask");
        advance(100);
        assertEquals(Tab.TASK, selectedTab());
        assertTrue(shownPage() instanceof HomeTask);

        // signed in meanwhile: the game page shows its floating button when it comes back
        App.user().anonymous = false;
        EventBusHelper.post("openWalk");
        advance(100);
        // The same instance shows the page was taken from the cache, not rebuilt, and returning to
        // it evaluates webReload.
        assertSame(game, shownPage());
        assertTrue(lastJs(game.webView).contains("webReload"));
        assertEquals(View.VISIBLE, game.findView(R.id.floating_btn_tv).getVisibility());

        // no LUCKY tab in this set: nothing changes
        EventBusHelper.post("openLucky");
        advance(100);
        assertEquals(Tab.GAME, selectedTab());
        EventBusHelper.post("openMe");
        advance(100);
        assertEquals(Tab.ME, selectedTab());
    }

    @Test
    public void restrictChangeRebuildsTheTabsKeepingTheSelection() {
        launch();
        select(Tab.INCOME);
        // With the vip flag set, the rebuild drops TASK, and the selection is kept by its Tab
        // value rather than by position.
        App.user().vip = true;
        EventBusHelper.post("RESTRICT_CHANGE");
        advance(100);
        assertEquals(Arrays.asList(Tab.GAME, Tab.MONEY, Tab.INCOME, Tab.ME), tabs());
        assertEquals(Tab.INCOME, selectedTab());
    }
}
