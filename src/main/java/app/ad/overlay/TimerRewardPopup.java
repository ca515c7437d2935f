package app.ad.overlay;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.lib.common.Callback;
import app.base.lib.util.ViewUtils;
import app.ad.AdSlotIds;
import app.main.farm.adkit.core.RenderTypeFactory;
import app.main.farm.adkit.core.listener.DialogListener;
import app.main.farm.adkit.core.loader.AdLoaderBuilder;
import app.main.farm.adkit.core.loader.RepairDialog;
import app.main.farm.adkit.core.render.AdRenderer;
import app.click.DebouncedClickListener;
import app.core.ViewAnimators;
import app.main.farm.core.util.CountdownUtils;
import app.util.VipGate;
import app.tracking.EventTracker;
import app.api.SpeedRecoverApi;
import app.request.BaseObserver;
import app.main.farm.widget.ad.AdViewBinder;
import app.main.farm.widget.dialog.helper.OverlayDismisser;

import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.remote.model.VmConf;
import com.bravatro.wodejishi.remote.model.VmResultInt;

public class TimerRewardPopup {
    public String slotId = "";
    public BaseFragment fragment;
    public Overlay overlay;
    public CountDownTimer timer;
    public Callback callback;
    public Animator animator;
    public AdLoaderBuilder adLoader;
    public AdViewBinder adView;
    public Callback listener;

    public TimerRewardPopup(@NonNull BaseFragment fragment, Callback listener) {
        this.fragment = fragment;
        this.listener = listener;
        initOverlay();
    }

    public static TimerRewardPopup create(@NonNull BaseFragment fragment, Callback callback) {
        return new TimerRewardPopup(fragment, callback);
    }

    public final void initOverlay() {
        Overlay overlay = Overlay.create(R.layout.overlay_timer_reward)
                .setCancelable(false);

        overlay.setOnViewCreated(new Overlay.OnViewCreatedListener() {
            @Override
            public void onViewCreated(Overlay dialog, View view) {
                EventTracker.trackPageView(slotId);

                ImageView iv_close = view.findViewById(R.id.iv_dislike);
                ImageView iv_confirm = view.findViewById(R.id.iv_close);
                ViewGroup ad_container = view.findViewById(R.id.ad_container);
                TextView tvDesc = view.findViewById(R.id.tv_desc);
                if (VipGate.isVip()) {
                    iv_confirm.setImageResource(R.drawable.reminder_close_remove_ad);
                } else {
                    iv_confirm.setImageResource(R.drawable.btn_remind_close);
                }
                iv_close.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        OverlayDismisser.dismiss(dialog);
                    }
                });

                iv_confirm.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (!VipGate.isVip()) {
                            showUnlockDialog();
                        } else {
                            loadVmResult();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                AdLoaderBuilder loader = AdLoaderBuilder.create(fragment, slotId, 0, ad_container, AdSlotIds.interstitialSlotId, (int) (148613.0F / ViewUtils.screenScale), (int) (107776.0F / ViewUtils.screenScale));
                loader.setOnLoaded((data) -> {

                    AdRenderer adRenderer = RenderTypeFactory.getRenderer(data.getRenderType());
                    adRenderer.onRendered(() -> {

                        if (data.getAdType() != 1007 && data.getAdType() != 1014) {
                            int topMargin = VmConf.get().multiAdDistance;
                            ViewUtils.setMargins(tvDesc, 0, 15, 0, 16 - topMargin);
                            ViewUtils.setMargins(iv_close, 0, topMargin, 0, 0);
                            ViewGroup iv_ad = ad_container.findViewById(R.id.iv_ad);
                            adView = new AdViewBinder();
                            adView.attach(iv_ad);
                            adView.show();
                        } else {
                            ad_container.setPadding(15, 15, 15, 15);
                            adView = new AdViewBinder();
                            adView.attach(ad_container);

                            adView.show();
                        }
                    });
                    adRenderer.onClosed(() -> OverlayDismisser.dismiss(dialog));
                    adRenderer.render(data, fragment, ad_container);
                    data.setDislikeListener(new ChiefDislikeListener(this, ad_container));
                });
                loader.setOnError((s) -> {
                    CountdownUtils.cancel(timer);
                    ViewUtils.hide(ad_container);
                });
                loader.setAutoLoad(false);
                adLoader = loader;
            }
        });
        overlay.setOnPause(() -> {
            if (null != adLoader) {
                adLoader.pause();
            }
        });
        overlay.setOnDismiss(() -> {
            ViewAnimators.cancelAll(animator);
            CountdownUtils.cancel(timer);

            if (null != callback) {
                callback.call();
            }

            if (null != adView) {
                adView.destroy();
                adView = null;
            }

            if (null != adLoader) {
                adLoader.destroy();
            }
        });
        overlay.show(fragment.getHostActivity());
        this.overlay = overlay;
    }

    public final void showUnlockDialog() {
        RepairDialog dialog = RepairDialog.create(fragment, "", 0, new DialogListener() {
            @Override
            public void onAction() {
                loadVmResult();
                EventTracker.trackPageView("");
                OverlayDismisser.dismiss(overlay);
            }
        }, AdSlotIds.videoSlotId);

        dialog.setOnConfirm((s) -> {
            OverlayDismisser.dismiss(overlay);
        });
        dialog.setStyle(-1);
    }

    public final void loadVmResult() {
        SpeedRecoverApi.getInstance().getRecoverSpeedTime().subscribe(new BaseObserver<VmResultInt>(fragment.getDisposables()) {
            @Override
            public void onResult(VmResultInt vm) {
                if (listener != null) {
                    listener.call();
                }
            }
        });
    }
}
