/*
 * Shows a non-cancelable overlay whose title includes the guest count, loads a feed ad into its
 * feed container, and offers a button that leads to a RepairDialog for the video slot. The
 * constructor stores its arguments and calls buildOverlay, which registers the view-created, hide
 * and dismiss listeners and then shows the overlay on the fragment's host activity. The ad
 * renderer, the AdViewBinder and the dislike listener all act on that one feed container. The
 * overlay, adHolder and adManager fields are shared by those listeners and by showTaskDialog, and
 * dismissal releases the binder and the loader.
 */
package app.ad.overlay;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ad.AdSlotIds;
import app.click.DebouncedClickListener;
import app.core.ViewAnimators;
import app.ad.render.RenderTypeFactory;
import app.ad.listener.DialogListener;
import app.ad.loader.AdLoaderBuilder;
import app.ad.loader.RepairDialog;
import app.ad.render.view.AdRenderer;
import app.tracking.EventTracker;
import app.util.TimerUtils;
import app.util.VipGate;
import app.ad.view.AdViewBinder;
import app.ui.util.OverlayUtils;

import base.func.Callback;
import base.util.ViewUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.bravatro.wodejishi.remote.model.VmConf;
import com.lechuan.midunovel.view.R;

public class ChiefInviteDialog {
    public BaseFragment fragment;
    public String slotId = "";
    public Callback closeCallback;
    public Animator animator;
    public CountDownTimer timer;
    public AdViewBinder adHolder;
    public AdLoaderBuilder adManager;
    public Callback taskCallback;
    public Overlay overlay;
    public int guestCount;


    /**
     * Creating the dialog also shows it, because the constructor ends by calling buildOverlay;
     * there is no separate show step.
     */
    public static ChiefInviteDialog create(@NonNull BaseFragment fragment, int guestCount, String slotId, Callback closeCallback) {
        return new ChiefInviteDialog(fragment, guestCount, slotId, closeCallback);
    }

    public ChiefInviteDialog(@NonNull BaseFragment fragment, int guestCount, String slotId, Callback closeCallback) {
        this.fragment = fragment;
        // guestCount is the number shown in the title; for example, 3 gives a title containing 3.
        this.guestCount = guestCount;
        this.slotId = slotId;
        // The caller's closeCallback is stored as taskCallback, which showTaskDialog runs only
        // when its RepairDialog is confirmed.
        this.taskCallback = closeCallback;
        this.buildOverlay();
    }

    public final void buildOverlay() {
        Overlay overlay = Overlay.create(R.layout.overlay_chief_invite)
                .setCancelable(false);
        overlay.setOnViewCreated(new Overlay.ViewListener() {
            @Override
            public void onViewCreated(Overlay dialog, View view) {
                EventTracker.trackPageView(slotId);
                TextView tv_title = view.findViewById(R.id.tv_title);
                ImageView iv_close = view.findViewById(R.id.iv_close);
                ViewGroup feed_container = view.findViewById(R.id.feed_container);
                TextView tv_subtitle = view.findViewById(R.id.tv_subtitle);
                ImageView iv_decoration = view.findViewById(R.id.iv_decoration);
                ImageView iv_close_circle = view.findViewById(R.id.iv_close_circle);

                // VIP state only changes the button image here; the click handling below is the
                // same for both cases.
                if (VipGate.isVip()) {
                    iv_close.setImageResource(R.mipmap.btn_chief_vip);
                } else {
                    iv_close.setImageResource(R.mipmap.btn_chief);
                }
                tv_title.setText("村长可以带" + guestCount + "名顾客");
                iv_close_circle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OverlayUtils.dismiss(dialog);
                    }
                });
                ViewAnimators.startRotation(iv_decoration);
                // The RepairDialog is opened before this overlay is dismissed, and that dismissal
                // already runs the dismiss listener, stopping the binder and destroying the loader
                // while the RepairDialog is still open.
                iv_close.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        showTaskDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // A new loader is built each time the view is created, and it is stored in
                // adManager only after load() has started, so the hide and dismiss listeners
                // null-check it.
                AdLoaderBuilder loader = AdLoaderBuilder.create(fragment, slotId, 0, feed_container, AdSlotIds.interstitialSlotId, (int) (148613 / ViewUtils.scale), (int) (107776 / ViewUtils.scale));
                loader.setOnLoaded(ad -> {
                    AdRenderer renderer = RenderTypeFactory.create(ad.getRenderType());
                    renderer.setOnRendered(() -> {
                        // ad types 1007 and 1014 are bound to the whole feed container
                        if (ad.getAdType() == 1007 || ad.getAdType() == 1014) {
                            feed_container.setPadding(15, 15, 15, 15);
                            adHolder = new AdViewBinder();
                            adHolder.attach(feed_container);
                            adHolder.start();
                        } else {
                            // The subtitle's bottom margin and the close circle's top margin
                            // always add up to 16: with multiAdDistance 6 they are 10 and 6, and a
                            // value above 16 makes the subtitle's bottom margin negative.
                            int dismissMargin = VmConf.get().multiAdDistance;
                            ViewUtils.setMargins(tv_subtitle, 0, 15, 0, 16 - dismissMargin);
                            ViewUtils.setMargins(iv_close_circle, 0, dismissMargin, 0, 0);
                            // For the other ad types, the binder attaches to the ad_container view
                            // found inside feed_container instead of the container itself.
                            ViewGroup adContainer = feed_container.findViewById(R.id.ad_container);
                            adHolder = new AdViewBinder();
                            adHolder.attach(adContainer);
                            adHolder.start();
                        }
                    });
                    // The renderer's close ends the whole overlay, while the loader's failure below
                    // only hides the ad area.
                    renderer.setOnClose(() -> OverlayUtils.dismiss(dialog));
                    renderer.render(ad, fragment, feed_container);
                    // Inside this anonymous listener, this is the Overlay.ViewListener, which
                    // matches the dislike listener's constructor; choosing a dislike reason hides
                    // feed_container but keeps the overlay open.
                    ad.setDislikeListener(new ChiefInviteDislikeListener(this, feed_container));
                });
                // A failed load cancels the timer and hides only the ad area; the overlay stays up
                // with its buttons.
                loader.setOnFailed(reason -> {
                    TimerUtils.cancel(timer);
                    ViewUtils.hide(feed_container);
                });
                loader.load();
                adManager = loader;
            }
        });
        // Hide only pauses the loader; dismiss below destroys it.
        overlay.setOnHide(() -> {
            if (adManager != null) {
                adManager.pause();
            }
        });
        overlay.setOnDismiss(() -> {
            // Cleanup runs in this order: animator and timer are cancelled, closeCallback runs if
            // set, the binder is stopped and cleared so a repeated dismiss skips it, then the
            // loader is destroyed.
            ViewAnimators.cancelAll(animator);
            TimerUtils.cancel(timer);
            if (closeCallback != null) {
                closeCallback.call();
            }
            if (adHolder != null) {
                adHolder.stop();
                adHolder = null;
            }
            if (this.adManager != null) {
                adManager.destroy();
            }
        });
        // The overlay field is set only after show returns; showTaskDialog's callbacks read it
        // later, after user input.
        overlay.show(this.fragment.getHostActivity());
        this.overlay = overlay;
    }

    /**
     * Opens a RepairDialog for the video slot. Confirming it tracks a page view, runs taskCallback
     * if present and dismisses this overlay, and an error reported by the RepairDialog dismisses
     * the overlay as well.
     */
    public final void showTaskDialog() {

        RepairDialog repairDialog = RepairDialog.create(fragment, "任务翻倍", 0 , new DialogListener() {
            @Override
            public void onConfirm() {
                EventTracker.trackPageView("激励视频广告");
                if (taskCallback != null) {
                    taskCallback.call();
                }
                OverlayUtils.dismiss(overlay);
            }
        }, AdSlotIds.videoSlotId);
        repairDialog.setErrorCallback((reason) -> OverlayUtils.dismiss(overlay));
        repairDialog.setCountdown(-1);
    }

}
