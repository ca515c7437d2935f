/*
 * Holds typed references to the views of the overlay_fly_box layout, whose root is a ScrollView.
 * inflate builds the view tree from that layout resource, optionally adds it to a parent, and
 * hands it to bind. bind looks up each required child by ID in a fixed order, wraps the
 * ad_container subview in its own AdContainerLightBinding, and passes everything to the
 * constructor. If any required child is absent no binding is produced; a NullPointerException
 * names the missing ID instead. getRoot then gives callers the ScrollView to display.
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

public final class OverlayFlyBoxBinding implements ViewBinding {

    /**
     * The root of the inflated tree; bind sets it to the very same ScrollView object that it also
     * stores in scrollView.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * Nested binding over the view with ID ad_container, so that layout's own children are reached
     * through this object rather than directly.
     */
    @NonNull
    public final AdContainerLightBinding adContainer;
    /**
     * Bound to the view with ID ad_group, not to an ID matching the field name.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * Bound to the view with ID space.
     */
    @NonNull
    public final Space spacer;
    /**
     * iconImage1 to iconImage8, like textView1 to textView5, each map to the view whose ID has the
     * same name.
     */
    @NonNull
    public final ImageView iconImage1;
    @NonNull
    public final ImageView iconImage2;
    @NonNull
    public final ImageView iconImage3;
    @NonNull
    public final ImageView iconImage4;
    @NonNull
    public final ImageView iconImage5;
    @NonNull
    public final ImageView iconImage6;
    @NonNull
    public final ImageView iconImage7;
    @NonNull
    public final ImageView iconImage8;
    /**
     * Never looked up by ID: bind fills it with the root view itself, so it is always equal to
     * rootView.
     */
    @NonNull
    public final ScrollView scrollView;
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
     * Only stores the given views and checks nothing, so any caller other than bind must itself
     * pass the non-null views the annotations require.
     */
    public OverlayFlyBoxBinding(@NonNull ScrollView rootView,
            @NonNull AdContainerLightBinding adContainer, @NonNull RelativeLayout contentLayout,
            @NonNull Space spacer, @NonNull ImageView iconImage1, @NonNull ImageView iconImage2,
            @NonNull ImageView iconImage3, @NonNull ImageView iconImage4,
            @NonNull ImageView iconImage5, @NonNull ImageView iconImage6,
            @NonNull ImageView iconImage7, @NonNull ImageView iconImage8,
            @NonNull ScrollView scrollView, @NonNull TextView textView1, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.contentLayout = contentLayout;
        this.spacer = spacer;
        this.iconImage1 = iconImage1;
        this.iconImage2 = iconImage2;
        this.iconImage3 = iconImage3;
        this.iconImage4 = iconImage4;
        this.iconImage5 = iconImage5;
        this.iconImage6 = iconImage6;
        this.iconImage7 = iconImage7;
        this.iconImage8 = iconImage8;
        this.scrollView = scrollView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
    }

    // Looks up every child view; throws naming the first missing ID.
    @NonNull
    public static OverlayFlyBoxBinding bind(@NonNull View view) {
        // id always holds the ID currently being looked up, so when a check fails the code after
        // the nested ifs knows which view was missing. Lookups run in a fixed order and stop at
        // the first null.
        int id = R.id.ad_container;
        View adContainerView = view.findViewById(R.id.ad_container);
        if (adContainerView != null) {
            // The nested layout is bound before the remaining lookups, so any exception it throws
            // comes ahead of the checks below.
            AdContainerLightBinding adContainer = AdContainerLightBinding.bind(adContainerView);
            id = R.id.ad_group;
            RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.ad_group);
            if (contentLayout != null) {
                id = R.id.space;
                Space spacer = (Space) view.findViewById(R.id.space);
                if (spacer != null) {
                    id = R.id.iconImage1;
                    ImageView iconImage1 = (ImageView) view.findViewById(R.id.iconImage1);
                    if (iconImage1 != null) {
                        id = R.id.iconImage2;
                        ImageView iconImage2 = (ImageView) view.findViewById(R.id.iconImage2);
                        if (iconImage2 != null) {
                            id = R.id.iconImage3;
                            ImageView iconImage3 = (ImageView) view.findViewById(R.id.iconImage3);
                            if (iconImage3 != null) {
                                id = R.id.iconImage4;
                                ImageView iconImage4 = (ImageView) view.findViewById(R.id.iconImage4);
                                if (iconImage4 != null) {
                                    id = R.id.iconImage5;
                                    ImageView iconImage5 = (ImageView) view.findViewById(R.id.iconImage5);
                                    if (iconImage5 != null) {
                                        id = R.id.iconImage6;
                                        ImageView iconImage6 = (ImageView) view.findViewById(R.id.iconImage6);
                                        if (iconImage6 != null) {
                                            id = R.id.iconImage7;
                                            ImageView iconImage7 = (ImageView) view.findViewById(R.id.iconImage7);
                                            if (iconImage7 != null) {
                                                id = R.id.iconImage8;
                                                ImageView iconImage8 = (ImageView) view.findViewById(R.id.iconImage8);
                                                if (iconImage8 != null) {
                                                    // The root is cast rather than found by ID; if the
                                                    // passed view is not a ScrollView this throws
                                                    // ClassCastException, after the icon checks pass and
                                                    // before any text view is checked.
                                                    ScrollView scrollView = (ScrollView) view;
                                                    id = R.id.textView1;
                                                    TextView textView1 = (TextView) view.findViewById(R.id.textView1);
                                                    if (textView1 != null) {
                                                        id = R.id.textView2;
                                                        TextView textView2 = (TextView) view.findViewById(R.id.textView2);
                                                        if (textView2 != null) {
                                                            id = R.id.textView3;
                                                            TextView textView3 = (TextView) view.findViewById(R.id.textView3);
                                                            if (textView3 != null) {
                                                                id = R.id.textView4;
                                                                TextView textView4 = (TextView) view.findViewById(R.id.textView4);
                                                                if (textView4 != null) {
                                                                    id = R.id.textView5;
                                                                    TextView textView5 = (TextView) view.findViewById(R.id.textView5);
                                                                    if (textView5 != null) {
                                                                        // The root goes in twice, once as rootView and once
                                                                        // as scrollView.
                                                                        return new OverlayFlyBoxBinding(scrollView, adContainer,
                                                                                contentLayout, spacer, iconImage1, iconImage2,
                                                                                iconImage3, iconImage4, iconImage5, iconImage6,
                                                                                iconImage7, iconImage8, scrollView, textView1,
                                                                                textView2, textView3, textView4, textView5);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: with every view present except
        // iconImage3, id is R.id.iconImage3 here, so the message ends with that resource's full
        // package:id/iconImage3 name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static OverlayFlyBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but attachToRoot false lets the parent supply layout
        // parameters while leaving attachment to the branch below.
        View view = inflater.inflate(R.layout.overlay_fly_box, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

}
