/*
 * Implements ViewBinding over one public, non-final RadiusLinearLayout field; getRoot returns
 * whatever view a caller last stored in rootLayout.
 */
package com.bravatro.wodejishi.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.android.base.view.radius.RadiusLinearLayout;

public final class OverlayAlertBinding implements ViewBinding {

    @NonNull
    public RadiusLinearLayout rootLayout;

    @Override
    @NonNull
    public RadiusLinearLayout getRoot() {
        return rootLayout;
    }
}
