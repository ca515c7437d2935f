/*
 * Binds the overlay_production layout, whose root must be a ScrollView, into final fields so
 * callers reach its views without their own lookups. inflate builds the view tree and passes it to
 * bind. bind looks up each required ID in a fixed order and wraps the ad_container view in a
 * nested AdContainerLightBinding. It then either constructs the instance or throws, naming the
 * first ID that found nothing.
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

public final class OverlayProductionBinding implements ViewBinding {
  /**
   * Same object as scrollView, since bind passes the cast root for both.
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
   * view1 to view6 come from iconImage2, iconImage4, production_icon, btn_produce,
   * btn_produce_video and iconImage8 in that order; textView comes from production_count.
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
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  public OverlayProductionBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adContainer, @NonNull RelativeLayout layout,
      @NonNull Space space, @NonNull ImageView view1, @NonNull ImageView view2,
      @NonNull ImageView view3, @NonNull ImageView view4, @NonNull ImageView view5,
      @NonNull ImageView view6, @NonNull ScrollView scrollView, @NonNull TextView textView) {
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
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view; the addView below attaches it instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.overlay_production, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayProductionBinding bind(@NonNull View rootView) {
    // id always holds the ID of the last lookup, so after any break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.ad_container;
      View adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      AdContainerLightBinding binding_adContainer = AdContainerLightBinding.bind(adContainer);

      id = R.id.ad_group;
      // A view found under this ID but of another type throws ClassCastException here rather than
      // the missing-view exception.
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

      id = R.id.production_icon;
      ImageView view3 = (ImageView) rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.btn_produce;
      ImageView view4 = (ImageView) rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.btn_produce_video;
      ImageView view5 = (ImageView) rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.iconImage8;
      ImageView view6 = (ImageView) rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      // The root needs no lookup; this cast throws ClassCastException unless it is a ScrollView,
      // and runs only after the nine lookups above succeed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.production_count;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new OverlayProductionBinding(scrollView, binding_adContainer, layout, space,
          view1, view2, view3, view4, view5, view6, scrollView, textView);
    }
    // Example: if btn_produce is absent, id still equals R.id.btn_produce, the message ends in
    // id/btn_produce, and the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
