/*
 * Implements ViewBinding over one public, non-final RadiusRelativeLayout field; getRoot returns
 * whatever view a caller last stored in rootLayout, unchanged.
 */
package com.bravatro.wodejishi.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.android.base.view.radius.RadiusRelativeLayout;

public final class OveralyIncomeEveryDayBinding implements ViewBinding {

    @NonNull
    public RadiusRelativeLayout rootLayout;

    @Override
    @NonNull
    public RadiusRelativeLayout getRoot() {
        return rootLayout;
    }
}
