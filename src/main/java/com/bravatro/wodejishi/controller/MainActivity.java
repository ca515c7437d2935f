/*
 * Hosts the Home fragment and starts two independent requests, for config and account; whichever
 * answers first, its value is stored before RESTRICT_CHANGE goes out, so listeners read fresh
 * state. tryFinish handles the double-press exit and onRestart alternates the splash.
 */
package com.bravatro.wodejishi.controller;

import android.os.SystemClock;

import app.api.EarningsApi;
import app.api.UserApi;
import app.request.BaseObserver;

import base.util.ToastUtil;

import support.app.core.helper.util.EventBusHelper;

import com.android.base.controller.BaseActivity;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.controller.ad.SplashHotActivity;
import com.bravatro.wodejishi.controller.homes.Home;
import com.bravatro.wodejishi.farm.model.VmAccountInfo;
import com.bravatro.wodejishi.remote.model.VmConf;

/**
 * Launcher: shows Home, then loads the config and the account; each answer asks Home to rebuild
 * its tabs (RESTRICT_CHANGE), keeping the selection. Back on a home page exits on the second press
 * within EXIT_INTERVAL.
 */
public class MainActivity extends BaseActivity {

    public static final long EXIT_INTERVAL = 2000;

    public Home home;
    public long lastBackTime;
    public boolean splashShown;

    @Override
    public void onInit() {
        home = new Home();
        // commitNow attaches Home synchronously, so it is already in place when the two requests
        // start.
        getSupportFragmentManager().beginTransaction().add(viewId(), home).commitNow();
        loadConf();
        loadAccount();
    }

    public void loadConf() {
        EarningsApi.getInstance().fetchConf().subscribe(new BaseObserver<VmConf>(disposables) {
            @Override
            public void onResult(VmConf conf) {
                VmConf.set(conf);
                EventBusHelper.post("RESTRICT_CHANGE");
            }
        });
    }

    /**
     * A device that sends no accessKey gets an anonymous account with one; App keeps it in Pref.
     */
    public void loadAccount() {
        UserApi.getInstance().fetchAccountInfo().subscribe(new BaseObserver<VmAccountInfo>(disposables) {
            @Override
            public void onResult(VmAccountInfo account) {
                App.setUser(account);
                EventBusHelper.post("RESTRICT_CHANGE");
            }
        });
    }

    public void tryFinish() {
        long now = SystemClock.elapsedRealtime();
        // Presses at 10000 and 11500 ms are 1500 ms apart, under EXIT_INTERVAL, so the second
        // finishes; at 12500 ms the gap would be 2500, which only restarts the window and shows
        // the hint again. A lastBackTime of 0 means no earlier press.
        if (lastBackTime > 0 && now - lastBackTime < EXIT_INTERVAL) {
            finish();
        } else {
            lastBackTime = now;
            ToastUtil.show(getString(R.string.home_exit_hint));
        }
    }

    /**
     * Coming back from the background (hot start) shows the splash ad; the return from the splash
     * itself does not.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Toggling makes every other restart show the splash: returning from the background flips
        // it true and opens SplashHotActivity, and returning from that activity restarts this one
        // again, flipping it back to false.
        splashShown = !splashShown;
        if (splashShown) {
            SplashHotActivity.invoke(this);
        }
    }
}
