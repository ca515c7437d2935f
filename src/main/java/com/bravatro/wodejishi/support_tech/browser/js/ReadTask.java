/*
 * Confirm listener for the task video. On confirm it records stats and submits the task with the
 * numeric taskId through UserApi. ReadTaskObserver then answers the page through the stored
 * callback, using the fragment's disposables.
 */
package com.bravatro.wodejishi.support_tech.browser.js;

import app.ad.listener.DialogListener;
import app.ad.stats.RepairStats;
import app.api.UserApi;
import modules.base.core.callback.JsCallback;

import com.android.base.controller.BaseFragment;

/**
 * Submits the task once the reward video has been confirmed.
 */
public class ReadTask extends DialogListener {
    public final String taskId;
    public final JsCallback callback;
    public final BaseFragment fragment;

    public ReadTask(JsBridgeData center, String taskId,
                    BaseFragment fragment, JsCallback cb) {
        this.taskId = taskId;
        this.fragment = fragment;
        this.callback = cb;
    }

    @Override
    public void onConfirm() {
        RepairStats.record();
        // taskId must be a numeric string, or parseInt throws before anything is submitted. The
        // observer is built with the fragment's disposables.
        UserApi.getInstance().submitTask(Integer.parseInt(taskId))
                .subscribe(new ReadTaskObserver(this, fragment.getDisposables()));
    }
}
