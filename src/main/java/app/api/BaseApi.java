/*
 * Shared URL builders that join a configured base to a path, plus a Retrofit service factory for
 * the API singletons.
 */
package app.api;

import app.util.RecoEndpoints;

import core.net.ApiClient;
import core.net.HostConfig;

public class BaseApi {
    public static String buildUrl(String path) {
        // Plain concatenation; no separator is inserted between base and path.
        return HostConfig.getBaseUrl() + path;
    }

    public static String buildAltUrl(String path) {
        return HostConfig.getAltUrl() + path;
    }

    public static String buildH5Url(String path) {
        return RecoEndpoints.getBaseUrl() + path;
    }

    /**
     * 获取Api Service
     *
     * @param tClass 接口Class
     * @return 接口Service
     */
    public <T> T createService(Class<T> tClass) {
        return ApiClient.getInstance().create(tClass);
    }
}
