/*
 * Maps any request failure to one ApiException, so callers handle a single type; the original
 * error is kept as its cause.
 */
package core.net.error;

import com.android.base.net.exception.ApiException;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 把请求中的异常统一转成 ApiException：HTTP 错误带状态码，解析错误 1001，网络不可用 1002，超时 1003，其余 1000
 */
public class ErrorConverter {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    public static ApiException convert(Throwable e) {
        // An ApiException, such as one thrown by ResultMapper, passes through unchanged with its
        // server code.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            ex = new ApiException(http.code(), http.message());
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof android.net.ParseException
                || e instanceof com.google.gson.stream.MalformedJsonException) {
            ex = new ApiException(PARSE_ERROR, "解析错误");
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(TIMEOUT_ERROR, "请求超时");
        } else if (e instanceof IOException) {
            ex = new ApiException(NETWORK_ERROR, "网络不可用");
        } else {
            // String.valueOf turns a null message into the text "null" instead of failing.
            ex = new ApiException(UNKNOWN, String.valueOf(e.getMessage()));
        }
        ex.initCause(e);
        return ex;
    }
}
