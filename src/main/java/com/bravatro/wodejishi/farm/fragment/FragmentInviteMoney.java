/*
 * Invite page: the share button stays disabled until the share-URL request answers, then the link
 * is shown on screen and the button hands it to ShareHelper together with the app name.
 */
package com.bravatro.wodejishi.farm.fragment;

import android.widget.TextView;

import app.api.UserApi;
import app.request.BaseObserver;

import com.android.base.controller.BaseFragment;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.remote.model.VmShareUrl;

import modules.app.farm.support.tools.ShareHelper;

/**
 * Invite page: the user's invite link from the server, shared through the system share sheet.
 */
public class FragmentInviteMoney extends BaseFragment {
    public String shareUrl;

    public static FragmentInviteMoney newInstance() {
        return new FragmentInviteMoney();
    }

    @Override
    public int layoutId() {
        return R.layout.page_invite_money;
    }

    @Override
    public void onInit() {
        ((TextView) findView(R.id.title_text)).setText("邀请好友");
        findView(R.id.title_back).setOnClickListener(v -> closePage());
        // Disabled first so a tap cannot share a null shareUrl before the answer arrives; if the
        // request fails the button stays disabled. The click handler reads the field at click
        // time, so it sends the latest value.
        findView(R.id.invite_share_btn).setEnabled(false);
        findView(R.id.invite_share_btn).setOnClickListener(v -> ShareHelper.share(this, shareUrl,
                getString(R.string.app_name), "", ShareHelper.CHANNEL_ANY));
        UserApi.getInstance().fetchShareUrl().subscribe(new BaseObserver<VmShareUrl>(disposables) {
            @Override
            public void onResult(VmShareUrl vm) {
                shareUrl = vm.url;
                ((TextView) findView(R.id.invite_url_tv)).setText(shareUrl);
                findView(R.id.invite_share_btn).setEnabled(true);
            }
        });
    }
}
