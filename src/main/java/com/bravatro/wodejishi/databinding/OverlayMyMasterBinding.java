/*
 * Implements ViewBinding over one public, non-final ConstraintLayout field; getRoot returns
 * whatever view a caller last stored in rootLayout.
 */
package com.bravatro.wodejishi.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OverlayMyMasterBinding implements ViewBinding {

    @NonNull
    public ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
