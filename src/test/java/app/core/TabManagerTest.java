/*
 * Checks that the tab list follows the configuration's isShowTable flag and the user's VIP flag,
 * and that refreshTabs reports true only when the list changed.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.farm.model.VmAccountInfo;
import com.bravatro.wodejishi.model.Tab;
import com.bravatro.wodejishi.remote.model.VmConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabManagerTest {

    @Test
    public void tabsFollowConfAndVip() {
        VmConf.set(new VmConf());
        App.setUser(new VmAccountInfo());
        TabManager tabs = new TabManager();
        assertEquals(Arrays.asList(Tab.GAME, Tab.INCOME, Tab.TASK, Tab.ME), tabs.getTabs());
        // Nothing changed since construction, so refreshTabs reports false.
        assertFalse(tabs.refreshTabs());

        VmConf conf = new VmConf();
        conf.isShowTable = true;
        VmConf.set(conf);
        App.user().vip = true;
        // With isShowTable set and a VIP user the list changes: MONEY enters second place, TASK
        // drops out, and refreshTabs reports true.
        assertTrue(tabs.refreshTabs());
        assertEquals(Arrays.asList(Tab.GAME, Tab.MONEY, Tab.INCOME, Tab.ME), tabs.getTabs());
    }
}
