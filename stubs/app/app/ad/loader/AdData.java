package app.ad.loader;

import sdk.dislike.DislikeCallback;

/**
 * Stand-in for the ad service's loaded ad: a placeholder feed ad for one slot.
 */
public class AdData {
    public static final int RENDER_FEED = 1;
    public static final int AD_TYPE_FEED = 1001;

    public final int slotId;
    public final String title;
    public DislikeCallback dislikeListener;

    public AdData(int slotId, String title) {
        this.slotId = slotId;
        this.title = title;
    }

    public int getRenderType() {
        return RENDER_FEED;
    }

    public int getAdType() {
        return AD_TYPE_FEED;
    }

    public void setDislikeListener(DislikeCallback dislikeListener) {
        this.dislikeListener = dislikeListener;
    }
}
