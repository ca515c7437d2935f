/*
 * Shows a non-cancelable gold overlay for a granted asset after tracking a page view under the
 * asset's name. The overlay holds the asset's describe line, a tip with the remaining times and
 * invite tickets, and a feed ad.
 */
package modules.app.farm.view.dialog.reward.assets;

import android.widget.TextView;

import app.ad.AdSlotIds;
import app.ad.loader.AdLoaderBuilder;
import app.tracking.EventTracker;

import base.func.Callback;
import base.tool.TextTool;

import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.bravatro.wodejishi.R;

import modules.app.farm.view.dialog.reward.popup.GoldPopup;

/**
 * Shows the asset that the game page has granted, with a feed ad; done runs when it is closed.
 */
public class AssetDispatcher {

    public static Overlay grant(BaseFragment fragment, String value, String leftTimes, String elementUri,
                                int inviteTicket, Asset asset, Callback done) {
        EventTracker.trackPageViewWithUri(asset.getName(), elementUri);
        Overlay overlay = Overlay.create(R.layout.overlay_gold).setCancelable(false);
        // A one-element array, so the view-created lambda can hand the loader to the dismiss
        // lambda; it stays null when GoldPopup.loadAd loads no ad.
        AdLoaderBuilder[] adLoader = new AdLoaderBuilder[1];
        overlay.setOnViewCreated((o, view) -> {
            ((TextView) view.findViewById(R.id.gold_title)).setText(asset.describe(value));
            String tip = TextTool.isEmpty(leftTimes) ? "" : "今日还可领取" + leftTimes + "次";
            if (inviteTicket > 0) {
                // Tip example: leftTimes "3" and inviteTicket 2 give "今日还可领取3次，邀请券 +2"; an empty
                // leftTimes gives "邀请券 +2".
                tip += (tip.isEmpty() ? "" : "，") + "邀请券 +" + inviteTicket;
            }
            ((TextView) view.findViewById(R.id.gold_tip)).setText(tip);
            ((TextView) view.findViewById(R.id.gold_close)).setText("确定");
            view.findViewById(R.id.gold_close).setOnClickListener(v -> o.dismiss());
            adLoader[0] = GoldPopup.loadAd(fragment, asset.getName(), view.findViewById(R.id.gold_ad), AdSlotIds.feedSlotId);
        });
        // The ad is freed before done runs. done runs on every dismissal, including one made
        // through the returned overlay.
        overlay.setOnDismiss(() -> {
            if (adLoader[0] != null) adLoader[0].destroy();
            done.call();
        });
        overlay.show(fragment.getHostActivity());
        return overlay;
    }
}
