/*
 * Recognizes the app's own links and opens their target in a browser page. isHttp checks only the
 * scheme prefix, and the check is case-sensitive.
 */
package support.app.core.helper.util;

import android.net.Uri;

import com.android.base.controller.BaseFragment;
import com.bravatro.wodejishi.support_tech.browser.BrowserNoActionBar;

/**
 * Links that the app opens itself: {@code app://web?url=<address>} shows the address in a web
 * page.
 */
public class UrlRouter {
    public static final String SCHEME = "app";

    public static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * @param newPage open a new page, else load the address in the current web page
     * @return whether the link was the app's own
     */
    public static boolean handleDeepLink(BaseFragment fragment, String url, boolean newPage) {
        Uri uri = Uri.parse(url);
        // Both the scheme and the host must match; anything else is left for the caller to handle.
        if (!SCHEME.equals(uri.getScheme()) || !"web".equals(uri.getHost())) {
            return false;
        }
        String target = uri.getQueryParameter("url");
        // An own link without a url parameter is still claimed and does nothing.
        if (target != null) {
            // The target loads in place only when no new page is asked for and the current page is
            // itself a browser page.
            if (newPage || !(fragment instanceof BrowserNoActionBar)) {
                fragment.openFragment(BrowserNoActionBar.newInstance(target));
            } else {
                ((BrowserNoActionBar) fragment).webView.loadUrl(target);
            }
        }
        return true;
    }
}
