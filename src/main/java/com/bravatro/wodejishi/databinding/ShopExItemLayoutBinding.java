/*
 * Exposes a LinearLayout root for ViewBinding; getRoot returns the public rootView field, which
 * any caller may reassign.
 */
package com.bravatro.wodejishi.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShopExItemLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
