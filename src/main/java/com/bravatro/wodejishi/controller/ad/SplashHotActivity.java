/*
 * Shows a full-screen splash ad in its own activity and closes it when the ad fails, when it is
 * dismissed, or when a timeout runs out. onInit loads the ad into splashContainer and starts a
 * countdown whose length is VmConf's splashAdTimeOut. If the ad loads, the countdown is cancelled
 * so the ad can stay up until it is dismissed. The ad callbacks and the countdown all close the
 * screen through finishIfNotDestroyed. countDownTimer is the shared state and is cleared whenever
 * the timer is cancelled or finishes.
 */
package com.bravatro.wodejishi.controller.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.FrameLayout;

import app.ad.render.RenderTypeFactory;
import support.app.core.ad.sdk.listener.SplashAdListener;
import support.app.core.ad.sdk.loader.AdSplashLoader;
import app.ad.AdSlotIds;
import app.tracking.EventTracker;

import com.android.base.controller.BaseActivity;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.remote.model.VmConf;

public class SplashHotActivity extends BaseActivity {

    public FrameLayout splashContainer;   // 开屏广告的容器
    public SplashCountdownTimer countDownTimer;

    public static void invoke(Activity activity) {
        // A null activity is ignored instead of throwing.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, SplashHotActivity.class));
    }

    public static void finishActivity(SplashHotActivity activity) {
        activity.finishIfNotDestroyed();
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps the timer from outliving the activity and firing onFinish after it
        // is gone.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_splash_hot;
    }

    @Override
    public int viewId() {
        return R.id.hot_activity_splash_container;
    }

    @Override
    public void onInit() {
        super.onInit();
        splashContainer = (FrameLayout) findView(R.id.splash_container);

        // The load starts before the countdown. A load that succeeds later cancels the timer
        // through cancelCountDown.
        loadSplashAd();
        startCountDown();
        EventTracker.trackPageView(getSplashTag());
    }

    /**
     * 广告加载单独封装
     */
    public final void loadSplashAd() {
        // 开屏广告
        RenderTypeFactory.init();
        AdSplashLoader loader = AdSplashLoader.create(this, getSplashTag(), 0,
                splashContainer, AdSlotIds.splashSlotId, new SplashAdListener() {
                    @Override
                    public void onAdFailed() {
                        finishActivity(SplashHotActivity.this);
                    }

                    @Override
                    public void onAdDismissed() {
                        finishActivity(SplashHotActivity.this);
                    }
                });

        loader.onLoaded(data -> {
            // Once the ad has loaded, the timeout no longer applies, so the countdown is stopped.
            cancelCountDown();
            EventTracker.trackPageView("开屏广告");
        });
        loader.onFailed(reason -> {
            finishIfNotDestroyed();
        });
        loader.load();
    }

    public final String getSplashTag() {
        return "hotSplash";
    }

    public final void startCountDown() {
        try {
            // The null check means repeated calls start only one timer.
            if (countDownTimer == null) {
                // The timeout is passed to CountDownTimer in milliseconds, with 1000 ms ticks.
                // onTick is empty, so only onFinish has an effect.
                countDownTimer = new SplashCountdownTimer(VmConf.get().splashAdTimeOut, 1000);
                countDownTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void finishIfNotDestroyed() {
        // The guard skips finish() once the activity is destroyed, so a late callback does
        // nothing.
        if (!isDestroyed()) {
            finish();
        }
    }

    public class SplashCountdownTimer extends CountDownTimer {

        public SplashCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            finishActivity(SplashHotActivity.this);
            // Clearing the field lets cancelCountDown skip a timer that has already finished.
            countDownTimer = null;
        }
    }
}
