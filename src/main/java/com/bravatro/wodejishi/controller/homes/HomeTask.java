/*
 * Task tab built on HomeWebBase: it points the page at the bundled task.html and offers two reward
 * dialogs the page can trigger; the double-reward path submits a numeric child task id and reloads
 * the page once the server answers.
 */
package com.bravatro.wodejishi.controller.homes;

import android.text.TextUtils;

import app.ad.overlay.CoinRewardOverlay;
import app.ad.overlay.TaskDoubleDialog;
import app.api.UserApi;
import app.request.BaseObserver;

import support.app.core.helper.util.UrlHelper;

import com.android.base.controller.BaseFragment;
import com.bravatro.wodejishi.controller.base.HomeWebBase;
import com.bravatro.wodejishi.remote.model.VmResultString;

/**
 * Task tab: the bundled task page. Its taskOverlayComplete message opens the reward dialog, or the
 * double-reward dialog whose video submits the child task.
 */
public class HomeTask extends HomeWebBase {

    public static HomeTask newInstance(Home fragment) {
        HomeTask homeTask = new HomeTask();
        homeTask.homeFragment = fragment;
        return homeTask;
    }

    @Override
    public void loadPage() {
        url = UrlHelper.assetUrl("task.html");
        super.loadPage();
    }

    public void showRewardDialog(BaseFragment fragment, int gold, String tag, boolean isDiamond, int ppbReward) {
        // The boolean becomes 1 for diamond or 0 for coins before it reaches the overlay.
        CoinRewardOverlay.create(fragment, gold, tag, isDiamond ? 1 : 0, null);
    }

    /**
     * After the video, the child task is submitted and the page reloads to show the doubled reward.
     */
    public void showDoubleRewardDialog(int gold, String tag, String child, boolean isDiamond) {
        TaskDoubleDialog.create(this, gold, tag, isDiamond ? 1 : 0, () -> {
            // Blank or non-numeric child ids, such as "" or "a3", skip the submission, so only
            // digit strings like "12" reach Integer.parseInt.
            if (TextUtils.isEmpty(child) || !TextUtils.isDigitsOnly(child)) {
                return;
            }
            UserApi.getInstance().submitTask(Integer.parseInt(child))
                    .subscribe(new BaseObserver<VmResultString>(disposables) {
                        @Override
                        public void onResult(VmResultString result) {
                            // The view may be gone by the time the answer arrives, so the page
                            // reloads only while webView exists.
                            if (webView != null) {
                                webView.reload();
                            }
                        }
                    });
        });
    }
}
