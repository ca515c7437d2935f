/*
 * Dislike callback for the reward popup's ad: choosing any dislike reason hides the ad container
 * given at construction, while cancelling leaves it shown.
 */
package app.ad.overlay;

import android.view.ViewGroup;

import base.util.ViewUtils;
import sdk.dislike.DislikeCallback;

import com.android.base.view.Overlay;

public class RewardDislikeHandler implements DislikeCallback {
    public final ViewGroup container;

    public RewardDislikeHandler(Overlay.ViewListener listener, ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onSelected(int position, String reason) {
        ViewUtils.hide(container);
    }

    @Override
    public void onCancel() {
    }
}
