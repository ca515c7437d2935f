package app.ad.overlay;

import adsdk.dislike.DislikeCallback;
import base.util.Views;

public class ProductionDislikeListener implements DislikeCallback {

    public final ProductionOverlay overlay;

    public ProductionDislikeListener(ProductionOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onSelected(int index, String value) {
        Views.hide(overlay.adContainer);
    }

    @Override
    public void onCancel() {
    }

}
