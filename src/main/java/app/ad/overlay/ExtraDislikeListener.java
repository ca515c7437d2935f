/*
 * Hides the repair overlay's ad container as soon as any dislike reason is picked, whatever its
 * position or text; cancelling leaves it visible.
 */
package app.ad.overlay;

import sdk.dislike.DislikeCallback;
import base.util.ViewUtils;

public class ExtraDislikeListener implements DislikeCallback {

    public final RepairOverlay overlay;

    public ExtraDislikeListener(RepairOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onSelected(int position, String reason) {
        ViewUtils.hide(overlay.container);
    }

    @Override
    public void onCancel() {
    }

}
