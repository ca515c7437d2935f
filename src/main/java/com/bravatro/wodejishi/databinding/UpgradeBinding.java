/*
 * Wraps a RelativeLayout for the ViewBinding interface; getRoot returns the public root field, so
 * callers must assign it first.
 */
package com.bravatro.wodejishi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UpgradeBinding implements ViewBinding {

    @NonNull
    public RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
