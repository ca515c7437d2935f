/*
 * Binds a RadiusRelativeLayout root for ViewBinding; getRoot returns the rootView field as last
 * assigned, typed as RadiusRelativeLayout rather than View.
 */
package com.bravatro.wodejishi.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.android.base.view.radius.RadiusRelativeLayout;

public final class PageAssetsListCommonBinding implements ViewBinding {
  @NonNull
  public RadiusRelativeLayout rootView;

  @Override
  @NonNull
  public RadiusRelativeLayout getRoot() {
    return rootView;
  }
}
