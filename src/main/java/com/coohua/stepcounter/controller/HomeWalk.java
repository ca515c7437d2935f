package com.coohua.stepcounter.controller;

import android.widget.TextView;

import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.model.Tab;
import com.bravatro.wodejishi.controller.base.HomeBase;

/**
 * Walk page; no tab set lists it, so it is the plainest page: its name.
 */
public class HomeWalk extends HomeBase {

    public static HomeWalk newInstance() {
        return new HomeWalk();
    }

    @Override
    public int layoutId() {
        return R.layout.home_plain_page;
    }

    @Override
    public void onInit() {
        super.onInit();
        ((TextView) findView(R.id.plain_page_tv)).setText(Tab.STEPCOUNTER.getName());
    }
}
