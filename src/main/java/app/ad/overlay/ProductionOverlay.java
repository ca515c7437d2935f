/*
 * Builds a non-cancelable production overlay for one level. It shows the level icon, the count and
 * a spinning decoration, and for non-VIP users it also loads an interstitial ad into the overlay.
 * The user can close it, produce directly, or watch a video first and then produce with the video
 * flag; each path ends in dismissOverlay. Every dismissal runs the caller's callback and releases
 * the rotation animator, the ad view binder and the ad loader. The constructor shows the overlay
 * at once, so create returns an instance that is already on screen unless the fragment was no
 * longer alive.
 */
package app.ad.overlay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.AdSlotIds;
import app.ad.listener.DialogListener;
import app.ad.loader.AdLoaderBuilder;
import app.ad.loader.RepairDialog;
import app.ad.render.RenderTypeFactory;
import app.ad.render.view.AdRenderer;
import app.ad.stats.RepairStats;
import app.ad.view.AdViewBinder;
import app.api.FarmApi;
import app.core.ViewAnimators;
import app.request.BaseObserver;
import app.tracking.EventTracker;
import app.util.VipGate;

import base.func.Callback;
import base.common.FragmentState;
import base.util.ToastUtil;
import base.util.ViewUtils;
import base.binding.BindingInflater;

import com.android.base.controller.BaseFragment;
import com.android.base.net.exception.ApiException;
import com.android.base.view.ViewBindingOverlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.databinding.OverlayProductionBinding;
import com.bravatro.wodejishi.remote.model.VmConf;

import java.util.Objects;

/**
 * 生产弹窗
 */
public class ProductionOverlay implements BindingInflater<OverlayProductionBinding> {

    public String placeholder = "";

    public BaseFragment fragment;

    public String levelCode;

    public int count;

    public Callback callback;

    public ViewBindingOverlay overlay;

    public OverlayProductionBinding binding;

    public AdLoaderBuilder loader;

    public ViewGroup adContainer;

    public AdViewBinder adViewBinder;

    /**
     * 旋转动画
     */
    public Animator rotateAnimator;

    public ProductionOverlay(@NonNull BaseFragment fragment, String levelCode, int count, Callback callback) {
        this.fragment = fragment;
        this.levelCode = levelCode;
        this.count = count;
        this.callback = callback;
        setupOverlay();
    }

    public static ProductionOverlay create(@NonNull BaseFragment fragment, String levelCode, int count, Callback callback) {
        return new ProductionOverlay(fragment, levelCode, count, callback);
    }

    /**
     * Repeated calls do nothing: the first one nulls overlay, so for example a produce(true)
     * result that arrives after the video path has already dismissed has no effect.
     */
    public final void dismissOverlay() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    @Override
    public OverlayProductionBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The binding is kept in a field because the view-created callback reads binding, not the
        // view it receives.
        binding = OverlayProductionBinding.inflate(inflater, parent, false);
        return binding;
    }

    public final int getLevelIcon() {
        // levelCode must be non-null, since switching on a null String throws
        // NullPointerException; codes 1 to 8 map to their icons, and anything else yields -1.
        switch (levelCode) {
            case "1":
                return R.drawable.production_icon_1;
            case "2":
                return R.drawable.production_icon_2;
            case "3":
                return R.drawable.production_icon_3;
            case "4":
                return R.drawable.production_icon_4;
            case "5":
                return R.drawable.production_icon_5;
            case "6":
                return R.drawable.production_icon_6;
            case "7":
                return R.drawable.production_icon_7;
            case "8":
                return R.drawable.production_icon_8;
            default:
                return -1;
        }
    }

    @SuppressLint("DefaultLocale")
    public void setupOverlay() {
        // If the fragment is no longer alive, nothing is shown and overlay stays null, so later
        // dismissOverlay calls do nothing.
        if (!FragmentState.isAlive(fragment)) {
            return;
        }

        ViewBindingOverlay overlay = ViewBindingOverlay.create(this).setCancelable(false);
        overlay.setOnViewCreated((dialog, contentView) -> {

            // 处理广告
            if (VipGate.isVip()) {
                // For VIP users the ad area and the view whose click opens the video dialog are
                // hidden, and the ad loading below is skipped as well.
                binding.layout.setVisibility(View.GONE);
                binding.view5.setVisibility(View.GONE);
            }

            binding.view3.setImageResource(getLevelIcon());
            adContainer = binding.adContainer.adLayout;
            // The animator is kept so the dismiss handler can cancel it.
            rotateAnimator = ViewAnimators.startRotation(binding.view1);
            binding.textView.setText(String.valueOf(count));

            if (!VipGate.isVip()) {
                // Loads the interstitial slot into adContainer with size arguments 335 and 220;
                // the loader is kept so onShow can resume it and dismissal can destroy it.
                AdLoaderBuilder loaderBuilder = AdLoaderBuilder.create(fragment, placeholder, 0, adContainer,
                        AdSlotIds.interstitialSlotId, 335,220);
                loaderBuilder.setOnLoaded(ad -> {
                    AdRenderer adRender = RenderTypeFactory.create(ad.getRenderType());
                    // Runs once the ad has rendered, so the border layout and the binder animation
                    // apply to the drawn ad view.
                    adRender.setOnRendered(() ->{
                        // 设置边框
                        if (ad.getAdType() == 1007 || ad.getAdType() == 1014) {
                            // Ad types 1007 and 1014 get a 15 px inner padding, and the binder
                            // animates the whole container; every other type has its caption
                            // margins adjusted and the binder attached to the right-hand container
                            // instead.
                            adContainer.setPadding(15, 15, 15, 15);
                            adViewBinder = new AdViewBinder();
                            adViewBinder.attach(adContainer);
                        } else {
                            // The bottom margin shrinks with the configured multiAdDistance: with
                            // a distance of 6 it becomes 16 - 6 = 10.
                            ViewUtils.setMargins(binding.adContainer.adText, 0, 15, 0, 16 - VmConf.get().multiAdDistance);

                            adViewBinder = new AdViewBinder();
                            adViewBinder.attach(binding.adContainer.adContainerRight);
                        }
                        adViewBinder.start();
                    });

                    // Closing the ad closes the whole overlay, which also destroys the loader in
                    // the dismiss handler.
                    adRender.setOnClose(()->dismissOverlay());
                    adRender.render(ad, fragment, adContainer);
                    ad.setDislikeListener(new ProductionDislikeListener(this));
                });
                // On a failed load the whole ad area is hidden rather than left empty.
                loaderBuilder.setOnFailed(reason-> ViewUtils.hide(binding.layout));
                loader = loaderBuilder.load();
            }

            binding.view2.setOnClickListener(v->dismissOverlay());
            // view4 produces without a video.
            binding.view4.setOnClickListener(v-> produce(false));
            // VIP is checked again here, so a VIP click only records the tap event.
            binding.view5.setOnClickListener(v-> {
                if (!VipGate.isVip()) {
                    showVideoDialog();
                }
                EventTracker.trackAppClick(placeholder,"");
            });
        });
        // loader is null for VIP users, so nothing is resumed for them.
        overlay.setOnShow(() -> {
            if (loader != null) {
                loader.resume();
            }
        });
        overlay.setOnDismiss(() -> {
            // Every dismissal path ends here, so the caller's callback runs on each dismissal,
            // whether the user closed the overlay, produced or closed the ad.
            callback.call();
            ViewAnimators.cancelAll(rotateAnimator);
            if (adViewBinder != null) {
                adViewBinder.stop();
                adViewBinder = null;
            }

            // 销毁广告
            if (loader != null) {
                loader.destroy();
                loader = null;
            }

        });
        overlay.show(Objects.requireNonNull(fragment.getActivity()));
        this.overlay = overlay;
    }

    /**
     * 显示视频对话框
     */
    public final void showVideoDialog() {

        // Confirming the video records the repair stat, requests production with the video flag
        // and closes the overlay at once, without waiting for the request.
        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onConfirm() {
                RepairStats.record();

                produce(true);
                dismissOverlay();
            }

        }, AdSlotIds.videoSlotId);


        // A video error closes the overlay without producing; the dialog countdown is set to 11.
        dialog.setErrorCallback((reason) -> dismissOverlay());
        dialog.setCountdown(11);
    }

    public final void produce(boolean withVideo) {
        // The request is tied to the fragment's disposables, so it outlives this overlay's
        // dismissal. Both outcomes dismiss, and an API error also toasts its display message after
        // the base observer's handling.
        FarmApi.Holder.INSTANCE.produceShop(levelCode, withVideo).subscribe(new BaseObserver<Object>(fragment.getDisposables()){
            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);

                dismissOverlay();
                ToastUtil.show(e.getDisplayMessage());
            }

            @Override
            public void onResult(Object response) {

                dismissOverlay();
            }
        });
    }
}
