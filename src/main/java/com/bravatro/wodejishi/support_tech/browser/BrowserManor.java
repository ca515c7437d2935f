/*
 * Shows a web page under a title bar. The back button first steps back through the page's history
 * and closes the page only when there is none, and the bar's text follows each title the page
 * reports. The WebView is found and loaded by the parent's onInit, so super.onInit() must run
 * before webView is used here.
 */
package com.bravatro.wodejishi.support_tech.browser;

import android.widget.TextView;

import com.bravatro.wodejishi.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Web page under a title bar with a back button.
 */
public class BrowserManor extends BrowserNoActionBar {

    public static BrowserManor newInstance(String url) {
        return withUrl(new BrowserManor(), url);
    }

    @Override
    public int layoutId() {
        return R.layout.browser_manor;
    }

    @Override
    public void onInit() {
        super.onInit();
        TextView title = (TextView) findView(R.id.title_text);
        findView(R.id.title_back).setOnClickListener(v -> {
            if (!onBackPressed()) {
                closePage();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }
}
