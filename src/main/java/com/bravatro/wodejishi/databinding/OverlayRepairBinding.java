/*
 * Gives typed access to the views of the overlay_repair layout, whose root must be a ScrollView.
 * inflate creates the tree and always finishes through bind. bind fetches nine required views in a
 * set order and nests an AdContainerLightBinding for ad_container. It builds the instance only if
 * every lookup succeeds, and otherwise throws on the first absent ID.
 */
package com.bravatro.wodejishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravatro.wodejishi.R;

public final class OverlayRepairBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AdContainerLightBinding adContainer;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final Space space;

  /**
   * view1 to view5 are bound from iconImage2, iconImage4, btn_repair, repair_deco and iconImage8;
   * textView is bound from the ID textView1.
   */
  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view2;

  @NonNull
  public final ImageView view3;

  @NonNull
  public final ImageView view4;

  @NonNull
  public final ImageView view5;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  /**
   * Stores its arguments without checks; bind is where each view's presence is verified, and it
   * passes the root twice, as rootView and scrollView.
   */
  public OverlayRepairBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adContainer, @NonNull RelativeLayout layout,
      @NonNull Space space, @NonNull ImageView view1, @NonNull ImageView view2,
      @NonNull ImageView view3, @NonNull ImageView view4, @NonNull ImageView view5,
      @NonNull ScrollView scrollView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.layout = layout;
    this.space = space;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching happens through addView,
    // which dereferences parent, so a null parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.overlay_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayRepairBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id still set to the lookup that returned null,
    // which the code after the block turns into a message.
    missingId: {
      id = R.id.ad_container;
      View adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      AdContainerLightBinding binding_adContainer = AdContainerLightBinding.bind(adContainer);

      id = R.id.ad_group;
      RelativeLayout layout = (RelativeLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.iconImage2;
      ImageView view1 = (ImageView) rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.iconImage4;
      ImageView view2 = (ImageView) rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.btn_repair;
      ImageView view3 = (ImageView) rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.repair_deco;
      ImageView view4 = (ImageView) rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.iconImage8;
      ImageView view5 = (ImageView) rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      // Cast, not looked up: a root that is not a ScrollView throws ClassCastException, but only
      // after the eight lookups above have succeeded.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.textView1;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new OverlayRepairBinding(scrollView, binding_adContainer, layout, space,
          view1, view2, view3, view4, view5, scrollView, textView);
    }
    // getResourceName yields package:type/entry, so a missing repair_deco gives a message ending
    // in id/repair_deco.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
