/*
 * Base class for home tabs that are whole web pages. On every resume after the first, it resumes
 * the WebView and sends the page a webReload bridge message. On pause it sends webLeave and then
 * pauses the WebView, so the page is told when its tab is left and when it is re-entered. Back
 * first moves through the web history and asks MainActivity to exit only when there is no history
 * left.
 */
package com.bravatro.wodejishi.controller.base;

import com.bravatro.wodejishi.controller.MainActivity;
import com.bravatro.wodejishi.controller.homes.Home;
import com.bravatro.wodejishi.support_tech.browser.BrowserNoActionBar;
import com.bravatro.wodejishi.support_tech.browser.js.JsBridgeData;

import support.base.core.common.ResumeCallback;

public abstract class HomeWebBase extends BrowserNoActionBar {

    /**
     * The first resume skips the reload because the page was just loaded during init.
     */
    public boolean firstResume = true;
    public Home homeFragment;
    public JsBridgeData reloadBridgeData = new JsBridgeData("webReload");
    public JsBridgeData leaveBridgeData = new JsBridgeData("webLeave");

    public ResumeCallback resumeCallback;


    @Override
    public void onInit() {
        setSwipeBackEnable(false);
        setImmersive(true);
        super.onInit();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (!firstResume) {
            if (this.webView != null) {
                this.webView.onResume();
                this.webView.callHandler(reloadBridgeData.toJson());
            }
        }
        firstResume = false;
        if (resumeCallback != null) {
            resumeCallback.onResume();
        }
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        if (this.webView != null) {
            // webLeave is sent before onPause, while the WebView is still running.
            this.webView.callHandler(leaveBridgeData.toJson());
            this.webView.onPause();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((MainActivity) getHostActivity()).tryFinish();  // 在首页退出app
        }
        return true;
    }
}
