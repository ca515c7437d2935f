/*
 * Overlay variant that takes its view from a BindingInflater instead of a layout id; only
 * createView changes, so the dialog, callbacks and lifecycle handling all come from Overlay.
 */
package com.android.base.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.binding.BindingInflater;

/**
 * An overlay whose view comes from a view binding that the caller inflates.
 */
public class ViewBindingOverlay extends Overlay {
    public BindingInflater<?> inflater;

    public static ViewBindingOverlay create(BindingInflater<?> inflater) {
        ViewBindingOverlay overlay = new ViewBindingOverlay();
        overlay.inflater = inflater;
        return overlay;
    }

    /**
     * Overridden only to narrow the return type, so chained calls keep the subclass.
     */
    @Override
    public ViewBindingOverlay setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
        return inflater.inflateBinding(layoutInflater, parent).getRoot();
    }
}
