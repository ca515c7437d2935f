/*
 * Shows a non-cancelable treasure-box overlay that grants the box reward either directly for VIP
 * users or, for other users, after an ad panel and a video. setupOverlay passes this controller as
 * the binding inflater, and inflateBinding keeps the binding the callbacks use. The box button
 * sends VIP users to requestBoxReward and others to showFullScreenAd, whose confirmation also
 * calls requestBoxReward. A successful request fires successCallback, dismisses the overlay and
 * opens the reward popup. Request errors, video errors and the close icon fire failCallback.
 * Dismissal itself only releases the animator, particle effect and ad loader.
 */
package app.ad.overlay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.binding.BindingInflater;
import base.func.Callback;
import base.common.FragmentState;
import base.util.ViewUtils;
import app.ad.AdSlotIds;
import app.ad.render.RenderTypeFactory;
import app.ad.listener.DialogListener;
import app.ad.loader.AdLoaderBuilder;
import app.ad.loader.RepairDialog;
import app.ad.render.view.AdRenderer;
import app.ad.stats.RepairStats;
import app.core.ViewAnimators;
import app.util.VipGate;
import app.tracking.EventTracker;
import app.api.FarmApi;
import app.request.BaseObserver;
import app.ui.util.OverlayUtils;
import app.ad.view.AdViewBinder;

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
    public Animator flyAnimator;

    public AdLoaderBuilder adLoader;
    public AdViewBinder particleEffect;

    public BaseFragment fragment;
    /**
     * Used only as the argument formatted into textView5.
     */
    public int index;
    public ViewGroup container;
    /**
     * Both callbacks are invoked without null checks, so callers must pass non-null values.
     */
    public Callback successCallback;
    public Callback failCallback;

    public String adSlotId = "";

    /**
     * Fields are set before setupOverlay because its callbacks read them.
     */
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
        // Keeps the inflated binding in the field so the view-created callback, which receives
        // only the dialog and view, can reach the views.
        return binding = OverlayFlyBoxBinding.inflate(inflater, container, false);
    }

    @SuppressLint("DefaultLocale")
    public void setupOverlay() {
        // Returning here leaves overlay, binding and adLoader null and never invokes either
        // callback.
        if (!FragmentState.isAlive(fragment)) return;

        ViewBindingOverlay overlay = ViewBindingOverlay.create(this)
                .setCancelable(false);

        overlay.setOnViewCreated((dialog, v) ->
        {
            // VIP users see no ad panel: the content is hidden, the box button switches image, and
            // the secondary icon and label are hidden.
            if (VipGate.isVip()) {
                binding.contentLayout.setVisibility(View.GONE);
                binding.iconImage6.setImageResource(R.mipmap.overlay_go_station);
                binding.iconImage7.setVisibility(View.INVISIBLE);
                binding.textView4.setVisibility(View.INVISIBLE);
            }

            container = binding.adContainer.adLayout;
            flyAnimator = ViewAnimators.startRotation(binding.iconImage2);
            binding.textView5.setText(String.format("", index));

            // Only non-VIP users load an ad, so for VIP users adLoader stays null and the show and
            // dismiss callbacks skip it.
            if (!VipGate.isVip()) {
                // Unlike the popups, the size is a fixed 335 by 220 with no scaling.
                AdLoaderBuilder adLoader = AdLoaderBuilder
                        .create(fragment, adSlotId
                                , 0
                                , container
                                , AdSlotIds.interstitialSlotId
                                , 335, 220);
                adLoader.setOnLoaded(data -> {
                    AdRenderer render = RenderTypeFactory.create(data.getRenderType());
                    render.setOnRendered(() -> {
                        // Types 1007 and 1014 get 15-pixel padding and the effect over the whole
                        // container; other types get spacing and the effect on the right-hand
                        // part.
                        if (data.getAdType() == 1007
                                || data.getAdType() == 1014) {
                            container.setPadding(15, 15, 15, 15);
                            (particleEffect = new AdViewBinder()).attach(container);
                        } else {
                            //设置右侧广告推广内容区域的间距
                            ViewUtils.setMargins(binding.adContainer.adText, 0, 15, 0, 16 - VmConf.get().multiAdDistance);
                            (particleEffect = new AdViewBinder()).attach(binding.adContainer.adContainerRight);
                        }
                        particleEffect.start();
                    });
                    render.setOnClose(() -> OverlayUtils.dismiss(dialog));
                    render.render(data, fragment, container);
                    // Inside the lambda, this is the controller itself, handed to the panel
                    // dislike listener.
                    data.setDislikeListener(new PanelDislikeListener(this));
                });

                // On failure the whole content layout is hidden, not only the ad container.
                adLoader.setOnFailed(reason -> ViewUtils.hide(binding.contentLayout));
                // The field holds whatever load() returns; setOnShow resumes it and setOnDismiss
                // destroys it.
                this.adLoader = adLoader.load();
            }

            // Closing counts as a failure: the overlay is dismissed and failCallback runs.
            binding.iconImage4.setOnClickListener(closeView -> {
                OverlayUtils.dismiss(dialog);
                failCallback.call();
            });

            // VIP status is checked again at tap time to choose between a direct request and the
            // video.
            binding.iconImage6.setOnClickListener(boxView -> {
                if (VipGate.isVip()) {
                    requestBoxReward();
                } else {
                    showFullScreenAd();
                }

                EventTracker.trackAppClick(adSlotId, "");
            });
        });

        overlay.setOnShow(() -> {
            if (adLoader != null) {
                adLoader.resume();
            }
        });
        overlay.setOnDismiss(() -> {
            ViewAnimators.cancelAll(flyAnimator);
            if (particleEffect != null) {
                particleEffect.stop();
                particleEffect = null;
            }
            if (adLoader != null) {
                adLoader.destroy();
            }
        });
        // requireNonNull throws a NullPointerException if the fragment has no activity at this
        // point.
        overlay.show(Objects.requireNonNull(fragment.getActivity()));
        this.overlay = overlay;
    }

    public final void showRewardAd(VmBoxReword reword) {
        // Type 0 puts the amount in the first count and type 1 in the second, with the other set
        // to -1. Type 1 with amount 100 passes -1 and 100; any other type passes -1 for both.
        int coinCount = reword.getType() == 0 ? reword.getAmount() : -1;
        int coinCount100 = reword.getType() == 1 ? reword.getAmount() : -1;

        RewardAdOverlay.create(fragment, coinCount, coinCount100
                , null, () -> {
                });
    }

    /**
     * Confirmation records the view in RepairStats and requests the reward; an error dismisses the
     * overlay and reports failure.
     */
    public final void showFullScreenAd() {
        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onConfirm() {

                // The overlay is dismissed before the reward request completes, so closing does
                // not wait on the network result.
                OverlayUtils.dismiss(overlay);

                RepairStats.record();
                requestBoxReward();

                if (overlay != null) {
                    overlay.dismiss();
                }
            }
        }, AdSlotIds.videoSlotId);
        dialog.setErrorCallback(reason -> {
            OverlayUtils.dismiss(overlay);
            failCallback.call();
        });
        dialog.setCountdown(2);
    }

    public final void requestBoxReward() {
        // The subscription is registered with the fragment's disposables.
        FarmApi.Holder.INSTANCE
                .receiveBox()
                .subscribe(new BaseObserver<VmBoxReword>(fragment.getDisposables()) {
                    @Override
                    public void onApiError(ApiException e) {
                        // After the base handling, failure is reported and the overlay is closed.
                        super.onApiError(e);

                        failCallback.call();

                        if (overlay != null) {
                            overlay.dismiss();
                        }
                    }

                    @Override
                    public void onResult(VmBoxReword data) {
                        // Success is reported before dismissal, and then the reward popup opens
                        // with the returned data.
                        successCallback.call();

                        if (overlay != null) {
                            overlay.dismiss();
                        }

                        showRewardAd(data);
                    }
                });
    }
}
