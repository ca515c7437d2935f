/*
 * Implemented once per bridge and installed with setDefaultHandler.
 */
package com.android.base.jsbridge;

import modules.base.core.callback.JsCallback;

/**
 * Handles a message that the page posts to the bridge; the callback answers the page.
 */
public interface BridgeHandler {
    void handler(String data, JsCallback callback);
}
