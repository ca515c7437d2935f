package app.ad.overlay;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import platform.base.support.util.Callback;
import platform.base.support.view.ViewUtil;
import app.ad.AdSlotIds;
import platform.client.app.advert.group.RenderTypeFactory;
import platform.client.app.advert.group.listener.DialogListener;
import platform.client.app.advert.group.loader.AdLoaderBuilder;
import platform.client.app.advert.group.loader.RepairDialog;
import platform.client.app.advert.group.render.AdRenderer;
import platform.client.app.anim.AnimHelper;
import app.click.DebouncedClickListener;
import app.core.ViewAnimators;
import platform.client.app.common.util.TimerUtil;
import app.tracking.EventTracker;
import platform.client.app.widget.dialog.support.Overlays;
import platform.client.app.widget.effect.AdViewBinder;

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
    public Callback closeListener;
    public Callback completeListener;
    public Callback rewardListener;

    public String adSlotId = "";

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
        overlay.setOnBindListener(new Overlay.OnBindListener() {
            @Override
            public void onBind(Overlay overlay, View v) {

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
                        Overlays.dismiss(overlay);
                    }
                });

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
                textView3.setText(MessageFormat.format("+{0}{1}", coinCount, ""));
                AnimHelper.start(iv_blur);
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

                AdLoaderBuilder adLoader = AdLoaderBuilder
                        .create(fragment, adSlotId
                                , 0
                                , layoutContainer
                                , AdSlotIds.interstitialSlotId
                                , (int) (148613.0F / ViewUtil.scale), (int) (107776.0F / ViewUtil.scale));
                adLoader.setOnLoadListener(data -> {
                    AdRenderer render = RenderTypeFactory.create(data.getRenderType());
                    render.setOnRenderSuccess(() -> {
                        if (data.getAdType() == 1007
                                || data.getAdType() == 1014) {
                            int top = 15;
                            layoutContainer.setPadding(top, top, top, top);
                            (particleEffect = new AdViewBinder()).attach(layoutContainer);
                        } else {
                            int right = 15;
                            //设置右侧广告推广内容区域的间距
                            ViewUtil.setMargins(ad_text, 0, right, 0, right + 1 - VmConf.get().multiAdDistance);
                            //设置右侧关闭按钮的间距
                            ViewUtil.setMargins(iconImage4, 0, VmConf.get().multiAdDistance, 0, 0);

                            ViewGroup layoutRight = layoutContainer.findViewById(R.id.ad_container_right);
                            (particleEffect = new AdViewBinder()).attach(layoutRight);
                        }
                        particleEffect.start();
                    });
                    render.setOnClose(() -> {
                        Overlays.dismiss(overlay);
                    });
                    render.render(data, fragment, layoutContainer);
                    data.setDislikeListener(new CoinDislikeListener(this, layoutContainer));
                });
                adLoader.setOnErrorListener(m -> {
                    TimerUtil.cancel(countDownTimer);
                    ViewUtil.hide(layoutContainer);
                });
                adLoader.load(false);

                CoinRewardOverlay.this.adLoader = adLoader;
            }
        });

        overlay.setOnShowListener(() -> {
            if (adLoader != null) {
                adLoader.resume();
            }
        });
        overlay.setOnDismissListener(() -> {
            ViewAnimators.cancelAll(timerAnimator);
            TimerUtil.cancel(countDownTimer);

            if (completeListener != null) {
                completeListener.call();
            }

            if (particleEffect != null) {
                particleEffect.stop();
                particleEffect = null;
            }

            if (adLoader != null) {
                adLoader.destroy();
            }
        });

        overlay.show(fragment.getBaseActivity());

        this.overlay = overlay;
    }

    public final void showFullScreenAd() {
        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onComplete() {

                EventTracker.trackPageView("");

                if (closeListener != null) {
                    closeListener.call();
                }

                Overlays.dismiss(overlay);
            }
        }, AdSlotIds.videoSlotId);
        dialog.setOnErrorListener(v -> Overlays.dismiss(overlay));
        dialog.show(-1);
    }

    public CoinRewardOverlay withRewardListener(Callback rewardListener) {
        this.rewardListener = rewardListener;
        return this;
    }
}
