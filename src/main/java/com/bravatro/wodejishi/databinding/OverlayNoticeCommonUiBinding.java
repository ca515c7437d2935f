/*
 * Implements ViewBinding over one public, non-final ConstraintLayout field; getRoot returns
 * whatever view a caller last stored in rootLayout, unchanged.
 */
package com.bravatro.wodejishi.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OverlayNoticeCommonUiBinding implements ViewBinding {

    @NonNull
    public ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
