/*
 * Base class for the home tab fragments. It turns off swipe-back, forwards each page resume to an
 * optional ResumeCallback, and sends Back to MainActivity.tryFinish, so a tab never closes itself.
 */
package com.bravatro.wodejishi.controller.base;

import com.android.base.controller.BaseFragment;
import com.bravatro.wodejishi.controller.MainActivity;
import com.bravatro.wodejishi.controller.homes.Home;

import support.base.core.common.ResumeCallback;

public abstract class HomeBase extends BaseFragment {

    /**
     * Set by factory methods such as HomeGame.newInstance to point back at the hosting Home
     * fragment.
     */
    public Home homeFragment;
    public ResumeCallback resumeCallback;

    @Override
    public void onInit() {
        setSwipeBackEnable(false);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (resumeCallback != null) {
            resumeCallback.onResume();
        }
    }

    public void setResumeCallback(ResumeCallback resumeCallback) {
        this.resumeCallback = resumeCallback;
    }

    @Override
    public boolean onBackPressed() {
        if (getHostActivity() instanceof MainActivity) {
            ((MainActivity) getHostActivity()).tryFinish();
        }
        // Returns true so Back counts as handled even when the host is not a MainActivity.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
