/*
 * Builds a one-shot full-screen overlay: create and the chained setters fill public fields, show
 * inflates the view into a FrameLayout inside a translucent Dialog and hooks the host's lifecycle,
 * and dismiss undoes all of it. The activity field and the dismissed flag make show and dismiss
 * each act at most once per instance. Subclasses replace only createView to supply another view.
 */
package com.android.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import base.func.Callback;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A full-screen dialog over the host activity: its layout over a dim backdrop. The show callback
 * runs when it is shown and when the host resumes, the hide callback when the host pauses, the
 * dismiss callback once on dismiss (by dismiss, or by back when cancelable), which also clears the
 * disposables.
 */
public class Overlay {

    public interface ViewListener {
        void onViewCreated(Overlay overlay, View view);
    }

    public final CompositeDisposable disposables = new CompositeDisposable();
    public int layoutId;
    public boolean cancelable = true;
    public ViewListener viewListener;
    public Callback onShow;
    public Callback onHide;
    public Callback onDismiss;
    public Activity activity;
    public Dialog dialog;
    public View view;
    public boolean dismissed;
    public LifecycleEventObserver lifecycleObserver;

    public static Overlay create(int layoutId) {
        Overlay overlay = new Overlay();
        overlay.layoutId = layoutId;
        return overlay;
    }

    public Overlay setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Overlay setOnViewCreated(ViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    public Overlay setOnShow(Callback onShow) {
        this.onShow = onShow;
        return this;
    }

    public Overlay setOnHide(Callback onHide) {
        this.onHide = onHide;
        return this;
    }

    public Overlay setOnDismiss(Callback onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    /**
     * activity stays set after dismiss, so an instance is never shown a second time; a finishing
     * host is skipped as well.
     */
    public void show(Activity activity) {
        if (this.activity != null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0xB3000000);
        view = createView(LayoutInflater.from(activity), root);
        root.addView(view);
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        // Every dismissal, including back when cancelable, is routed through dismiss(), so cleanup
        // and callbacks run the same way whichever side closes the dialog.
        dialog.setOnDismissListener(d -> dismiss());
        // The listener sees the view already in the dialog's content but before the dialog is
        // shown, so it can fill views and add to disposables first.
        if (viewListener != null) {
            viewListener.onViewCreated(this, view);
        }
        dialog.show();
        if (activity instanceof LifecycleOwner) {
            // a resumed host reports ON_RESUME at once: that is the show callback's first run
            lifecycleObserver = (owner, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) run(onShow);
                else if (event == Lifecycle.Event.ON_PAUSE) run(onHide);
            };
            ((LifecycleOwner) activity).getLifecycle().addObserver(lifecycleObserver);
        } else {
            // Without a lifecycle owner the show callback runs just once here and the hide
            // callback never runs.
            run(onShow);
        }
    }

    public void dismiss() {
        // dialog.dismiss() below triggers the dismiss listener, which calls back into this method;
        // the flag makes that second call return, and a null dialog means show never ran.
        if (dialog == null || dismissed) {
            return;
        }
        dismissed = true;
        dialog.dismiss();
        // The observer exists only when the host is a LifecycleOwner, which is what lets this cast
        // hold.
        if (lifecycleObserver != null) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(lifecycleObserver);
        }
        disposables.clear();
        run(onDismiss);
    }

    public static void run(Callback callback) {
        if (callback != null) callback.call();
    }
}
