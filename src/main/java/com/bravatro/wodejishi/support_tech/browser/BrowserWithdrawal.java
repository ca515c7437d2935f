/*
 * Withdrawal page whose bridge can call authorizeAlipay. The flow has three asynchronous steps:
 * the server gives the auth info, AlipayAuth returns an auth code or null, and the server checks
 * the code. Success reloads the page. Both requests are bound to the page's disposables.
 */
package com.bravatro.wodejishi.support_tech.browser;

import app.api.AuthApi;
import app.request.BaseObserver;

import base.util.ToastUtil;

import com.android.base.net.BaseResponse;
import com.bravatro.wodejishi.remote.model.VmAliResult;

import signin.AlipayAuth;

/**
 * Withdrawal web page; the page asks for Alipay authorization through the bridge.
 */
public class BrowserWithdrawal extends BrowserNoActionBar {

    public static BrowserWithdrawal newInstance(String url) {
        return withUrl(new BrowserWithdrawal(), url);
    }

    /**
     * Gets the auth parameters from the server, has Alipay authorize them, and lets the server
     * check the auth code; the page reloads to show the bound account.
     */
    public void authorizeAlipay() {
        AuthApi.getInstance().fetchAuthParam().subscribe(new BaseObserver<VmAliResult>(disposables) {
            @Override
            public void onResult(VmAliResult result) {
                AlipayAuth.auth(result.authInfo, authCode -> {
                    // A null code shows the failure toast even if the page has gone; a code is
                    // checked only while the page is still attached.
                    if (authCode == null) {
                        ToastUtil.show("支付宝授权失败");
                    } else if (isAdded()) {
                        checkAuthCode(authCode);
                    }
                });
            }
        });
    }

    public void checkAuthCode(String authCode) {
        AuthApi.getInstance().fetchAliUserInfo(authCode).subscribe(new BaseObserver<BaseResponse>(disposables) {
            @Override
            public void onResult(BaseResponse response) {
                // When the server refuses, its own message is shown instead of the success toast,
                // and the page is not reloaded.
                if (response.isSuccess()) {
                    ToastUtil.show("支付宝授权成功");
                    webView.reload();
                } else {
                    ToastUtil.show(response.getMessage());
                }
            }
        });
    }
}
