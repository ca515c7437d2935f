package app.ad.overlay;

import app.base.lib.util.ViewUtils;
import app.sdk.ad.dislike.DislikeCallback;

public class TrackerDislikeHandler implements DislikeCallback {
    public final TrackerOverlay tracker;

    public TrackerDislikeHandler(TrackerOverlay tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSelected(int position, String enforce) {
        ViewUtils.hide(tracker.container);
    }

    @Override
    public void onCancel() {
    }
}
