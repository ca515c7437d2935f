/*
 * Dislike callback for a reward ad overlay: choosing any reason hides the host's ad container, and
 * cancelling leaves it shown.
 */
package app.ad.overlay;

import base.util.ViewUtils;

import sdk.dislike.DislikeCallback;

public class HostSelectListener implements DislikeCallback {
    public final RewardAdOverlay host;

    public HostSelectListener(RewardAdOverlay host) {
        this.host = host;
    }

    @Override
    public void onSelected(int position, String reason) {
        ViewUtils.hide(host.getContainer());
    }

    @Override
    public void onCancel() {
    }
}
