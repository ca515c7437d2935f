/*
 * Builds and at once shows a non-cancelable dialog that announces a coin reward, with a feed ad
 * below it for users who are not VIP. The constructor calls setupOverlay, which wires the
 * overlay's callbacks. View creation fills in the icon and amount, starts the animations and loads
 * the ad into container. Show and hide resume and pause the loader. Dismissal stops adViewBinder,
 * destroys the loader and then runs callback. The binding field is set in inflateBinding, so
 * inflation must happen before the view-created callback reads it.
 */
package app.ad.overlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.AdSlotIds;
import app.ad.loader.AdLoaderBuilder;
import app.ad.render.RenderTypeFactory;
import app.ad.render.view.AdRenderer;
import app.ad.view.AdViewBinder;
import app.core.ViewAnimators;
import app.tracking.EventTracker;
import app.ui.util.OverlayUtils;
import app.util.VipGate;

import base.binding.BindingInflater;
import base.common.FragmentState;
import base.func.Callback;
import base.util.ViewUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.view.ViewBindingOverlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.databinding.OverlayRewardBinding;
import com.bravatro.wodejishi.remote.model.VmConf;

import java.util.Objects;

/**
 * 奖励到账弹窗: the coins (or the coins of the other kind, coins100; -1 when not given) that a
 * reward brought, over a feed ad unless VIP. The callback runs when it is dismissed.
 */
public class RewardAdOverlay implements BindingInflater<OverlayRewardBinding> {
    public BaseFragment fragment;
    /**
     * A negative amount counts as absent; the rule in the view-created callback uses that to pick
     * which amount to display.
     */
    public int coinCount;
    public int coinCount100;
    /**
     * Never null after construction; it serves both as the tracked page key and as the ad loader's
     * scene.
     */
    public String sceneKey;
    public Callback callback;
    public OverlayRewardBinding binding;
    public ViewBindingOverlay overlay;
    /**
     * Set only once load() returns on the non-VIP path, so the show, hide and dismiss callbacks
     * check it for null.
     */
    public AdLoaderBuilder adLoader;
    public AdViewBinder adViewBinder;
    /**
     * Stays null until the view-created callback runs, and getContainer returns null until then.
     */
    public ViewGroup container;

    public RewardAdOverlay(@NonNull BaseFragment fragment, int coinCount, int coinCount100, String sceneKey, Callback callback) {
        this.fragment = fragment;
        this.coinCount = coinCount;
        this.coinCount100 = coinCount100;
        this.sceneKey = sceneKey == null ? "" : sceneKey;
        this.callback = callback;
        // Creating the object is enough to show the dialog; there is no separate show call.
        setupOverlay();
    }

    public static RewardAdOverlay create(@NonNull BaseFragment fragment, int coinCount, int coinCount100, String sceneKey, Callback callback) {
        return new RewardAdOverlay(fragment, coinCount, coinCount100, sceneKey, callback);
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public OverlayRewardBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return binding = OverlayRewardBinding.inflate(inflater, parent, false);
    }

    public void setupOverlay() {
        // A detached page or a finishing activity gets no dialog, and then callback never runs.
        if (!FragmentState.isAlive(fragment)) return;

        ViewBindingOverlay overlay = ViewBindingOverlay.create(this).setCancelable(false);
        overlay.setOnViewCreated((dialog, view) -> {
            EventTracker.trackPageView(sceneKey);
            // Example: coinCount -1 with coinCount100 50 shows the second icon and +50. Any
            // non-negative coinCount wins, and if both are negative, coinCount is shown.
            boolean hundred = coinCount < 0 && coinCount100 >= 0;
            binding.view2.setImageResource(hundred ? R.mipmap.coin_laoban_bao100dian : R.mipmap.coin_daxia_sign);
            binding.textView1.setText("+" + (hundred ? coinCount100 : coinCount));
            ViewAnimators.startRotation(binding.view1);
            ViewAnimators.startPulseAnimation(binding.view4);
            container = binding.adContainer.adLayout;

            // VIP users make no ad request at all, and the whole ad area is removed.
            if (VipGate.isVip()) {
                binding.layout.setVisibility(View.GONE);
            } else {
                AdLoaderBuilder loader = AdLoaderBuilder.create(fragment, sceneKey, 0, container, AdSlotIds.interstitialSlotId, 335, 220);
                loader.setOnLoaded(ad -> {
                    AdRenderer renderer = RenderTypeFactory.create(ad.getRenderType());
                    renderer.setOnRendered(() -> {
                        // Margins are given in dp, so the bottom gap shrinks as multiAdDistance
                        // grows: a value of 6 gives 10.
                        ViewUtils.setMargins(binding.adContainer.adText, 0, 15, 0, 16 - VmConf.get().multiAdDistance);
                        adViewBinder = new AdViewBinder();
                        adViewBinder.attach(binding.adContainer.adContainerRight);
                        adViewBinder.start();
                    });
                    // The ad's own close button dismisses the whole dialog, which runs the dismiss
                    // cleanup and then callback.
                    renderer.setOnClose(() -> OverlayUtils.dismiss(dialog));
                    renderer.render(ad, fragment, container);
                    ad.setDislikeListener(new HostSelectListener(this));
                });
                // If loading fails, only the ad area collapses; the reward content stays.
                loader.setOnFailed(reason -> ViewUtils.hide(binding.layout));
                adLoader = loader.load();
            }
            // Because the dialog is not cancelable, these two views and the ad's close button are
            // the only ways to dismiss it.
            binding.view3.setOnClickListener(v -> OverlayUtils.dismiss(dialog));
            binding.view4.setOnClickListener(v -> OverlayUtils.dismiss(dialog));
        });
        overlay.setOnShow(() -> {
            if (adLoader != null) adLoader.resume();
        });
        overlay.setOnHide(() -> {
            if (adLoader != null) adLoader.pause();
        });
        overlay.setOnDismiss(() -> {
            // The ad is released before callback runs, so whatever the caller does next starts
            // without it.
            if (adViewBinder != null) adViewBinder.stop();
            if (adLoader != null) adLoader.destroy();
            if (callback != null) callback.call();
        });
        // requireNonNull throws if the page has lost its activity since the alive check.
        overlay.show(Objects.requireNonNull(fragment.getActivity()));
        this.overlay = overlay;
    }
}
