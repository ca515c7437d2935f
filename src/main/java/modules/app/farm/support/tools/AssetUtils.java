/*
 * Gives the address of a page bundled in the app's web assets, built by UrlHelper.
 */
package modules.app.farm.support.tools;

import support.app.core.helper.util.UrlHelper;

public class AssetUtils {

    /**
     * Address of a web page bundled in the app.
     */
    public static String getPageUrl(String page) {
        return UrlHelper.assetUrl(page);
    }
}
