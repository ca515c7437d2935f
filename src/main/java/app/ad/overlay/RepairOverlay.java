/*
 * Shows a repair dialog that can't be cancelled for one repair id, with an embedded interstitial
 * ad for users who are not VIP. The main button either calls the repair API directly or, when a
 * repair was already recorded today, first opens a video-ad dialog whose confirmation then calls
 * the API. A successful repair stores a per-user date token in preferences, and isRepairedToday
 * later compares against it to pick the button image and the click path. Dismissing runs the
 * caller's callback and then releases the ad loader and the view binder.
 */
package app.ad.overlay;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.AdSlotIds;
import app.ad.loader.AdLoaderBuilder;
import app.ad.loader.RepairDialog;
import app.ad.listener.DialogListener;
import app.ad.render.RenderTypeFactory;
import app.ad.render.view.AdRenderer;
import app.ad.stats.RepairStats;
import app.api.FarmApi;
import app.core.ViewAnimators;
import app.request.BaseObserver;
import app.tracking.EventTracker;
import app.ad.view.AdViewBinder;
import app.util.VipGate;

import base.binding.BindingInflater;
import base.func.Callback;
import base.common.FragmentState;
import base.tool.TextTool;
import base.util.ViewUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Pref;
import com.android.base.net.exception.ApiException;
import com.android.base.view.ViewBindingOverlay;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.databinding.OverlayRepairBinding;
import com.bravatro.wodejishi.remote.model.VmConf;

import java.util.Calendar;
import java.util.Objects;

/** 修复弹窗 */
public class RepairOverlay implements BindingInflater<OverlayRepairBinding> {
    public BaseFragment fragment;
    public OverlayRepairBinding binding;
    /**
     * Set only when the view is created for a user who is not VIP; it is resumed on show, then
     * destroyed and cleared on dismiss.
     */
    public AdLoaderBuilder adLoader;
    public ViewGroup container;
    /**
     * Non-null while the overlay is showing; dismissOverlay clears it, so later calls do nothing.
     */
    public ViewBindingOverlay overlay;

    public String repairId;

    /**
     * Cached result of isRepairedToday, read by the button click; it is refreshed only while the
     * view is created for a user who is not VIP.
     */
    public boolean repairedToday;
    /**
     * Passed both to the ad loader and to click tracking.
     */
    public String sceneKey = "";

    /**
     * Run on every dismiss, and it must be non-null because onDismiss calls it without a check.
     */
    public Callback dismissCallback;

    /**
     * Constructing the overlay also shows it when the fragment is alive, so the returned object is
     * already live.
     */
    public static RepairOverlay create(@NonNull BaseFragment fragment, String repairId, Callback dismissCallback) {
        return new RepairOverlay(fragment, repairId, dismissCallback);
    }

    public RepairOverlay(@NonNull BaseFragment fragment, String repairId, Callback dismissCallback) {
        this.fragment = fragment;
        this.repairId = repairId;
        this.dismissCallback = dismissCallback;

        setupOverlay();
    }

    public final void dismissOverlay() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    /** 请求修复 */
    public final void requestRepair() {
        // Reports the repair for repairId. The overlay closes on both outcomes, but only a
        // successful response saves today's record, so after a failure the next attempt still
        // takes the direct path.
        FarmApi.Holder.INSTANCE
                .fixTrouble(repairId)
                .subscribe(new BaseObserver<Object>(fragment.getDisposables()) {
                    @Override
                    public void onApiError(ApiException error) {
                        // Lets the base observer handle the error before closing.
                        super.onApiError(error);
                        dismissOverlay();
                    }

                    @Override
                    public void onResult(Object result) {
                        // Dismissing first runs the onDismiss cleanup, then the date record is
                        // written.
                        dismissOverlay();
                        saveRecord();
                    }
                });
    }

    /**
     * Created when the ad finishes rendering and started then; stopped and cleared on dismiss.
     */
    public AdViewBinder adLayoutHelper;

    @Override
    public OverlayRepairBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Kept in a field so the view-created callback can reach the child views; false leaves
        // attaching the root to the caller.
        binding = OverlayRepairBinding.inflate(inflater, parent, false);
        return binding;
    }

    /**
     * The key is the user id, or the access key when the id is empty, followed by "recentRepair",
     * so each account keeps its own record.
     */
    public final String buildPrefKey() {
        return (TextTool.isEmpty(App.userId()) ? App.user().getAccessKey() : App.userId()) + "recentRepair";
    }

    /**
     * Passes the same user identity plus the current year, month (zero-based in Calendar) and day
     * of month to String.format. saveRecord stores the result and isRepairedToday compares against
     * it.
     */
    @SuppressLint("DefaultLocale")
    public final String buildDateToken() {
        return String.format(
                "",
                (TextTool.isEmpty(App.userId()) ? App.user().getAccessKey() : App.userId()),
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    @SuppressLint("DefaultLocale")
    public void setupOverlay() {
        // A dead fragment gets no overlay, so overlay stays null and every dismissOverlay call
        // does nothing.
        if (FragmentState.isAlive(fragment)) {
            // Cannot be cancelled, so it closes through view2, a finished request, the ad's close
            // action or an ad dialog error.
            ViewBindingOverlay createdOverlay = ViewBindingOverlay.create(this).setCancelable(false);
            createdOverlay.setOnViewCreated(
                                    (bindingOverlay, root) -> {
                                        // Runs after inflateBinding, so binding is already set
                                        // here.
                                        container = this.binding.adContainer.adLayout;
                                        ViewAnimators.startRotation(this.binding.view1);

                                        // VIP users always get the repair image and no ad area,
                                        // and isRepairedToday is not consulted for them.
                                        if (VipGate.isVip()) {
                                            this.binding.view3.setImageResource(R.drawable.btn_dialog_repair);
                                            this.binding.layout.setVisibility(View.GONE);
                                        } else if (isRepairedToday()) {
                                            this.binding.view3.setImageResource(R.drawable.btn_dialog_view);
                                        } else {
                                            this.binding.view3.setImageResource(R.drawable.btn_dialog_repair);
                                        }

                                        // 广告
                                        if (!VipGate.isVip()) {
                                            // Loads an interstitial-slot ad sized 335 by 220 into
                                            // container.
                                            AdLoaderBuilder adLoaderBuilder =
                                                    AdLoaderBuilder.create(
                                                            fragment,
                                                            sceneKey,
                                                            0,
                                                            this.container,
                                                            AdSlotIds.interstitialSlotId,
                                                            335,
                                                            220);
                                            adLoaderBuilder.setOnLoaded(
                                                    adData -> {
                                                        AdRenderer adRenderer = RenderTypeFactory.create(adData.getRenderType());
                                                        adRenderer.setOnRendered(
                                                                () -> {
                                                                    // Ad types 1007 and 1014 get 15 padding on each side
                                                                    // and the binder on the whole container. Other types
                                                                    // shift the ad text with a bottom margin of 16 minus
                                                                    // multiAdDistance (a distance of 4 gives 12) and
                                                                    // bind the right-hand container.
                                                                    if (adData.getAdType() == 1007 || adData.getAdType() == 1014) {
                                                                        container.setPadding(15, 15, 15, 15);
                                                                        adLayoutHelper = new AdViewBinder();
                                                                        adLayoutHelper.attach(container);
                                                                    } else {
                                                                        ViewUtils.setMargins(this.binding.adContainer.adText, 0, 15, 0, 16 - VmConf.get().multiAdDistance);
                                                                        adLayoutHelper = new AdViewBinder();
                                                                        adLayoutHelper.attach(this.binding.adContainer.adContainerRight);
                                                                    }
                                                                    adLayoutHelper.start();
                                                                });
                                                        // Closing the ad closes the whole overlay.
                                                        adRenderer.setOnClose(() -> dismissOverlay());
                                                        adRenderer.render(adData, fragment, container);
                                                        // Set after render is requested; dislike events go
                                                        // to ExtraDislikeListener with this overlay as host.
                                                        adData.setDislikeListener(new ExtraDislikeListener(RepairOverlay.this));
                                                    });
                                            // When the load fails, the ad area is hidden and the
                                            // buttons keep working.
                                            adLoaderBuilder.setOnFailed(reason -> ViewUtils.hide(this.binding.layout));
                                            adLoader = adLoaderBuilder.load();
                                        }

                                        this.binding.view2.setOnClickListener(v -> dismissOverlay());
                                        this.binding.view3.setOnClickListener(
                                                v -> {
                                                    // VIP users and first repairs of the day repair
                                                    // directly; a repeat repair today goes through the
                                                    // video ad dialog first.
                                                    if (VipGate.isVip()) {
                                                        requestRepair();
                                                    } else if (repairedToday) {
                                                        showAdDialog();
                                                    } else {
                                                        requestRepair();
                                                    }

                                                    // Every tap is tracked, whichever path was taken.
                                                    EventTracker.trackAppClick(sceneKey, "");
                                                });
                                    });
            // Resumes the loader, which was created during view creation, once the overlay is
            // visible.
            createdOverlay.setOnShow(() -> {
                if (adLoader != null) {
                    adLoader.resume();
                }
            });
            createdOverlay.setOnDismiss(
                    () -> {
                        // The caller's callback runs before the ad resources are released.
                        dismissCallback.call();
                        if (adLayoutHelper != null) {
                            adLayoutHelper.stop();
                            adLayoutHelper = null;
                        }

                        if (adLoader != null) {
                            adLoader.destroy();
                            adLoader = null;
                        }
                    });
            // Needs an attached activity; requireNonNull throws when there is none.
            createdOverlay.show(Objects.requireNonNull(fragment.getActivity()));
            // Assigned only after show returns.
            overlay = createdOverlay;
        }
    }

    /**
     * Returns true when the stored value equals the token built for now, and caches the answer in
     * repairedToday.
     */
    public final boolean isRepairedToday() {
        String key = this.buildPrefKey();
        String value = Pref.getString(key, "");
        this.repairedToday = value.equals(this.buildDateToken());
        return this.repairedToday;
    }

    public final void showAdDialog() {
        // Video-slot reward dialog with a 10 second countdown. Confirming records stats, closes
        // this overlay and requests the repair; an error only closes the overlay.
        RepairDialog repairDialog = RepairDialog
                .create(
                        fragment,
                        "",
                        0,
                        new DialogListener() {

                            @Override
                            public void onConfirm() {
                                RepairStats.record();
                                dismissOverlay();
                                requestRepair();
                            }
                        },
                        AdSlotIds.videoSlotId);
        repairDialog.setErrorCallback(reason -> dismissOverlay());
        repairDialog.setCountdown(10);
    }

    /** 保存记录 */
    public final void saveRecord() {
        // Stores today's token under the per-user key, which marks any later repair today as a
        // repeat.
        Pref.edit().putString(buildPrefKey(), buildDateToken()).apply();
    }
}
