/*
 * Wraps Uri.Builder. Each addParam appends an encoded key=value pair, with the value passed
 * through String.valueOf, so null becomes "null" and a repeated key is appended again.
 */
package support.app.core.helper.util;

import android.net.Uri;

/**
 * Adds query parameters to an address.
 */
public class UrlBuilder {
    public final Uri.Builder builder;

    public UrlBuilder(String url) {
        builder = Uri.parse(url).buildUpon();
    }

    public UrlBuilder addParam(String key, Object value) {
        builder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public String build() {
        return builder.build().toString();
    }
}
