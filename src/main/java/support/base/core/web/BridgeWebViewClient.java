/*
 * Keeps every link opened in a BridgeWebView loading inside that same view.
 */
package support.base.core.web;

import com.android.base.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Client of a {@link BridgeWebView}: links stay in the view.
 */
public class BridgeWebViewClient extends WebViewClient {
    public final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false tells the view to load the URL itself instead of leaving it to the app.
        return false;
    }
}
