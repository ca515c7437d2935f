/*
 * Shows a non-cancelable coin popup with the amount, a close button whose image and behaviour
 * depend on the reward type, and an ad loaded below. Construction builds the overlay and shows it.
 * The view-created callback sets up the views and starts the ad load. The dismiss callback cancels
 * animations, notifies rewardListener, stops the particle effect and destroys the loader. For
 * reward type 0 the close button also opens a video dialog, whose confirmation notifies
 * closeListener and dismisses the popup. rewardListener is set through withRewardListener only
 * after construction, so it must be attached before the popup is dismissed.
 */
package app.ad.overlay;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.func.Callback;
import base.util.ViewUtils;
import app.ad.AdSlotIds;
import app.ad.render.RenderTypeFactory;
import app.ad.listener.DialogListener;
import app.ad.loader.AdLoaderBuilder;
import app.ad.loader.RepairDialog;
import app.ad.render.view.AdRenderer;
import app.click.DebouncedClickListener;
import app.core.ViewAnimators;
import app.util.TimerUtils;
import app.tracking.EventTracker;
import app.ui.util.OverlayUtils;
import app.ad.view.AdViewBinder;

import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.remote.model.VmConf;

import java.text.MessageFormat;

/**
 * 金币领取弹窗
 */
public class CoinRewardOverlay {

    public BaseFragment fragment;
    public int coinCount;
    public Overlay overlay;
    public AdLoaderBuilder adLoader;
    public AdViewBinder particleEffect;
    public Animator timerAnimator;
    public CountDownTimer countDownTimer;

    public final int rewardType;
    /**
     * Called only from the video dialog's confirmation, not on ordinary dismissal.
     */
    public Callback closeListener;
    public Callback completeListener;
    /**
     * Called on every dismissal, but it is null unless withRewardListener was used.
     */
    public Callback rewardListener;

    public String adSlotId = "";

    /**
     * The callbacks read adSlotId, rewardType and coinCount, so these are assigned before
     * setupOverlay shows the popup.
     */
    public CoinRewardOverlay(@NonNull BaseFragment fragment
            , int coinCount
            , String adSlotId, int rewardType, Callback closeListener) {
        this.fragment = fragment;
        this.coinCount = coinCount;
        this.adSlotId = adSlotId;
        this.rewardType = rewardType;
        this.closeListener = closeListener;

        setupOverlay();
    }

    public static CoinRewardOverlay create(@NonNull BaseFragment fragment
            , int coinCount
            , String adSlotId, int rewardType
            , Callback closeListener) {
        return new CoinRewardOverlay(fragment, coinCount, adSlotId, rewardType, closeListener);
    }

    public final void setupOverlay() {
        Overlay overlay = Overlay.create(R.layout.overlay_ad_coin)
                .setCancelable(false);
        // The overlay parameter shadows the field, so the listeners inside dismiss the instance
        // passed in.
        overlay.setOnViewCreated(new Overlay.ViewListener() {
            @Override
            public void onViewCreated(Overlay overlay, View v) {

                EventTracker.trackPageView(adSlotId);

                TextView textView3 = v.findViewById(R.id.textView3);
                ImageView iv_close = v.findViewById(R.id.iv_close);
                ViewGroup layoutContainer = v.findViewById(R.id.ad_container);
                TextView ad_text = v.findViewById(R.id.ad_text);
                ImageView iconImage4 = v.findViewById(R.id.iconImage4);
                ImageView iv_blur = v.findViewById(R.id.iv_blur);

                iconImage4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        OverlayUtils.dismiss(overlay);
                    }
                });

                // Types 1 and 2 share the same image and page event; any value other than 0, 1 or
                // 2 keeps the layout's default image and tracks nothing extra.
                if (rewardType == 0) {
                    iv_close.setImageResource(R.mipmap.overlay_coin_close);
                    EventTracker.trackPageView("");
                } else if (rewardType == 1) {
                    iv_close.setImageResource(R.mipmap.overlay_go_station);
                    EventTracker.trackPageView("开心收下静态图广告弹窗");
                } else if (rewardType == 2) {
                    iv_close.setImageResource(R.mipmap.overlay_go_station);
                    EventTracker.trackPageView("开心收下静态图广告弹窗");
                }

                ViewAnimators.startPulseAnimation(iv_close);
                // MessageFormat applies locale digit grouping, so in an English locale 1200 shows
                // as "+1,200".
                textView3.setText(MessageFormat.format("+{0}{1}", coinCount, ""));
                ViewAnimators.startRotation(iv_blur);
                // For type 0 the video dialog is requested first and the popup is dismissed right
                // after, without waiting for the dialog.
                iv_close.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (rewardType == 0) {
                            EventTracker.trackClick("", "");
                            showFullScreenAd();
                        }

                        if (overlay != null) {
                            overlay.dismiss();
                        }
                    }
                });

                // The size is computed as in the reward popup, from constants divided by
                // ViewUtils.scale; at scale 2.0 this gives 74306 by 53888.
                AdLoaderBuilder adLoader = AdLoaderBuilder
                        .create(fragment, adSlotId
                                , 0
                                , layoutContainer
                                , AdSlotIds.interstitialSlotId
                                , (int) (148613.0F / ViewUtils.scale), (int) (107776.0F / ViewUtils.scale));
                adLoader.setOnLoaded(data -> {
                    AdRenderer render = RenderTypeFactory.create(data.getRenderType());
                    // Spacing and the effect wait for the renderer's completion signal, when the
                    // right-hand container is looked up.
                    render.setOnRendered(() -> {
                        // Types 1007 and 1014 get 15-pixel padding and the effect over the whole
                        // container; other types get it on the right-hand part.
                        if (data.getAdType() == 1007
                                || data.getAdType() == 1014) {
                            layoutContainer.setPadding(15, 15, 15, 15);
                            (particleEffect = new AdViewBinder()).attach(layoutContainer);
                        } else {
                            //设置右侧广告推广内容区域的间距
                            ViewUtils.setMargins(ad_text, 0, 15, 0, 16 - VmConf.get().multiAdDistance);
                            //设置右侧关闭按钮的间距
                            ViewUtils.setMargins(iconImage4, 0, VmConf.get().multiAdDistance, 0, 0);

                            // With multiAdDistance 20, the text gets a bottom margin of -4 and the
                            // close icon a top margin of 20.
                            ViewGroup layoutRight = layoutContainer.findViewById(R.id.ad_container_right);
                            (particleEffect = new AdViewBinder()).attach(layoutRight);
                        }
                        particleEffect.start();
                    });
                    render.setOnClose(() -> {
                        OverlayUtils.dismiss(overlay);
                    });
                    render.render(data, fragment, layoutContainer);
                    // Here this is the anonymous view listener; a dislike choice hides
                    // layoutContainer while the popup stays open.
                    data.setDislikeListener(new CoinDislikeListener(this, layoutContainer));
                });
                // A failed load hides the ad area and cancels the countdown, leaving the coin
                // popup open.
                adLoader.setOnFailed(reason -> {
                    TimerUtils.cancel(countDownTimer);
                    ViewUtils.hide(layoutContainer);
                });
                adLoader.load();

                // Assigned at the end of view creation; until then the show and dismiss callbacks
                // skip it.
                CoinRewardOverlay.this.adLoader = adLoader;
            }
        });

        overlay.setOnShow(() -> {
            if (adLoader != null) {
                adLoader.resume();
            }
        });
        // Runs on every close path; rewardListener fires before the particle effect and loader are
        // released.
        overlay.setOnDismiss(() -> {
            ViewAnimators.cancelAll(timerAnimator);
            TimerUtils.cancel(countDownTimer);

            if (rewardListener != null) {
                rewardListener.call();
            }

            if (particleEffect != null) {
                particleEffect.stop();
                particleEffect = null;
            }

            if (adLoader != null) {
                adLoader.destroy();
            }
        });

        overlay.show(fragment.getHostActivity());

        this.overlay = overlay;
    }

    /**
     * Opens a video dialog for the video slot. Confirming tracks a page view, calls closeListener
     * if set, then dismisses the popup. Any error also dismisses it.
     */
    public final void showFullScreenAd() {
        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onConfirm() {

                EventTracker.trackPageView("");

                if (closeListener != null) {
                    closeListener.call();
                }

                OverlayUtils.dismiss(overlay);
            }
        }, AdSlotIds.videoSlotId);
        dialog.setErrorCallback(reason -> OverlayUtils.dismiss(overlay));
        dialog.setCountdown(-1);
    }

    /**
     * Returns this so it can be chained onto create; because the popup is already showing, the
     * listener only affects dismissals after this call.
     */
    public CoinRewardOverlay withRewardListener(Callback rewardListener) {
        this.rewardListener = rewardListener;
        return this;
    }
}
