package app.ad.overlay;

import adsdk.dislike.DislikeCallback;
import base.util.Views;

public class ExtraDislikeListener implements DislikeCallback {

    public final RepairOverlay overlay;

    public ExtraDislikeListener(RepairOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onSelected(int index, String value) {
        Views.hide(overlay.container);
    }

    @Override
    public void onCancel() {
    }

}
