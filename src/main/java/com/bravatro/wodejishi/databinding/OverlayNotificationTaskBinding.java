/*
 * Implements ViewBinding over one public, non-final RelativeLayout field; getRoot returns whatever
 * view a caller last stored in rootLayout.
 */
package com.bravatro.wodejishi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OverlayNotificationTaskBinding implements ViewBinding {

    @NonNull
    public RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
