/*
 * One shared Gson with default settings for the whole app.
 */
package modules.base.core.util;

import com.google.gson.Gson;

/**
 * The app's shared Gson.
 */
public class JsonUtils {
    public static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
