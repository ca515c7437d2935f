/*
 * Implements ViewBinding over one public, non-final LinearLayout field; getRoot returns whatever
 * view a caller last assigned to it.
 */
package com.bravatro.wodejishi.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncomeIndexItemBinding implements ViewBinding {

    @NonNull
    public LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
