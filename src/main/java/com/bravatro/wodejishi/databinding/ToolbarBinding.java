/*
 * Implements ViewBinding with a ConstraintLayout root kept in a public non-final field, which
 * getRoot returns typed as ConstraintLayout.
 */
package com.bravatro.wodejishi.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
