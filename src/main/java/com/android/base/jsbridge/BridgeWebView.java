/*
 * Enables JavaScript and DOM storage and exposes PageApi to the page. Incoming page messages are
 * moved to the main thread and passed to defaultHandler. Replies and outgoing messages are
 * injected as script that calls the page's global functions.
 */
package com.android.base.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * WebView with a two-way bridge. The page posts JSON messages with
 * {@code AppBridge.postMessage(json, callbackId)}; the handler's answer comes back to the page as
 * {@code window.onNativeCallback(callbackId, result)}, and {@link #callHandler} sends JSON to the
 * page's {@code window.onNativeMessage(json)}.
 */
public class BridgeWebView extends WebView {
    /**
     * Name of the global object the page calls.
     */
    public static final String JS_NAME = "AppBridge";

    /**
     * With no handler set, incoming messages are dropped without a reply.
     */
    public BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The interface is added in the constructor, so it exists before any page loads.
        addJavascriptInterface(new PageApi(), JS_NAME);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Takes a message exactly as the page posts it; runs on the main thread.
     */
    public void receive(String json, String callbackId) {
        if (defaultHandler != null) {
            // The callback id and result are quoted as JSON strings, and a null id becomes an
            // empty string. The "&&" guard skips the call when the page defines no callback
            // function.
            defaultHandler.handler(json, result -> evaluateJavascript("window.onNativeCallback&&window.onNativeCallback("
                    + JSONObject.quote(callbackId == null ? "" : callbackId) + "," + JSONObject.quote(result) + ")", null));
        }
    }

    /**
     * Sends a JSON message to the page.
     */
    public void callHandler(String json) {
        // The page receives the JSON as a string and must parse it itself.
        evaluateJavascript("window.onNativeMessage&&window.onNativeMessage(" + JSONObject.quote(json) + ")", null);
    }

    /**
     * The object the page sees as {@link #JS_NAME}; its calls arrive off the main thread.
     */
    public class PageApi {
        @JavascriptInterface
        public void postMessage(String json, String callbackId) {
            // post moves the call onto the view's main thread, where evaluateJavascript must run.
            post(() -> receive(json, callbackId));
        }
    }
}
