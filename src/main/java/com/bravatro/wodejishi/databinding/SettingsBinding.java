/*
 * Satisfies ViewBinding with a RelativeLayout root held in a public mutable field, which getRoot
 * returns as is.
 */
package com.bravatro.wodejishi.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
