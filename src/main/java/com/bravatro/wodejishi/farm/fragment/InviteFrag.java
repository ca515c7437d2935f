/*
 * Invite-code page: submit trims the entered code, rejects it with a toast when TextTool.isValid
 * fails, otherwise saves it under invite_code in Pref, runs the optional callback and closes.
 */
package com.bravatro.wodejishi.farm.fragment;

import android.widget.EditText;
import android.widget.TextView;

import base.func.Callback;
import base.tool.TextTool;
import base.util.ToastUtil;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Pref;
import com.bravatro.wodejishi.R;

/**
 * Page for entering the inviter's code; the callback runs once a code is entered.
 */
public class InviteFrag extends BaseFragment {
    public Callback callback;

    public static InviteFrag newInstance(Callback callback) {
        InviteFrag fragment = new InviteFrag();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.input_invite_code_layout;
    }

    @Override
    public void onInit() {
        ((TextView) findView(R.id.title_text)).setText("填写邀请码");
        findView(R.id.title_back).setOnClickListener(v -> closePage());
        findView(R.id.invite_code_submit_btn).setOnClickListener(v -> {
            // Surrounding spaces are trimmed, so " AB12 " is stored as "AB12".
            String code = ((EditText) findView(R.id.invite_code_et)).getText().toString().trim();
            if (!TextTool.isValid(code)) {
                ToastUtil.show("请输入邀请码");
                return;
            }
            // The code is saved before the callback runs, so the callback can read it from Pref;
            // nothing here sends it to the server.
            Pref.edit().putString("invite_code", code).apply();
            if (callback != null) {
                callback.call();
            }
            closePage();
        });
    }
}
