/*
 * Hides the production overlay's ad container when any dislike reason is selected, ignoring which
 * one; a cancelled dislike changes nothing.
 */
package app.ad.overlay;

import sdk.dislike.DislikeCallback;
import base.util.ViewUtils;

public class ProductionDislikeListener implements DislikeCallback {

    public final ProductionOverlay overlay;

    public ProductionDislikeListener(ProductionOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onSelected(int position, String reason) {
        ViewUtils.hide(overlay.adContainer);
    }

    @Override
    public void onCancel() {
    }

}
