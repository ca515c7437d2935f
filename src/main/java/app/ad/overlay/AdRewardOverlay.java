/*
 * Shows a non-cancelable reward popup with a coin amount, an icon chosen by reward type, and an ad
 * loaded into a container below. Constructing the object builds the overlay and asks it to show
 * straight away. The view-created callback fills in the views, wires the two close buttons and
 * starts the ad load. It stores the loader in a field that the show callback resumes and the
 * dismiss callback destroys. Dismissal cancels the animator and timer, notifies the dismiss
 * listener, stops any particle effect and destroys the loader.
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
import app.ad.loader.AdLoaderBuilder;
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

/**
 * 广告领取奖励弹窗
 */
public class AdRewardOverlay {

    public BaseFragment fragment;
    public int coinCount;
    /**
     * Read by getIconResId to pick the popup image; final, so it cannot change after construction.
     */
    public final int rewardType;
    public Callback dismissListener;
    public Overlay overlay;
    public AdLoaderBuilder adLoader;
    /**
     * Created only after an ad finishes rendering, so it is null before that; dismissal stops it
     * and sets it back to null.
     */
    public AdViewBinder particleEffect;
    public Animator timerAnimator;
    public CountDownTimer countDownTimer;

    public String adSlotId = "";

    /**
     * The popup is shown as a side effect of construction, so callers get the instance only after
     * show has been requested.
     */
    public AdRewardOverlay(@NonNull BaseFragment fragment
            , int coinCount
            , String adSlotId, int rewardType, Callback dismissListener) {
        this.fragment = fragment;
        this.coinCount = coinCount;
        this.adSlotId = adSlotId;
        this.rewardType = rewardType;
        this.dismissListener = dismissListener;

        setupOverlay();
    }

    /**
     * Same as calling the constructor, so it also shows the popup.
     */
    public static AdRewardOverlay create(@NonNull BaseFragment fragment
            , int coinCount
            , String adSlotId, int rewardType, Callback dismissListener) {
        return new AdRewardOverlay(fragment, coinCount, adSlotId, rewardType, dismissListener);
    }

    // 按奖励类型选择图标，未知类型返回 -1
    public final int getIconResId() {

        // Each of the nine cases 0 through 8 returns its own image; for example, rewardType 2
        // yields coin_laoban_bao50dian.
        switch (rewardType) {
            case 0:
                return R.mipmap.coin_daxia_sign;

            case 1:
                return R.mipmap.coin_laoban_bao5dian;

            case 2:
                return R.mipmap.coin_laoban_bao50dian;

            case 3:
                return R.mipmap.coin_laoban_bao100dian;

            case 4:
                return R.mipmap.coin_hero_sign;

            case 5:
                return R.mipmap.coin_factory_sign;

            case 6:
                return R.mipmap.coin_farmhand_bao30dian;

            case 7:
                return R.mipmap.coin_farmhand_bao50dian;

            case 8:
                return R.mipmap.coin_farmhand_bao100dian;

            default:
                return -1;
        }
    }

    public final void setupOverlay() {
        Overlay overlay = Overlay.create(R.layout.overlay_ad_reward)
                .setCancelable(false);
        // Runs once the layout is inflated; the overlay parameter shadows the field, so the
        // listeners below dismiss the instance passed in.
        overlay.setOnViewCreated(new Overlay.ViewListener() {
            @Override
            public void onViewCreated(Overlay overlay, View view) {
                EventTracker.trackPageView(adSlotId);

                TextView textView3 = view.findViewById(R.id.textView3);
                ImageView iv_close = view.findViewById(R.id.iv_close);
                ViewGroup layoutContainer = view.findViewById(R.id.ad_container);
                TextView ad_text = view.findViewById(R.id.ad_text);
                ImageView iconImage4 = view.findViewById(R.id.iconImage4);
                ImageView iconImage2 = view.findViewById(R.id.iconImage2);
                ImageView iv_blur = view.findViewById(R.id.iv_blur);

                // The ad's close icon dismisses through OverlayUtils directly, while iv_close
                // below uses a debounced listener and a null check.
                iconImage4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OverlayUtils.dismiss(overlay);
                    }
                });

                iconImage2.setImageResource(getIconResId());
                ViewAnimators.startPulseAnimation(iv_close);
                // Concatenating with an empty string shows the bare number; for example, 30
                // becomes "30".
                textView3.setText(coinCount + "");
                ViewAnimators.startRotation(iv_blur);

                iv_close.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (overlay != null) {
                            overlay.dismiss();
                        }
                    }
                });

                // The size arguments divide fixed constants by ViewUtils.scale and the int cast
                // truncates; with scale 2.0 they become 74306 and 53888.
                AdLoaderBuilder adLoader = AdLoaderBuilder
                        .create(fragment, adSlotId
                                , 0
                                , layoutContainer
                                , AdSlotIds.interstitialSlotId
                                , (int) (148613.0F / ViewUtils.scale), (int) (107776.0F / ViewUtils.scale));
                adLoader.setOnLoaded(data -> {
                    AdRenderer render = RenderTypeFactory.create(data.getRenderType());
                    // Spacing and the particle effect are applied only after the renderer reports
                    // completion, which is when the right-hand container is looked up.
                    render.setOnRendered(() -> {
                        // Ad types 1007 and 1014 get 15-pixel padding and the effect over the
                        // whole container; every other type gets the effect on the right-hand part
                        // only.
                        if (data.getAdType() == 1007
                                || data.getAdType() == 1014) {
                            layoutContainer.setPadding(15, 15, 15, 15);
                            (particleEffect = new AdViewBinder()).attach(layoutContainer);
                        } else {
                            //设置右侧广告推广内容区域的间距
                            ViewUtils.setMargins(ad_text, 0, 15, 0, 16 - VmConf.get().multiAdDistance);
                            //设置右侧关闭按钮的间距
                            ViewUtils.setMargins(iconImage4, 0, VmConf.get().multiAdDistance, 0, 0);

                            // With multiAdDistance 6, the text above gets a bottom margin of 10
                            // and the close icon a top margin of 6; values above 16 make the
                            // text's bottom margin negative.
                            ViewGroup layoutRight = layoutContainer.findViewById(R.id.ad_container_right);
                            (particleEffect = new AdViewBinder()).attach(layoutRight);
                        }
                        // Starts whichever binder the branch above just created and stored in the
                        // field.
                        particleEffect.start();
                    });
                    render.setOnClose(() -> {
                        OverlayUtils.dismiss(overlay);
                    });
                    render.render(data, fragment, layoutContainer);
                    // A dislike choice hides only the ad container, so the popup and its coin
                    // display stay open.
                    data.setDislikeListener(new PopupDislikeListener(this, layoutContainer));
                });

                // On load failure the ad area is hidden and the countdown cancelled, but the popup
                // itself stays open.
                adLoader.setOnFailed(reason -> {
                    TimerUtils.cancel(countDownTimer);
                    ViewUtils.hide(layoutContainer);
                });
                adLoader.load();

                // Stored only at the end of view creation, so the show callback resumes it only if
                // the view was already created.
                AdRewardOverlay.this.adLoader = adLoader;
            }
        });

        overlay.setOnShow(() -> {
            if (adLoader != null) {
                adLoader.resume();
            }
        });
        // Runs for every way of closing, including both close buttons and the renderer's close;
        // the listener is notified before the ad resources are released.
        overlay.setOnDismiss(() -> {
            ViewAnimators.cancelAll(timerAnimator);
            TimerUtils.cancel(countDownTimer);

            if (dismissListener != null) {
                dismissListener.call();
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
}
