/*
 * Sign-in page: the button hands the current accessKey to WeChatSignIn, then refetches the account
 * from the server and stores it through App; the button stays disabled while a round is in flight
 * and is re-enabled on either failure.
 */
package com.bravatro.wodejishi.controller.user;

import android.widget.TextView;

import app.api.UserApi;
import app.request.BaseObserver;

import base.util.ToastUtil;

import com.android.base.controller.BaseFragment;
import com.android.base.net.exception.ApiException;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.farm.model.VmAccountInfo;

import signin.WeChatSignIn;

/**
 * WeChat sign-in page. Its result is a success once the server answers the account as signed in.
 */
public class Login extends BaseFragment {

    public static Login newInstance() {
        return new Login();
    }

    @Override
    public int layoutId() {
        return R.layout.login;
    }

    @Override
    public void onInit() {
        ((TextView) findView(R.id.title_text)).setText("登录");
        findView(R.id.title_back).setOnClickListener(v -> finishWithResult(false));
        findView(R.id.login_wechat_btn).setOnClickListener(v -> signIn());
    }

    public void signIn() {
        findView(R.id.login_wechat_btn).setEnabled(false);
        // With no stored account an empty key is sent; otherwise the stored account's key goes
        // along to the sign-in.
        String accessKey = App.user() == null ? "" : App.user().getAccessKey();
        WeChatSignIn.signIn(accessKey, (success, message) -> {
            // The callback may arrive after the page is gone, so nothing touches views unless the
            // fragment is still added.
            if (!isAdded()) {
                return;
            }
            if (!success) {
                findView(R.id.login_wechat_btn).setEnabled(true);
                ToastUtil.show("登录失败：" + message);
                return;
            }
            UserApi.getInstance().fetchAccountInfo().subscribe(new BaseObserver<VmAccountInfo>(disposables) {
                @Override
                public void onResult(VmAccountInfo account) {
                    App.setUser(account);
                    // Success means the refetched account is no longer anonymous; an anonymous
                    // answer ends the page with false.
                    finishWithResult(!account.isAnonymous());
                }

                @Override
                public void onApiError(ApiException error) {
                    super.onApiError(error);
                    findView(R.id.login_wechat_btn).setEnabled(true);
                }
            });
        });
    }
}
