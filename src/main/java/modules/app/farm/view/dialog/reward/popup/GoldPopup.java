/*
 * Shows a non-cancelable gold reward overlay and keeps its view in a GoldPopup object. This lets
 * the caller set the multiplier and the close callback after show returns. When the view is
 * created, the title is filled and the ad is loaded. On dismissal the ad is destroyed, and then
 * closeCallback is called.
 */
package modules.app.farm.view.dialog.reward.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ad.loader.AdLoaderBuilder;
import app.ad.overlay.PopupDislikeListener;
import app.ad.render.RenderTypeFactory;
import app.util.VipGate;

import base.func.Callback;
import base.util.ViewUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.bravatro.wodejishi.R;

/**
 * Gold reward popup with a feed ad; a multiplier above 1 is shown beside the reward.
 */
public class GoldPopup {
    public static final int TYPE_DEFAULT = 0;

    public int gold;
    public int multiplier;
    public Callback closeCallback;
    public View view;
    public AdLoaderBuilder adLoader;

    /** type: the popup's style; only the default one exists. */
    public static GoldPopup show(BaseFragment fragment, int gold, String tag, int type, int slotId) {
        GoldPopup popup = new GoldPopup();
        popup.gold = gold;
        Overlay.create(R.layout.overlay_gold).setCancelable(false).setOnViewCreated((overlay, view) -> {
            popup.view = view;
            view.findViewById(R.id.gold_close).setOnClickListener(v -> overlay.dismiss());
            // The view may be created after the caller has set a multiplier, so the title is
            // written here from the stored value; before this point setMultiplier only stores it.
            popup.setMultiplier(popup.multiplier);
            popup.adLoader = loadAd(fragment, tag, view.findViewById(R.id.gold_ad), slotId);
        }).setOnDismiss(() -> {
            if (popup.adLoader != null) popup.adLoader.destroy();
            if (popup.closeCallback != null) popup.closeCallback.call();
        }).show(fragment.getHostActivity());
        return popup;
    }

    /**
     * Puts a feed ad into the container, unless the user is VIP or no ad comes.
     */
    public static AdLoaderBuilder loadAd(BaseFragment fragment, String scene, ViewGroup container, int slotId) {
        // VIP users get no ad and a hidden container, and the caller gets null instead of a
        // loader.
        if (VipGate.isVip()) {
            ViewUtils.hide(container);
            return null;
        }
        return AdLoaderBuilder.create(fragment, scene, 0, container, slotId, 0, 0)
                .setOnLoaded(data -> {
                    // The ad's own close control, like a failed load, hides the container, so no
                    // empty space is left behind.
                    RenderTypeFactory.create(data.getRenderType()).setOnClose(() -> ViewUtils.hide(container))
                            .render(data, fragment, container);
                    data.setDislikeListener(new PopupDislikeListener(null, container));
                })
                .setOnFailed(reason -> ViewUtils.hide(container))
                .load();
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
        if (view != null) {
            ((TextView) view.findViewById(R.id.gold_title)).setText("+" + gold + " 金币"
                    + (multiplier > 1 ? " x" + multiplier : ""));
        }
    }

    public void setCloseCallback(Callback closeCallback) {
        this.closeCallback = closeCallback;
    }
}
