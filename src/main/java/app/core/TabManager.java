/*
 * Builds the ordered bottom tab list from remote config and VIP state, and reports whether a
 * rebuild changed it.
 */
package app.core;

import app.util.VipGate;

import base.tool.CollectionTool;

import com.bravatro.wodejishi.model.Tab;
import com.bravatro.wodejishi.remote.model.VmConf;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab管理器
 */
public class TabManager {

    public List<Tab> mTabs = new ArrayList<>();

    public TabManager() {
        refreshTabs();
    }

    /**
     * 刷新Tab列表
     */
    public synchronized boolean refreshTabs() {
        // True before the first build, so the call from the constructor always reports a change.
        boolean isChanged = CollectionTool.isEmpty(mTabs);
        List<Tab> previous = new ArrayList<>(mTabs);
        onTabsChanged();
        mTabs.clear();
        mTabs.add(Tab.GAME);
        if (VmConf.get().isShowTable) {
            mTabs.add(Tab.MONEY);
        }
        mTabs.add(Tab.INCOME);
        if (!VipGate.isVip()) {
            mTabs.add(Tab.TASK);
        }
        mTabs.add(Tab.ME);
        // For a VIP user with isShowTable false the list becomes GAME, INCOME, ME; a later call
        // returns true only if that content or order differs.
        return isChanged || !previous.equals(mTabs);
    }

    public final void onTabsChanged() {

    }

    public int getTabCount() {
        return mTabs.size();
    }

    public List<Tab> getTabs() {
        // Returns the live list, which refreshTabs clears and refills.
        return mTabs;
    }

}
