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
import app.ui.util.AnimatorUtils;
import app.util.VipGate;

import base.common.Callback;
import base.common.FragmentState;
import base.util.Toasts;
import base.util.Views;
import base.view.BindingFactory;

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
public class ProductionOverlay implements BindingFactory<OverlayProductionBinding> {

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
    public static Animator rotateAnimator;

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

    public final void dismissOverlay() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    @Override
    public OverlayProductionBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        binding = OverlayProductionBinding.inflate(inflater, parent, false);
        return binding;
    }

    public final int getLevelIcon() {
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
        if (!FragmentState.isAlive(fragment)) {
            return;
        }

        ViewBindingOverlay overlay = ViewBindingOverlay.create(this).setCancelable(false);
        overlay.setOnViewCreated((dialog, contentView) -> {

            // 处理广告
            if (VipGate.isVip()) {
                binding.layout.setVisibility(View.GONE);
                binding.imageView5.setVisibility(View.GONE);
            }

            binding.imageView3.setImageResource(getLevelIcon());
            adContainer = binding.adContainer.adLayout;
            rotateAnimator = ViewAnimators.startRotation(binding.imageView1);
            binding.textView.setText(String.valueOf(count));

            if (!VipGate.isVip()) {
                AdLoaderBuilder loaderBuilder = AdLoaderBuilder.create(fragment, placeholder, 0, adContainer,
                        AdSlotIds.interstitialSlotId, 335,220);
                loaderBuilder.onLoaded(ad -> {
                    AdRenderer adRender = RenderTypeFactory.createRenderer(ad.getRenderType());
                    adRender.setOnRendered(() ->{
                        // 设置边框
                        if (ad.getAdType() == 1007 || ad.getAdType() == 1014) {
                            adContainer.setPadding(15, 15, 15, 15);
                            adViewBinder = new AdViewBinder();
                            adViewBinder.bind(adContainer);
                        } else {
                            int padding = 15;
                            int distance = VmConf.get().multiAdDistance;
                            int rpadding = 16 - distance;
                            Views.setMargins(binding.adContainer.whiteBackground, 0, padding, 0, rpadding);

                            adViewBinder = new AdViewBinder();
                            adViewBinder.bind(binding.adContainer.adContent);
                        }
                        adViewBinder.show();
                    });

                    adRender.setOnClose(()->dismissOverlay());
                    adRender.render(ad, fragment, adContainer);
                    ad.setDislikeListener(new ProductionDislikeListener(this));
                });
                loaderBuilder.onFailed(msg-> Views.hide(binding.layout));
                loader = loaderBuilder.build();
            }

            binding.imageView2.setOnClickListener(v->dismissOverlay());
            binding.imageView4.setOnClickListener(v-> produce(false));
            binding.imageView5.setOnClickListener(v-> {
                if (!VipGate.isVip()) {
                    showVideoDialog();
                }
                EventTracker.trackAppClick(placeholder,"");
            });
        });
        overlay.setOnResume(() -> {
            if (loader != null) {
                loader.resume();
            }
        });
        overlay.setOnDismiss(() -> {
            callback.call();
            AnimatorUtils.cancel(rotateAnimator);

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

        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onConfirm() {
                RepairStats.recordRepair();

                produce(true);
                dismissOverlay();
            }

        }, AdSlotIds.videoSlotId);


        dialog.setOnClose((bool) -> dismissOverlay());
        dialog.setCountdown(11);
    }

    public final void produce(boolean withVideo) {
        FarmApi.Holder.INSTANCE.produceShop(levelCode, withVideo).subscribe(new BaseObserver<Object>(fragment.getDisposables()){
            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);

                dismissOverlay();
                Toasts.show(e.getDisplayMessage());
            }

            @Override
            public void onResult(Object response) {

                dismissOverlay();
            }
        });
    }
}
