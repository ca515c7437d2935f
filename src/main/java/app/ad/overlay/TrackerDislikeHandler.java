/*
 * Dislike callback for TrackerOverlay: selecting a reason hides the overlay's ad container as it
 * is at that moment, and cancelling does nothing.
 */
package app.ad.overlay;

import base.util.ViewUtils;
import sdk.dislike.DislikeCallback;

public class TrackerDislikeHandler implements DislikeCallback {
    public final TrackerOverlay tracker;

    public TrackerDislikeHandler(TrackerOverlay tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSelected(int position, String reason) {
        ViewUtils.hide(tracker.container);
    }

    @Override
    public void onCancel() {
    }
}
