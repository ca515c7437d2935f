/*
 * Reacts to one server code by dropping the stored user and showing a toast; any other code is
 * ignored.
 */
package app.util;

import base.util.ToastUtil;

import com.bravatro.wodejishi.application.App;

/**
 * 登录状态处理
 */
public class LoginUtil {

    /** 账号在其他设备登录：清除本机账户，下次启动重新获取 */
    public static void handleCode(String code) {
        if ("OTHER_DEVICE_LOGIN".equals(code)) {
            App.setUser(null);
            ToastUtil.show("账号已在其他设备登录，请重新登录");
        }
    }
}
