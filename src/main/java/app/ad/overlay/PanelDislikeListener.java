/*
 * Hides the container field of the FlyBoxController passed in when the user selects a dislike
 * reason for the ad; a cancelled dislike has no effect.
 */
package app.ad.overlay;

import base.util.ViewUtils;
import sdk.dislike.DislikeCallback;

public class PanelDislikeListener implements DislikeCallback {

    public final FlyBoxController dialog;

    public PanelDislikeListener(FlyBoxController dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onSelected(int position, String reason) {
        ViewUtils.hide(dialog.container);
    }

    @Override
    public void onCancel() {

    }
}
