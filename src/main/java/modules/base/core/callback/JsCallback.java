/*
 * Answer channel for one bridge message; result goes back to the page.
 */
package modules.base.core.callback;

/**
 * The native answer to one bridge message from the page.
 */
public interface JsCallback {
    void onCallBack(String result);
}
