/*
 * Binds the overlay_reward_ad layout, rooted in a ScrollView, into sixteen final fields for direct
 * access. inflate produces the tree and delegates to bind. bind checks fourteen IDs one after
 * another, including two ConstraintLayout guidelines, and wraps the ad_container view in its own
 * AdContainerLightBinding. It either returns the finished binding or throws for the first ID not
 * found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bravatro.wodejishi.R;

public final class OverlayRewardBinding implements ViewBinding {
  /**
   * Holds the same ScrollView as scrollView; bind supplies the cast root for both parameters.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AdContainerLightBinding adContainer;

  @NonNull
  public final RelativeLayout layout;

  /**
   * Both guidelines are required lookups, so a layout without guideline1 or guideline2 fails in
   * bind.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Space space;

  /**
   * view1 to view7 come from reward_light, reward_icon, iconImage4, reward_button, reward_deco1,
   * reward_deco2 and iconImage8 in order; textView1 and textView2 come from reward_amount and
   * reward_label.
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
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Assigns the sixteen arguments as given with no validation; bind is what guarantees they are
   * present.
   */
  public OverlayRewardBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adContainer, @NonNull RelativeLayout layout,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Space space,
      @NonNull ImageView view1, @NonNull ImageView view2, @NonNull ImageView view3,
      @NonNull ImageView view4, @NonNull ImageView view5, @NonNull ImageView view6,
      @NonNull ImageView view7, @NonNull ScrollView scrollView, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.layout = layout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.space = space;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.scrollView = scrollView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is overlay_reward_ad; parent is used only for layout parameters at
    // inflation, and addView attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.overlay_reward_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayRewardBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break exits the labeled block with the missing ID
    // ready for the message.
    int id;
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

      id = R.id.guideline1;
      // A view with this ID that is not a Guideline throws ClassCastException instead of the
      // missing-view exception.
      Guideline guideline1 = (Guideline) rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.reward_light;
      ImageView view1 = (ImageView) rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.reward_icon;
      ImageView view2 = (ImageView) rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.iconImage4;
      ImageView view3 = (ImageView) rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.reward_button;
      ImageView view4 = (ImageView) rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.reward_deco1;
      ImageView view5 = (ImageView) rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.reward_deco2;
      ImageView view6 = (ImageView) rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.iconImage8;
      ImageView view7 = (ImageView) rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      // Twelve lookups precede this cast, so a missing earlier ID is reported before a
      // non-ScrollView root would throw ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.reward_amount;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.reward_label;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      return new OverlayRewardBinding(scrollView, binding_adContainer, layout, guideline1,
          guideline2, space, view1, view2, view3, view4, view5, view6, view7, scrollView, textView1,
          textView2);
    }
    // Example: with reward_label missing, all thirteen earlier lookups succeed, id remains
    // R.id.reward_label, and the message ends in id/reward_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
