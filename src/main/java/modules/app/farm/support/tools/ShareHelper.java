/*
 * Shares links as a plain-text ACTION_SEND intent through the system chooser. shareToChannel first
 * fetches the invite link from the server, then shares it with the app name as the title. The
 * WeChat channel narrows the intent to that app only when it is installed; otherwise every app is
 * offered.
 */
package modules.app.farm.support.tools;

import android.content.Intent;

import app.api.UserApi;
import app.request.BaseObserver;

import com.android.base.controller.BaseFragment;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.remote.model.VmShareUrl;

import modules.base.core.util.PackageUtils;

/**
 * Shares links through the system share sheet.
 */
public class ShareHelper {
    public static final int CHANNEL_ANY = 0;
    public static final int CHANNEL_WECHAT = 1;
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Shares the user's invite link, fetched from the server, to the channel ("wechat" or any).
     */
    public static void shareToChannel(BaseFragment fragment, String channel) {
        UserApi.getInstance().fetchShareUrl().subscribe(new BaseObserver<VmShareUrl>(fragment.getDisposables()) {
            @Override
            public void onResult(VmShareUrl shareUrl) {
                // Any channel other than exactly "wechat", including null, shares to every app.
                share(fragment, shareUrl.url, fragment.getString(R.string.app_name), "",
                        "wechat".equals(channel) ? CHANNEL_WECHAT : CHANNEL_ANY);
            }
        });
    }

    public static void share(BaseFragment fragment, String url, String title, String desc, int channel) {
        // The invite link is fetched asynchronously, so the fragment may have left by this point;
        // startActivity needs it attached.
        if (!fragment.isAdded()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Joins the non-empty parts with newlines. For example, title "App", desc "" and url "u"
        // give "App\nu".
        for (String part : new String[]{title, desc, url}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (channel == CHANNEL_WECHAT && PackageUtils.isAppInstalled(WECHAT_PACKAGE)) {
            send.setPackage(WECHAT_PACKAGE);
        }
        fragment.startActivity(Intent.createChooser(send, title));
    }
}
