/*
 * Handles the task submission started by ReadTask and turns its outcome into the page's reply:
 * "success" when a result arrives, and "fail" after an API error.
 */
package com.bravatro.wodejishi.support_tech.browser.js;

import modules.app.farm.remote.log.ErrorLogger;
import app.request.BaseObserver;

import io.reactivex.disposables.CompositeDisposable;

import com.android.base.net.exception.ApiException;
import com.bravatro.wodejishi.remote.model.VmResultString;

public class ReadTaskObserver extends BaseObserver<VmResultString> {
    public final ReadTask task;

    public ReadTaskObserver(ReadTask task, CompositeDisposable disposables) {
        super(disposables);
        this.task = task;
    }

    @Override
    public void onApiError(ApiException e) {
        // The base class handles the error first; then the message is logged under "readTask" and
        // the page is told "fail".
        super.onApiError(e);
        ErrorLogger.log("readTask", e.getDisplayMessage());
        task.callback.onCallBack("fail");
    }

    @Override
    public void onResult(VmResultString vmResultString) {
        // The result body is not inspected; any result counts as success.
        task.callback.onCallBack("success");
    }
}
