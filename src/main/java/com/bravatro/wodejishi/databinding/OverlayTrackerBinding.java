/*
 * Gives direct references to the views of the overlay_tracker layout, which must have a ScrollView
 * root. inflate builds the tree and passes it to bind. bind makes sixteen required lookups in a
 * fixed order and wraps ad_container in a nested AdContainerLightBinding. It either returns an
 * instance holding eighteen final fields or throws for the first ID that found nothing.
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

public final class OverlayTrackerBinding implements ViewBinding {
  /**
   * Same instance as scrollView; bind hands the cast root to both.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AdContainerLightBinding adContainer;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final Space space;

  /**
   * view1 through view8 map to iconImage1 through iconImage8 with matching numbers, so view5 holds
   * the view with ID iconImage5.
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
  public final ImageView view6;

  @NonNull
  public final ImageView view7;

  @NonNull
  public final ImageView view8;

  @NonNull
  public final ScrollView scrollView;

  /**
   * textView1 through textView5 are bound from the IDs of the same names.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Stores its eighteen arguments unchecked; the checks that each view exists live in bind.
   */
  public OverlayTrackerBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adContainer, @NonNull RelativeLayout layout,
      @NonNull Space space, @NonNull ImageView view1, @NonNull ImageView view2,
      @NonNull ImageView view3, @NonNull ImageView view4, @NonNull ImageView view5,
      @NonNull ImageView view6, @NonNull ImageView view7, @NonNull ImageView view8,
      @NonNull ScrollView scrollView, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.layout = layout;
    this.space = space;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.scrollView = scrollView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout parameters during inflation; attachment is a separate addView, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.overlay_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayTrackerBinding bind(@NonNull View rootView) {
    // id records the ID of the current lookup; breaking out of the labeled block keeps it, so the
    // thrown message can name the absent view.
    int id;
    missingId: {
      id = R.id.ad_container;
      View adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      // The nested binding is built right after ad_container is found, before any later ID is
      // checked.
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

      id = R.id.iconImage1;
      // A view that exists under this ID but is not an ImageView throws ClassCastException here,
      // not the missing-view exception.
      ImageView view1 = (ImageView) rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.iconImage2;
      ImageView view2 = (ImageView) rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.iconImage3;
      ImageView view3 = (ImageView) rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.iconImage4;
      ImageView view4 = (ImageView) rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.iconImage5;
      ImageView view5 = (ImageView) rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.iconImage6;
      ImageView view6 = (ImageView) rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.iconImage7;
      ImageView view7 = (ImageView) rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.iconImage8;
      ImageView view8 = (ImageView) rootView.findViewById(id);
      if (view8 == null) {
        break missingId;
      }

      // The root is cast rather than found; a non-ScrollView root throws ClassCastException, but
      // only once the eleven lookups before it succeed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.textView1;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = (TextView) rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // scrollView is passed twice, filling both rootView and scrollView.
      return new OverlayTrackerBinding(scrollView, binding_adContainer, layout, space,
          view1, view2, view3, view4, view5, view6, view7, view8, scrollView, textView1, textView2,
          textView3, textView4, textView5);
    }
    // Example: if iconImage5 is missing, iconImage1 to iconImage4 are already found and dropped,
    // id equals R.id.iconImage5, the message ends in id/iconImage5, and no textView ID is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
