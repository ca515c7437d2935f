/*
 * Presents a ConstraintLayout through ViewBinding; getRoot returns the public root field
 * unchanged, so root must be set before the binding is used.
 */
package com.bravatro.wodejishi.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewNoMoreDataBinding implements ViewBinding {

    @NonNull
    public ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
