/*
 * Fluent builder of a request parameter map. build hands out the live map, so later put calls
 * still change it. A repeated key keeps its last value.
 */
package core.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数拼接
 */
public class RequestParams {
    private final Map<String, Object> params = new HashMap<>();

    public static RequestParams create() {
        return new RequestParams();
    }

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return params;
    }
}
