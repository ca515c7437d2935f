/*
 * Dislike callback for the coin popup's ad: choosing any reason hides the ad container held in a
 * final field.
 */
package app.ad.overlay;

import android.view.ViewGroup;

import sdk.dislike.DislikeCallback;
import base.util.ViewUtils;

import com.android.base.view.Overlay;

public class CoinDislikeListener implements DislikeCallback {

    public final ViewGroup layout;

    public CoinDislikeListener(Overlay.ViewListener owner, ViewGroup layout) {
        this.layout = layout;
    }

    @Override
    public void onSelected(int position, String reason) {
        //用户选择不喜欢原因后，移除广告展示
        ViewUtils.hide(layout);
    }

    /**
     * Cancelling the dislike menu leaves the ad visible.
     */
    @Override
    public void onCancel() {
    }
}
