/*
 * Hosts one address in a bridge WebView. withUrl stores the address in the arguments under "url",
 * and onInit reads it back. onInit then finds the view, installs the bridge client and a default
 * handler, and loads the page. The handler parses each page message with JsBridgeData and
 * dispatches it against this page. Subclasses change only the layout and add their own setup.
 */
package com.bravatro.wodejishi.support_tech.browser;

import android.os.Bundle;

import com.android.base.controller.BaseFragment;
import com.android.base.jsbridge.BridgeWebView;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.support_tech.browser.js.JsBridgeData;

import support.base.core.web.BridgeWebViewClient;

/**
 * Full-screen web page in a bridge WebView; the page's bridge messages are dispatched with this
 * page.
 */
public class BrowserNoActionBar extends BaseFragment {

    public String url;
    public BridgeWebView webView;

    public static BrowserNoActionBar newInstance(String url) {
        return withUrl(new BrowserNoActionBar(), url);
    }

    /**
     * Generic so that each subclass's factory gets its own type back; the new Bundle replaces any
     * arguments the page already had.
     */
    public static <T extends BrowserNoActionBar> T withUrl(T page, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        page.setArguments(args);
        return page;
    }

    @Override
    public int layoutId() {
        return R.layout.browser_no_action_bar;
    }

    @Override
    public void onInit() {
        // With no "url" argument, url keeps what it held (null for a new page), and loadPage then
        // does nothing.
        if (getArguments() != null && getArguments().getString("url") != null) {
            url = getArguments().getString("url");
        }
        webView = (BridgeWebView) findView(R.id.browser_wv);
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        webView.setDefaultHandler((data, callback) ->
                JsBridgeData.parseJson(data).dispatch(this, callback, null));
        loadPage();
    }

    public void loadPage() {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Back goes through the page's history first and returns true when it has used the press.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
