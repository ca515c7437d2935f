/*
 * Turns the page's popup requests into GoldPopup calls. It picks the gold amount, tracks the view
 * with the position, and picks the ad slot by ad type.
 */
package support.app.core.ui.dialog.popup.ad;

import app.ad.AdSlotIds;
import app.tracking.EventTracker;

import com.android.base.controller.BaseFragment;

import modules.app.farm.view.dialog.reward.popup.GoldPopup;
import support.app.core.ad.sdk.type.AdType;

/**
 * Ad popups that the game page asks for.
 */
public class PopupAdHelper {
    public static final int STYLE_DEFAULT = GoldPopup.TYPE_DEFAULT;

    /**
     * Shows the reward (coins, else the number in param) in a gold popup with an ad of the kind
     * asked, and tracks the popup with its position on the page.
     */
    public static GoldPopup showPopup(BaseFragment fragment, int coins, String tag, int style, int adType,
                                      int position, String param) {
        int gold = coins;
        // Coins above zero win. Otherwise param is parsed, so coins 0 with param "50" give 50, and
        // a non-number gives 0.
        if (gold <= 0) {
            try {
                gold = Integer.parseInt(param);
            } catch (NumberFormatException e) {
                gold = 0;
            }
        }
        EventTracker.trackPageViewWithUri(tag, "position=" + position);
        // POPUP ads use the interstitial slot; every other type uses the feed slot.
        return GoldPopup.show(fragment, gold, tag, style,
                adType == AdType.POPUP ? AdSlotIds.interstitialSlotId : AdSlotIds.feedSlotId);
    }
}
