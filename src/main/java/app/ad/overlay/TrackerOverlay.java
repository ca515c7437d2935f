/*
 * Shows a tracker overlay, set not cancelable and built through view binding, that lets the user
 * claim a reward through FarmApi's receivePlaneReward. The class is its own BindingInflater, so
 * inflateBinding stores binding before the view-created callback reads it. Non-VIP users see an ad
 * loaded into the binding's ad layout and must pass an unlock dialog before requestReward runs;
 * VIP users get no ad and send the reward request directly. Success calls successCallback, removes
 * the overlay and opens a RewardAdOverlay from the returned pair, while cancel clicks and errors
 * call cancelCallback.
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
import app.model.IntPair;
import app.api.FarmApi;
import app.request.BaseObserver;
import app.ad.view.AdViewBinder;

import com.android.base.controller.BaseFragment;
import com.android.base.net.exception.ApiException;
import com.android.base.view.ViewBindingOverlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.databinding.OverlayTrackerBinding;
import com.bravatro.wodejishi.remote.model.VmConf;

import java.util.Objects;

public class TrackerOverlay implements BindingInflater<OverlayTrackerBinding> {
    public BaseFragment fragment;
    public ViewBindingOverlay overlay;
    public Animator animator;
    public AdLoaderBuilder adLoader;
    /**
     * Set to the binding's ad layout once the views exist; TrackerDislikeHandler hides it on
     * dislike.
     */
    public ViewGroup container;
    public Callback successCallback;
    public Callback cancelCallback;
    public AdViewBinder adView;
    public OverlayTrackerBinding binding;
    public String slotId = "";

    /**
     * Builds and shows the overlay immediately, so both callbacks are assigned before initOverlay.
     */
    public TrackerOverlay(@NonNull BaseFragment fragment, Callback successCallback, Callback cancelCallback) {
        this.fragment = fragment;
        this.successCallback = successCallback;
        this.cancelCallback = cancelCallback;
        initOverlay();
    }

    public static TrackerOverlay create(@NonNull BaseFragment fragment, Callback successCallback, Callback cancelCallback) {
        return new TrackerOverlay(fragment, successCallback, cancelCallback);
    }

    /**
     * Nulls the field after dismissing, so later calls from the other callbacks do nothing.
     */
    public final void removeOverlay() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    @Override
    public OverlayTrackerBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup group) {
        this.binding = OverlayTrackerBinding.inflate(inflater, group, false);
        return this.binding;
    }

    @SuppressLint("DefaultLocale")
    public void initOverlay() {
        // Nothing is shown if the fragment is no longer alive, and overlay stays null.
        if (FragmentState.isAlive(fragment)) {
            ViewBindingOverlay overlay = ViewBindingOverlay.create(this).setCancelable(false);
            overlay.setOnViewCreated((dialog, view) -> {
                // VIP users get a different claim button image, and the ad layout and two other
                // views are hidden; ads are also not loaded for them below.
                if (VipGate.isVip()) {
                    binding.layout.setVisibility(View.GONE);
                    binding.view6.setImageResource(R.mipmap.btn_tracker_vip);
                    binding.view7.setVisibility(View.INVISIBLE);
                    binding.textView4.setVisibility(View.INVISIBLE);
                }
                container = binding.adContainer.adLayout;

                // The rotation animator is kept so the dismiss callback can cancel it.
                animator = ViewAnimators.startRotation(binding.view2);

                if (!VipGate.isVip()) {
                    AdLoaderBuilder adLoaderBuilder = AdLoaderBuilder.create(fragment, slotId, 0, container, AdSlotIds.interstitialSlotId, 335, 220);
                    adLoaderBuilder.setOnLoaded((data) -> {

                        AdRenderer adRenderer = RenderTypeFactory.create(data.getRenderType());
                        adRenderer.setOnRendered(() -> {
                            // Except for types 1007 and 1014, the binder attaches to the
                            // right-hand ad container and adText's bottom margin becomes 16 minus
                            // multiAdDistance (e.g. 10 for 6). Those two types get padding of 15
                            // and bind to the whole container.
                            if (data.getAdType() != 1007 && data.getAdType() != 1014) {

                                ViewUtils.setMargins(binding.adContainer.adText, 0, 15, 0, 16 - VmConf.get().multiAdDistance);
                                adView = new AdViewBinder();
                                adView.attach(binding.adContainer.adContainerRight);
                            } else {
                                container.setPadding(15, 15, 15, 15);
                                adView = new AdViewBinder();
                                adView.attach(container);
                            }
                            adView.start();
                        });

                        // Closing the ad removes the whole overlay.
                        adRenderer.setOnClose(this::removeOverlay);
                        adRenderer.render(data, fragment, container);
                        data.setDislikeListener(new TrackerDislikeHandler(this));
                    });

                    // A load failure hides binding.layout, the same area that is hidden for VIP
                    // users.
                    adLoaderBuilder.setOnFailed((reason) -> {
                        ViewUtils.hide(binding.layout);
                    });
                    adLoader = adLoaderBuilder.load();
                }

                // Cancel button: removes the overlay before reporting the cancellation.
                binding.view4.setOnClickListener(v -> {
                    removeOverlay();
                    cancelCallback.call();
                });

                binding.view6.setOnClickListener(v -> {
                    if (VipGate.isVip()) {
                        requestReward();
                    } else {
                        showUnlockDialog();
                    }
                    // The click is tracked for both VIP and non-VIP taps.
                    EventTracker.trackAppClick(slotId, "");
                });
            });

            overlay.setOnHide(() -> {

                if (adLoader != null) {
                    adLoader.pause();
                }
            });

            overlay.setOnDismiss(() -> {
                ViewAnimators.cancelAll(animator);
                if (adView != null) {
                    adView.stop();
                    adView = null;
                }

                // adLoader is nulled after destroy so that a later pause or destroy is skipped.
                if (adLoader != null) {
                    adLoader.destroy();
                    adLoader = null;
                }
            });

            overlay.show(Objects.requireNonNull(fragment.getActivity()));
            this.overlay = overlay;
        }
    }

    /**
     * The pair's first value picks which argument gets the second value: (0, 50) passes 50 then
     * -1, (1, 50) passes -1 then 50, and any other first value passes -1 twice.
     */
    public final void applyResult(IntPair result) {
        RewardAdOverlay.create(fragment,
                result.getFirst() == 0 ? result.getSecond() : -1,
                result.getFirst() == 1 ? result.getSecond() : -1,
                null, () -> {
                });
    }

    /**
     * Confirming records stats, starts the reward request and removes the overlay at once, so the
     * request's own removeOverlay later finds null and does nothing. A dialog error removes the
     * overlay and reports the cancellation.
     */
    public final void showUnlockDialog() {
        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onConfirm() {
                RepairStats.record();
                requestReward();
                removeOverlay();
            }
        }, AdSlotIds.videoSlotId);

        dialog.setErrorCallback((reason) -> {
            removeOverlay();
            cancelCallback.call();
        });
        dialog.setCountdown(1);
    }

    /**
     * On success the overlay is removed before applyResult opens the reward overlay; on an API
     * error, cancelCallback runs after BaseObserver's own handling.
     */
    public final void requestReward() {
        FarmApi.Holder.INSTANCE.receivePlaneReward().subscribe(new BaseObserver<IntPair>(fragment.getDisposables()) {
            @Override
            public void onApiError(ApiException error) {
                super.onApiError(error);
                cancelCallback.call();
                removeOverlay();
            }

            @Override
            public void onResult(IntPair data) {
                successCallback.call();
                removeOverlay();
                applyResult(data);
            }
        });
    }
}
