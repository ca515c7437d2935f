package app.ad.overlay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import platform.base.support.binding.BindingInflater;
import platform.base.support.util.Callback;
import platform.base.support.util.FragmentUtil;
import platform.base.support.view.ViewUtil;
import app.ad.AdSlotIds;
import platform.client.app.advert.group.RenderTypeFactory;
import platform.client.app.advert.group.listener.DialogListener;
import platform.client.app.advert.group.loader.AdLoaderBuilder;
import platform.client.app.advert.group.loader.RepairDialog;
import platform.client.app.advert.group.render.AdRenderer;
import platform.client.app.advert.group.stats.RepairStats;
import platform.client.app.anim.AnimHelper;
import app.core.ViewAnimators;
import app.util.VipGate;
import app.tracking.EventTracker;
import app.api.FarmApi;
import app.request.BaseObserver;
import platform.client.app.widget.dialog.support.Overlays;
import platform.client.app.widget.effect.AdViewBinder;

import com.android.base.controller.BaseFragment;
import com.android.base.net.exception.ApiException;
import com.android.base.view.ViewBindingOverlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.databinding.OverlayFlyBoxBinding;
import com.bravatro.wodejishi.remote.model.VmBoxReword;
import com.bravatro.wodejishi.remote.model.VmConf;

import java.util.Objects;

/**
 * 宝箱广告浮层控制器
 */
public class FlyBoxController implements BindingInflater<OverlayFlyBoxBinding> {

    public OverlayFlyBoxBinding binding;
    public ViewBindingOverlay overlay;
    public static Animator flyAnimator;

    public AdLoaderBuilder adLoader;
    public AdViewBinder particleEffect;

    public BaseFragment fragment;
    public int index;
    public ViewGroup container;
    public Callback successCallback;
    public Callback failCallback;

    public String adSlotId = "";

    public FlyBoxController(@NonNull BaseFragment fragment, int index, Callback successCallback, Callback failCallback) {
        this.fragment = fragment;
        this.index = index;
        this.successCallback = successCallback;
        this.failCallback = failCallback;

        setupOverlay();
    }

    public static FlyBoxController create(@NonNull BaseFragment fragment, int index, Callback successCallback, Callback failCallback) {
        return new FlyBoxController(fragment, index, successCallback, failCallback);
    }

    @Override
    public OverlayFlyBoxBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return binding = OverlayFlyBoxBinding.inflate(inflater, container, false);
    }

    @SuppressLint("DefaultLocale")
    public void setupOverlay() {
        if (!FragmentUtil.isAlive(fragment)) return;

        ViewBindingOverlay overlay = ViewBindingOverlay.create(this)
                .setCancelable(false);

        overlay.setOnBindListener((overlay1, v) ->
        {
            if (VipGate.isActive()) {
                binding.contentLayout.setVisibility(View.GONE);
                binding.iconImage6.setImageResource(R.mipmap.overlay_go_station);
                binding.iconImage7.setVisibility(View.INVISIBLE);
                binding.textView4.setVisibility(View.INVISIBLE);
            }

            container = binding.adContainer.adLayout;
            flyAnimator = ViewAnimators.startRotation(binding.iconImage2);
            binding.textView5.setText(String.format("", index));

            if (!VipGate.isActive()) {
                AdLoaderBuilder adLoader = AdLoaderBuilder
                        .create(fragment, adSlotId
                                , 0
                                , container
                                , AdSlotIds.interstitialSlotId
                                , 335, 220);
                adLoader.setOnLoadListener(data -> {
                    AdRenderer render = RenderTypeFactory.create(data.getRenderType());
                    render.setOnRenderSuccess(() -> {
                        if (data.getAdType() == 1007
                                || data.getAdType() == 1014) {
                            int r = 15;
                            container.setPadding(r, r, r, r);
                            (particleEffect = new AdViewBinder()).attach(container);
                        } else {
                            int r = 15;
                            //设置右侧广告推广内容区域的间距
                            ViewUtil.setMargins(binding.adContainer.adText, 0, r, 0, r + 1 - VmConf.get().multiAdDistance);
                            (particleEffect = new AdViewBinder()).attach(binding.adContainer.adContainerRight);
                        }
                        particleEffect.start();
                    });
                    render.setOnClose(() -> Overlays.close(overlay1));
                    render.render(data, fragment, container);
                    data.setDislikeListener(new PanelDislikeListener(this));
                });

                adLoader.setOnErrorListener(m -> ViewUtil.hide(binding.contentLayout));
                this.adLoader = adLoader.load();
            }

            binding.iconImage4.setOnClickListener(closeView -> {
                Overlays.close(overlay1);
                failCallback.call();
            });

            binding.iconImage6.setOnClickListener(boxView -> {
                if (VipGate.isActive()) {
                    requestBoxReward();
                } else {
                    showFullScreenAd();
                }

                EventTracker.trackAppClick(adSlotId, "");
            });
        });

        overlay.setOnShowListener(() -> {
            if (adLoader != null) {
                adLoader.resume();
            }
        });
        overlay.setOnDismissListener(() -> {
            AnimHelper.cancel(flyAnimator);
            if (adLoader != null) {
                adLoader.destroy();
            }
        });
        overlay.show(Objects.requireNonNull(fragment.getActivity()));
        this.overlay = overlay;
    }

    public final void showRewardAd(VmBoxReword reword) {
        int coinCount = reword.getType() == 0 ? reword.getAmount() : -1;
        int coinCount100 = reword.getType() == 1 ? reword.getAmount() : -1;

        RewardAdOverlay.create(fragment, coinCount, coinCount100
                , null, () -> {
                });
    }

    public final void showFullScreenAd() {
        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onComplete() {

                Overlays.close(overlay);

                RepairStats.record();
                requestBoxReward();

                if (overlay != null) {
                    overlay.dismiss();
                }
            }
        }, AdSlotIds.videoSlotId);
        dialog.setOnErrorListener(v -> {
            Overlays.close(overlay);
            failCallback.call();
        });
        dialog.show(2);
    }

    public final void requestBoxReward() {
        FarmApi.Holder.INSTANCE
                .receiveBox()
                .subscribe(new BaseObserver<VmBoxReword>(fragment.getDisposables()) {
                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);

                        failCallback.call();

                        if (overlay != null) {
                            overlay.dismiss();
                        }
                    }

                    @Override
                    public void onResult(VmBoxReword data) {
                        successCallback.call();

                        if (overlay != null) {
                            overlay.dismiss();
                        }

                        showRewardAd(data);
                    }
                });
    }
}
