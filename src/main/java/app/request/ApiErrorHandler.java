/*
 * Reacts to an ApiException according to its code and reports whether the error counted as
 * handled.
 */
package app.request;

import app.util.LoginUtil;

import base.util.ToastUtil;

import com.android.base.net.exception.ApiException;

/**
 * describe ：Api请求错误集中处理类
 */

public class ApiErrorHandler {

    /**
     * app接口异常处理器
     */
    @SuppressWarnings("all")
    public static boolean handleError(ApiException ex) {
        // Listed codes return true: 401 passes "OTHER_DEVICE_LOGIN" to LoginUtil, -1 and 1000 are
        // swallowed without a toast, and the others show a fixed network toast. Any other code
        // shows the exception's display message and returns false.
        switch (ex.getCode()) {
            case 401: {
                LoginUtil.handleCode("OTHER_DEVICE_LOGIN");
                return true;
            }
            case -1:
            case 1000: {
                return true;
            }
            case 1002: {
                ToastUtil.show("当前网络不可用，请检查网络连接");
                return true;
            }
            case 1001:
            case 1003: {
                ToastUtil.show("网络错误，请稍后重试");
                return true;
            }
            default: {
                ToastUtil.show(ex.getDisplayMessage());
                return false;
            }
        }
    }
}
