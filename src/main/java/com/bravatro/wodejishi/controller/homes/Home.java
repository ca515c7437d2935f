/*
 * Hosts the home screen's bottom tab bar and shows the page fragment for the chosen tab in
 * fragment_container. refreshTabs builds the tabs from TabManager and tags each one with its Tab
 * value. Selecting a tab reads that tag, reuses or creates the tab's fragment through
 * fragmentCache, and records the tab as pendingTab. String events from EventBus either select a
 * tab by its tag or, on RESTRICT_CHANGE, rebuild the bar and reselect the last chosen tab. A badge
 * on the LUCKY tab stays visible until that tab is opened on the current day, which is tracked by
 * the open_lucky_day preference.
 */
package com.bravatro.wodejishi.controller.homes;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.TabManager;
import support.app.core.helper.util.EventBusHelper;
import app.tracking.EventTracker;
import app.api.UserApi;
import app.request.BaseObserver;

import support.base.core.util.DayHelper;
import base.util.ViewUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Pref;
import com.android.base.net.exception.ApiException;
import com.coohua.stepcounter.controller.HomeWalk;
import com.coohua.trends.HomeTrends;
import com.google.android.material.tabs.TabLayout;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.controller.MainActivity;
import com.bravatro.wodejishi.model.Tab;
import com.bravatro.wodejishi.remote.model.VmCheckVersion;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Home extends BaseFragment {

    public TabLayout tabLayout;
    public BaseFragment currentFragment;
    /**
     * Keyed by Tab. Once a fragment exists for a tab, the same instance is shown on every later
     * selection.
     */
    public Map<Tab, BaseFragment> fragmentCache;
    /**
     * The tab refreshTabs selects after a rebuild. It is assigned only from pendingTab when a
     * RESTRICT_CHANGE event arrives.
     */
    public Tab selectedTab;
    /**
     * The most recently selected tab, whether picked by the user or chosen in code.
     */
    public Tab pendingTab;
    public TabManager tabRepository;

    /**
     * Badge inside the LUCKY tab's view. It is null until createTabView inflates that tab and is
     * replaced each time the bar is rebuilt.
     */
    public View luckyBadgeView;

    @Override
    public int layoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initBackground(@Nullable View view) {
        if (view != null && view.getBackground() == null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void selectTab(Tab tabType) {
        selectTabDelayed(tabType, false);
    }

    public void selectTabDelayed(Tab tabType, boolean reload) {
        // Without a root view there is nothing to post to, so the request is dropped.
        if (getRootView() == null) {
            return;
        }
        // Selection runs 100 ms later and picks the first tab whose tag is the same Tab value. If
        // no tab carries that tag, nothing changes.
        getRootView().postDelayed(() -> {
            if (tabLayout == null) {
                return;
            }
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && tab.getTag() == tabType) {
                    tab.select();
                    break;
                }
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onInit, so events stop reaching this fragment after
        // destroy.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(String data) {
        // Strings other than the cases below are ignored.
        switch (data) {
            case "RESTRICT_CHANGE":
                // Example: the user is on TASK when RESTRICT_CHANGE arrives. selectedTab becomes
                // TASK, and if refreshTabs rebuilds the bar, TASK is selected again when it is
                // still in the list, otherwise the first tab is.
                selectedTab = pendingTab;
                refreshTabs();
                break;
            case "openWalk":
                selectTab(Tab.GAME);
                break;
            case "openLucky":
                selectTab(Tab.LUCKY);
                break;
            case "openTask":
                selectTab(Tab.TASK);
                break;
            case "openMe":
                selectTab(Tab.ME);
                break;
        }
    }

    @Override
    public void onInit() {
        setSwipeBackEnable(false);
        tabLayout = (TabLayout) findView(R.id.tab_layout);

        EventBusHelper.register(this);

        // The listener is attached before the first refreshTabs, so the initial selection there
        // already shows a page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Tab tabType = (Tab) tab.getTag();
                if (tabType == null) {
                    return;
                }
                switchToTab(tabType);
                pendingTab = tabType;
                if (tabType == Tab.LUCKY) {
                    if (luckyBadgeView != null) {
                        ViewUtils.hide(luckyBadgeView);
                    }
                    // Storing today's day number keeps refreshTabs from showing the badge again
                    // until the day changes.
                    Pref.edit().putInt("open_lucky_day", DayHelper.getInstance().getDay()).apply();
                }
                EventTracker.trackAppClick("home", tabType.getName());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // 底部tab栏
        fragmentCache = new HashMap<>();
        // Runs after fragmentCache is created, because the selection made here triggers
        // onTabSelected, and getOrCreateFragment reads the cache.
        refreshTabs();
        loadVersionInfo();
    }

    public final void loadVersionInfo() {
        UserApi.getInstance().checkVersion().subscribe(new BaseObserver<VmCheckVersion>(disposables) {
            @Override
            public void onResult(@Nullable VmCheckVersion data) {
                // An update dialog appears only when the server returns data. API errors are
                // ignored without any message.
                if (data != null) {
                    data.showUpdateDialog((MainActivity) getHostActivity());
                }
            }

            @Override
            public void onApiError(@NonNull ApiException e) {

            }
        });
    }

    public final void switchToTab(Tab tabType) {
        BaseFragment fragment = getOrCreateFragment(tabType);
        // The last argument is true only while exactly one fragment has been created, for example
        // the first tab shown at startup. Once a second tab has been opened, it is false for every
        // tab.
        showFragment(fragment, R.id.fragment_container, createdFragmentCount == 1);
    }

    /**
     * Counts fragments actually created. Cache hits do not change it.
     */
    public int createdFragmentCount;

    /**
     * 创建页面，并缓存在内存里
     */
    public final BaseFragment getOrCreateFragment(Tab tabType) {
        BaseFragment tempFragment = fragmentCache.get(tabType);
        if (tempFragment != null) {
            return tempFragment;
        }
        // Incremented only on a cache miss, just before the new fragment is built.
        createdFragmentCount++;
        switch (tabType) {
            case GAME:
                currentFragment = HomeGame.newInstance(this);
                break;
            case TASK:
                currentFragment = HomeTask.newInstance(this);
                break;
            case MONEY:
                currentFragment = HomeHowGetMoney.newInstance(this);
                break;
            case STEPCOUNTER:
                currentFragment = HomeWalk.newInstance();
                break;
            case TRENDS:
                currentFragment = HomeTrends.newInstance();
                break;
            // Tab values without their own case, such as LUCKY and ME, also get a HomeGame page.
            default:
                currentFragment = HomeGame.newInstance(this);
                break;
        }
        fragmentCache.put(tabType, currentFragment);
        return currentFragment;
    }

    /**
     * 刷新底部 tab，需要时重建
     */
    public synchronized void refreshTabs() {
        if (tabLayout == null) {
            return;
        }
        boolean rebuildTabs;
        if (tabRepository == null) {
            tabRepository = new TabManager();
            rebuildTabs = true;
        } else {
            // After the first call, tabs are rebuilt only when TabManager.refreshTabs reports
            // true. The first call always builds them.
            rebuildTabs = tabRepository.refreshTabs();
        }
        if (rebuildTabs) {
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
            }
            TabLayout.Tab pendingSelectedTab = null;
            for (Tab value : tabRepository.getTabs()) {
                TabLayout.Tab tab = tabLayout.newTab()
                        .setTag(value).setCustomView(createTabView(value));
                // Tabs are added unselected, so exactly one selection happens after the whole list
                // exists.
                tabLayout.addTab(tab, false);
                if (selectedTab == value) {
                    pendingSelectedTab = tab;
                }
            }
            // If selectedTab is null or missing from the new list, the first tab is selected
            // instead.
            if (pendingSelectedTab != null) {
                pendingSelectedTab.select();
            } else {
                tabLayout.getTabAt(0).select();
            }
        }
        // Runs even when no rebuild happened, so the badge reappears on a new day. Example: stored
        // day 12 and today 13 shows it.
        if (Pref.getInt("open_lucky_day") != DayHelper.getInstance().getDay()) {
            if (luckyBadgeView != null) {
                ViewUtils.show(luckyBadgeView);
            }
        }
    }

    public final View createTabView(Tab tabItem) {
        int tabIconResId = tabItem.getIcon();
        String tabName = tabItem.getName();

        View tabView;
        // LUCKY uses its own layout, which holds the badge. Both branches put the name as text
        // with the icon on top.
        if (tabItem == Tab.LUCKY) {
            tabView = ViewUtils.inflate(R.layout.item_bottom_tab_lucky, tabLayout);
            TextView tabNameView = tabView.findViewById(R.id.tv_name);
            luckyBadgeView = tabView.findViewById(R.id.lucky_badge_iv);
            tabNameView.setText(tabName);
            tabNameView.setCompoundDrawablesWithIntrinsicBounds(0, tabIconResId, 0, 0);
        } else {
            tabView = ViewUtils.inflate(R.layout.item_bottom_tab_view, tabLayout);

            TextView tabNameView = tabView.findViewById(R.id.tv_name);
            tabNameView.setText(tabName);
            tabNameView.setCompoundDrawablesWithIntrinsicBounds(0, tabIconResId, 0, 0);
        }
        return tabView;
    }

}
