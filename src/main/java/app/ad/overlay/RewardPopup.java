/*
 * Shows a reward overlay, set not cancelable, that displays the reward amount, loads an ad into
 * its container and offers a close button that opens an unlock dialog for non-VIP users. The
 * constructor builds and shows the overlay at once, so fragment, reward, slotId and listener are
 * assigned before initOverlay runs. The view-created callback wires the views and starts the ad
 * load. A loaded ad is rendered and then bound to an AdViewBinder kept in adView. adLoader and
 * adView are shared with the hide and dismiss callbacks, which pause, stop and destroy them.
 */
package app.ad.overlay;

import android.animation.Animator;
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
import app.util.VipGate;
import app.tracking.EventTracker;
import app.ad.view.AdViewBinder;
import app.ui.util.OverlayUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.remote.model.VmConf;

public class RewardPopup {
    public String slotId = "";
    public BaseFragment fragment;
    public Overlay overlay;
    public Callback callback;
    public int reward;
    public Animator animator;
    public AdLoaderBuilder adLoader;
    public AdViewBinder adView;
    /**
     * Receives the constructor's callback argument; it is invoked only when the unlock dialog is
     * confirmed.
     */
    public Callback listener;

    /**
     * Calls initOverlay last, so the overlay is shown as soon as the popup is constructed.
     */
    public RewardPopup(@NonNull BaseFragment fragment, int reward, String slotId, int interstitialSlotId, Callback callback) {
        this.fragment = fragment;
        this.reward = reward;
        this.slotId = slotId;
        this.listener = callback;
        initOverlay();
    }

    public static RewardPopup create(@NonNull BaseFragment fragment, int reward, String slotId, int interstitialSlotId, Callback callback) {
        return new RewardPopup(fragment, reward, slotId, interstitialSlotId, callback);
    }

    public final void initOverlay() {
        Overlay overlay = Overlay.create(R.layout.overlay_reward)
                .setCancelable(false);

        overlay.setOnViewCreated(new Overlay.ViewListener() {
            @Override
            public void onViewCreated(Overlay dialog, View view) {
                EventTracker.trackPageView(slotId);

                TextView textView = view.findViewById(R.id.tv_rewards);
                ImageView close = view.findViewById(R.id.iv_close);
                ViewGroup ad_container = view.findViewById(R.id.ad_container);
                TextView tvDesc = view.findViewById(R.id.tv_desc);
                ImageView iv_dislike = view.findViewById(R.id.iv_dislike);
                ImageView iv_reward = view.findViewById(R.id.iv_reward);
                if (VipGate.isVip()) {
                    close.setImageResource(R.drawable.vip_close_remove_ad);
                } else {
                    close.setImageResource(R.drawable.btn_get_gold_close);
                }
                iv_dislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OverlayUtils.dismiss(dialog);
                    }
                });

                ViewAnimators.startPulseAnimation(iv_reward);
                // Shows the amount with a leading plus sign, e.g. reward 30 displays +30.
                textView.setText("+" + reward);

                // Debounced so that repeated taps open one unlock dialog. The overlay is dismissed
                // whether or not the dialog was opened, and VIP users simply close it.
                close.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (!VipGate.isVip()) {
                            showUnlockDialog();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // The loader is stored in adLoader only after load() has started, so hide or
                // dismiss callbacks that fire earlier see null and skip it.
                AdLoaderBuilder loader = AdLoaderBuilder.create(fragment, slotId, 0, ad_container, AdSlotIds.interstitialSlotId, (int) (148613.0F / ViewUtils.scale), (int) (107776.0F / ViewUtils.scale));
                loader.setOnLoaded((data) -> {

                    AdRenderer adRenderer = RenderTypeFactory.create(data.getRenderType());
                    adRenderer.setOnRendered(() -> {

                        // For ad types other than 1007 and 1014, the binder is attached to the
                        // inner iv_ad view and the gap is split between two margins: with
                        // multiAdDistance 6, tvDesc gets a bottom margin of 10 and the dislike
                        // icon a top margin of 6, and the two always sum to 16. The other two
                        // types are padded by 15 on every side and bound to the whole container.
                        if (data.getAdType() != 1007 && data.getAdType() != 1014) {
                            int topMargin = VmConf.get().multiAdDistance;
                            ViewUtils.setMargins(tvDesc, 0, 15, 0, 16 - topMargin);
                            ViewUtils.setMargins(iv_dislike, 0, topMargin, 0, 0);
                            ViewGroup iv_ad = ad_container.findViewById(R.id.iv_ad);
                            adView = new AdViewBinder();
                            adView.attach(iv_ad);
                            adView.start();
                        } else {
                            ad_container.setPadding(15, 15, 15, 15);
                            adView = new AdViewBinder();
                            adView.attach(ad_container);

                            adView.start();
                        }
                    });
                    adRenderer.setOnClose(() -> OverlayUtils.dismiss(dialog));
                    adRenderer.render(data, fragment, ad_container);
                    // Passes this view listener and the ad container; choosing a dislike reason
                    // hides the container.
                    data.setDislikeListener(new RewardDislikeHandler(this, ad_container));
                });
                // On failure only the ad area is hidden, so the reward text and buttons stay
                // usable.
                loader.setOnFailed((reason) -> ViewUtils.hide(ad_container));
                loader.load();
                adLoader = loader;
            }
        });
        overlay.setOnHide(() -> {
            if (null != adLoader) {
                adLoader.pause();
            }
        });
        // Releases in order: the animation, the callback, the ad binder (nulled so it is stopped
        // once), then the loader.
        overlay.setOnDismiss(() -> {
            ViewAnimators.cancelAll(animator);

            if (null != callback) {
                callback.call();
            }
            if (null != adView) {
                adView.stop();
                adView = null;
            }
            if (null != adLoader) {
                adLoader.destroy();
            }
        });
        overlay.show(fragment.getHostActivity());
        this.overlay = overlay;
    }

    /**
     * Opens an unlock dialog on the video slot. Confirming it fires listener and dismisses the
     * overlay, while a dialog error only dismisses the overlay.
     */
    public final void showUnlockDialog() {
        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onConfirm() {
                EventTracker.trackPageView("");
                if (listener != null) {
                    listener.call();
                }
                OverlayUtils.dismiss(overlay);
            }
        }, AdSlotIds.videoSlotId);

        dialog.setErrorCallback((reason) -> {
            OverlayUtils.dismiss(overlay);
        });
        dialog.setCountdown(-1);
    }
}
