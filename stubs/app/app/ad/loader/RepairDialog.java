package app.ad.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import app.ad.listener.DialogListener;

import base.func.Callback;

import com.android.base.controller.BaseFragment;

import modules.base.core.function.ResultCallback;

/**
 * Stand-in for the ad service's rewarded video: a plain dialog with the title and a countdown.
 * Closed after the countdown it reports the reward (onConfirm); closed early, or for a slot it
 * cannot serve (id 0 or less), it reports the error with the reason, then the close callback.
 * create starts it on the main looper, after the caller's setters have run.
 */
public class RepairDialog {
    public static final int DEFAULT_SECONDS = 5;

    public final BaseFragment fragment;
    public final String title;
    public final DialogListener listener;
    public final int slotId;
    public ResultCallback<String> errorCallback;
    public Callback closeCallback;
    public int countdown = DEFAULT_SECONDS;
    public int secondsLeft;
    public AlertDialog dialog;
    public CountDownTimer timer;

    public RepairDialog(BaseFragment fragment, String title, DialogListener listener, int slotId) {
        this.fragment = fragment;
        this.title = title;
        this.listener = listener;
        this.slotId = slotId;
    }

    public static RepairDialog create(BaseFragment fragment, String title, int type, DialogListener listener, int slotId) {
        RepairDialog video = new RepairDialog(fragment, title, listener, slotId);
        new Handler(Looper.getMainLooper()).post(video::start);
        return video;
    }

    public RepairDialog setErrorCallback(ResultCallback<String> errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public RepairDialog setCloseCallback(Callback closeCallback) {
        this.closeCallback = closeCallback;
        return this;
    }

    /** Seconds the video plays; 0 or less keeps the default. */
    public RepairDialog setCountdown(int seconds) {
        countdown = seconds > 0 ? seconds : DEFAULT_SECONDS;
        return this;
    }

    public void start() {
        Activity activity = fragment.getActivity();
        if (slotId <= 0 || activity == null || activity.isFinishing()) {
            fail("no video for slot " + slotId);
            return;
        }
        secondsLeft = countdown;
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message()).setCancelable(false)
                .setNegativeButton("关闭", (d, which) -> close()).show();
        timer = new CountDownTimer(countdown * 1000L, 1000L) {
            @Override
            public void onTick(long millisLeft) {
                secondsLeft = (int) ((millisLeft + 999) / 1000);
                dialog.setMessage(message());
            }

            @Override
            public void onFinish() {
                secondsLeft = 0;
                dialog.setMessage(message());
            }
        }.start();
    }

    public String message() {
        return secondsLeft > 0 ? "视频广告 " + secondsLeft + " 秒" : "奖励已到账，可关闭";
    }

    public void close() {
        timer.cancel();
        if (secondsLeft > 0) {
            fail("video closed before its end");
        } else if (listener != null) {
            listener.onConfirm();
        }
    }

    public void fail(String reason) {
        if (errorCallback != null) errorCallback.back(reason);
        if (closeCallback != null) closeCallback.call();
    }
}
