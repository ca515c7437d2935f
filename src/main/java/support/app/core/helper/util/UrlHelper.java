/*
 * Bundled pages resolve to the asset prefix plus the page name, unencoded; builder starts a
 * UrlBuilder for adding query parameters to any address.
 */
package support.app.core.helper.util;

/**
 * Addresses of web pages.
 */
public class UrlHelper {
    public static final String ASSET_WEB = "file:///android_asset/web/";

    /**
     * A page bundled in assets/web.
     */
    public static String assetUrl(String page) {
        return ASSET_WEB + page;
    }

    public static UrlBuilder builder(String url) {
        return new UrlBuilder(url);
    }
}
