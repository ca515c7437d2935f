package com.bravatro.wodejishi.controller.homes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import support.app.core.ad.sdk.type.AdType;
import support.app.core.helper.util.UrlBuilder;
import support.app.core.helper.util.UrlHelper;
import support.app.core.helper.util.UrlRouter;
import app.ad.overlay.WheelOverlay;
import app.api.TurnApi;
import app.request.BaseObserver;
import app.tracking.EventTracker;
import support.app.core.ui.dialog.guide.NewUserGuide;
import support.app.core.ui.dialog.popup.ad.PopupAdHelper;

import base.tool.TextTool;
import support.base.core.env.Environment;
import support.base.core.util.SessionHelper;
import base.util.ToastUtil;
import base.util.ViewUtils;
import support.base.core.util.download.DownloadManager;
import support.base.core.web.BridgeWebViewClient;

import com.android.base.jsbridge.BridgeWebView;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.controller.base.HomeBase;
import com.bravatro.wodejishi.farm.fragment.HomeFarm;
import com.bravatro.wodejishi.remote.model.VmConf;
import com.bravatro.wodejishi.remote.model.VmWheelData;
import com.bravatro.wodejishi.support_tech.browser.js.JsBridgeData;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

/**
 * 首页
 */

public class HomeGame extends HomeBase implements HomeFarm {

    /**
     * Kept as its own field here, since HomeBase holds no WebView.
     */
    public BridgeWebView webView;

    public ViewGroup floatingContainer;

    /**
     * Placeholder removed by removeFloatingBox, either on pageLoaded or 5 s after onPageFinished.
     * It is null once removed.
     */
    public View floatingBoxView;
    /**
     * Passed as the third argument of every JsBridgeData.dispatch call from the page.
     */
    public JsBridgeData bridgeData;
    public JsBridgeData reloadBridgeData = new JsBridgeData("webReload");
    public JsBridgeData leaveBridgeData = new JsBridgeData("webLeave");
    public boolean firstResume = true;


    public static HomeGame newInstance(Home homeFragment) {
        HomeGame fragment = new HomeGame();
        fragment.homeFragment = homeFragment;
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_home_game;
    }

    @Override
    public void onInit() {
        super.onInit();
        floatingContainer = (ViewGroup) findView(R.id.ll_floating_ad_container);
        this.webView = (BridgeWebView) findView(R.id.browser_wv);
        floatingBoxView = findView(R.id.v_floating_box);
        setupWebView();

        // Only the production environment reads the remote flag. If it is true the hosted page
        // loads, if false the bundled asset loads. Any other environment loads the test server
        // page.
        if (TextTool.isEqual(Environment.current(), "production")) {
            if (VmConf.get().remote) {
                UrlBuilder urlBuilder = UrlHelper.builder("https://game.example/index.html");
                // The timestamp makes each load's URL different from the previous one.
                urlBuilder.addParam("time", System.currentTimeMillis());
                String url = urlBuilder.build();
                webView.loadUrl(url);
            } else {
                UrlBuilder urlBuilder = UrlHelper.builder("file:////android_asset/web/index.html");
                urlBuilder.addParam("time", System.currentTimeMillis());
                webView.loadUrl(urlBuilder.build());
            }
        } else {
            UrlBuilder urlBuilder = UrlHelper.builder("http://test.game.example:8005/game/index.html");
            urlBuilder.addParam("time", System.currentTimeMillis());
            String url = urlBuilder.build();
            webView.loadUrl(url);
        }

        // Runs 2 s after init and shows the guide only when the newUser flag is true.
        getRootView().postDelayed(() -> {
            if (VmConf.get().newUser) {
                NewUserGuide.show(this);
            }
        }, 2000);
    }

    public final void setupWebView() {
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (floatingBoxView != null) {
                    // A second way to remove the box besides pageLoaded. Whichever runs second
                    // finds floatingBoxView null and does nothing.
                    webView.postDelayed(() -> removeFloatingBox(), 5 * 1000);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of continuing.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links handled as deep links stop the WebView from loading them.
                if (UrlRouter.handleDeepLink(HomeGame.this, url, true)) {
                    return true;
                }
                if (UrlRouter.isHttp(url) || url.startsWith("ne://")) {
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    // 其他协议的链接交给系统打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // No app may handle the scheme. The link is still reported as consumed even if
                    // starting the activity throws.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // Downloads reported after the fragment is detached are dropped.
            if (!isAdded())
                return;
            // Only URLs ending in .apk are downloaded in the app. All other links are opened with
            // an ACTION_VIEW intent.
            if (url.endsWith(".apk")) {
                ToastUtil.show("开始下载");
                DownloadManager.getInstance().download(url);
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        webView.setDefaultHandler((data, callback) -> {
            JsBridgeData jsData = JsBridgeData.parseJson(data);
            // pageLoaded is handled here and never dispatched, so its callback is not invoked.
            if (TextTool.isEqual(jsData.func, "pageLoaded")) {
                removeFloatingBox();
            } else {
                jsData.dispatch(HomeGame.this, callback, bridgeData);
            }
        });
    }

    public final void updateFloatingBoxVisibility() {
        // The button is shown only if the user is logged in at resume. A click hides it and
        // reloads the page only if the user has logged out since then.
        boolean loginState = SessionHelper.get(getContext()).isLoggedIn();
        if (loginState) {
            View floatingBtn = findView(R.id.floating_btn_tv);
            if (floatingBtn == null) {
                return;
            }
            ViewUtils.show(floatingBtn);
            floatingBtn.setOnClickListener(v -> {
                boolean loggedIn = SessionHelper.get(getContext()).isLoggedIn();
                if (!loggedIn) {
                    ViewUtils.hide(floatingBtn);
                    reloadWebView();
                }
            });
        }
    }

    /**
     * The wheel overlay with the server's wheel state; closing it refreshes the farm.
     */
    @Override
    public void openWheel() {
        TurnApi.getInstance().fetchTurnData().subscribe(new BaseObserver<VmWheelData>(disposables) {
            @Override
            public void onResult(VmWheelData data) {
                // Dismissing the overlay calls refreshFarm, so the page reloads its farm data.
                WheelOverlay.create(HomeGame.this, data, webView).setDismissCallback(() -> refreshFarm());
            }
        });
    }

    /**
     * Tells the page to reload its farm data (webReload, as on resume).
     */
    @Override
    public void refreshFarm() {
        if (webView != null) {
            webView.callHandler(reloadBridgeData.toJson());
        }
    }

    /**
     * 重新加载web页面
     */
    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 显示弹窗广告
     *
     * @param fragment 广告打开页面
     * @param type     传给弹窗的参数
     * @param position ppb 弹窗分布位置
     * @param adType   为 "0" 时是悬浮后宝箱，否则是 ppb弹窗
     */
    public void showAdPopup(Fragment fragment, String type, String position, String adType) {
        String tag = "ppb弹窗";
        // Example: adType "0" gives the tag 悬浮后宝箱, while "1", null or an empty string keeps ppb弹窗.
        if (!TextTool.isEmpty(adType) && TextTool.isEqual("0", adType)) {
            tag = "悬浮后宝箱";
        }
        // The cast requires the fragment to be a HomeGame. An empty position becomes 0 and "3"
        // becomes 3, while a non-numeric position throws NumberFormatException.
        PopupAdHelper.showPopup((HomeGame) fragment,
                0,
                tag,
                PopupAdHelper.STYLE_DEFAULT,
                AdType.POPUP,
                TextTool.isEmpty(position) ? 0 : Integer.parseInt(position),
                type);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Skipped on the first resume because onInit has just loaded the page.
        if (!firstResume) {
            if (this.webView != null) {
                this.webView.onResume();
                this.webView.callHandler(reloadBridgeData.toJson());
            }
        }
        firstResume = false;
        // Checked on every resume, so login changes made elsewhere show when the user returns to
        // this tab.
        updateFloatingBoxVisibility();
        EventTracker.trackPageView("合成");
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        if (this.webView != null) {
            this.webView.callHandler(leaveBridgeData.toJson());
            this.webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            // The WebView is destroyed before super.onDestroy.
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Being synchronized plus the null check mean the box is removed once, whether pageLoaded or
     * the delayed task comes first. Any exception from removeView is caught and printed.
     */
    public final synchronized void removeFloatingBox() {
        try {
            if (floatingBoxView != null) {
                floatingContainer.removeView(floatingBoxView);
                floatingBoxView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
