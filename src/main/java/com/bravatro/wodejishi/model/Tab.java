/*
 * Home page bottom tabs, each pairing its display text with a drawable.
 */
package com.bravatro.wodejishi.model;

import com.bravatro.wodejishi.R;

/**
 * 首页底部 Tab
 */
public enum Tab {
    GAME("集市", R.drawable.tab_game),
    MONEY("赚钱", R.drawable.tab_money),
    INCOME("收益", R.drawable.tab_income),
    TASK("任务", R.drawable.tab_task),
    ME("我的", R.drawable.tab_me),
    LUCKY("幸运", R.drawable.tab_lucky),
    STEPCOUNTER("走路", R.drawable.tab_walk),
    TRENDS("资讯", R.drawable.tab_trends);

    /**
     * This field is separate from Enum.name(): it holds the display text, while name() still gives
     * the constant's identifier such as GAME.
     */
    public final String name;
    public final int icon;

    Tab(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
