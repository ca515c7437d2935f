package app.ad.stats;

import app.ad.AdSlotIds;

/**
 * Stand-in for the ad service's default slots: the feed slot of a popup and the rewarded-video slot.
 */
public class RepairDefaults {
    public static final int DEFAULT_SLOT = AdSlotIds.interstitialSlotId;
    public static final int DEFAULT_POS_ID = AdSlotIds.videoSlotId;
}
