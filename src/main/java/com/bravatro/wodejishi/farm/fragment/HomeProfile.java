/*
 * Profile page that fetches the account on open, saves it through App so other screens see the
 * same answer, and fills the id and sign-in state from it.
 */
package com.bravatro.wodejishi.farm.fragment;

import android.widget.TextView;

import app.api.UserApi;
import app.request.BaseObserver;

import com.android.base.controller.BaseFragment;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.application.App;
import com.bravatro.wodejishi.farm.model.VmAccountInfo;

/**
 * The user's account, as the server answers it.
 */
public class HomeProfile extends BaseFragment {

    public static HomeProfile newInstance() {
        return new HomeProfile();
    }

    @Override
    public int layoutId() {
        return R.layout.page_profile;
    }

    @Override
    public void onInit() {
        ((TextView) findView(R.id.title_text)).setText("我的");
        findView(R.id.title_back).setOnClickListener(v -> closePage());
        UserApi.getInstance().fetchAccountInfo().subscribe(new BaseObserver<VmAccountInfo>(disposables) {
            @Override
            public void onResult(VmAccountInfo account) {
                // The answer is stored in App first, then shown: the state line joins the sign-in
                // status and, for VIP accounts, " · VIP", so a signed-in VIP reads "已登录 · VIP".
                App.setUser(account);
                ((TextView) findView(R.id.profile_user_id_tv)).setText("ID: " + account.getUserId());
                ((TextView) findView(R.id.profile_state_tv)).setText(
                        (account.isAnonymous() ? "未登录" : "已登录") + (account.isVip() ? " · VIP" : ""));
            }
        });
    }
}
