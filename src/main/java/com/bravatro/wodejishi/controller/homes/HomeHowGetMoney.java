/*
 * Home tab that shows the bundled howEarn.html page through the shared web tab base. It sets the
 * title text after the base setup in onInit, and newInstance links it to the hosting Home
 * fragment.
 */
package com.bravatro.wodejishi.controller.homes;

import android.widget.TextView;

import support.app.core.helper.util.UrlHelper;

import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.controller.base.HomeWebBase;

public class HomeHowGetMoney extends HomeWebBase {

    public static HomeHowGetMoney newInstance(Home fragment) {
        HomeHowGetMoney homeHowGetMoney = new HomeHowGetMoney();
        homeHowGetMoney.homeFragment = fragment;
        return homeHowGetMoney;
    }

    @Override
    public void loadPage() {
        // 加载前先设置页面地址
        url = UrlHelper.assetUrl("howEarn.html");
        // The page address is assigned just before the base loadPage runs.
        super.loadPage();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_how_earn;
    }

    @Override
    public void onInit() {
        super.onInit();
        TextView tvTitle = (TextView) findView(R.id.browser_title_tv);
        tvTitle.setText("怎么赚钱");
    }

}
