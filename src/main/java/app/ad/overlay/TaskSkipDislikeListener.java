/*
 * Hides the container supplied at construction once the user selects a dislike reason for the ad;
 * cancelling the dislike leaves the container visible.
 */
package app.ad.overlay;

import android.view.ViewGroup;

import base.util.ViewUtils;
import sdk.dislike.DislikeCallback;

import com.android.base.view.Overlay;

public class TaskSkipDislikeListener implements DislikeCallback {

    public final ViewGroup container;

    public TaskSkipDislikeListener(Overlay.ViewListener viewListener, ViewGroup container) {
        this.container=container;
    }

    @Override
    public void onSelected(int position, String reason) {
        ViewUtils.hide(container);
    }

    @Override
    public void onCancel() {

    }
}
