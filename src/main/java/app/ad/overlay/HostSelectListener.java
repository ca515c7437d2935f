package app.ad.overlay;

import base.util.ViewUtil;

import sdk.dislike.DislikeCallback;

public class HostSelectListener implements DislikeCallback {
    public final RewardAdOverlay host;

    public HostSelectListener(RewardAdOverlay host) {
        this.host = host;
    }

    @Override
    public void onSelected(int i, String feedbackText) {
        ViewUtil.hide(host.getContainer());
    }

    @Override
    public void onCancel() {
    }
}
