/*
 * View binding for the light ad card: bind() looks up the three views by id under a given root and
 * wraps them, so overlays hold typed references instead of repeating findViewById calls.
 */
package com.bravatro.wodejishi.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravatro.wodejishi.R;

/**
 * The light ad card inside the overlays: the ad group (adLayout), its caption (adText) and the
 * right-hand slot (adContainerRight).
 */
public final class AdContainerLightBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ViewGroup adLayout;

    @NonNull
    public final TextView adText;

    @NonNull
    public final ViewGroup adContainerRight;

    public AdContainerLightBinding(@NonNull View rootView, @NonNull ViewGroup adLayout,
            @NonNull TextView adText, @NonNull ViewGroup adContainerRight) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.adText = adText;
        this.adContainerRight = adContainerRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AdContainerLightBinding bind(@NonNull View rootView) {
        // Lookups search rootView and its descendants only, so bind() must receive the inflated
        // card or a parent that holds these ids.
        ViewGroup adLayout = rootView.findViewById(R.id.ad_container);
        TextView adText = rootView.findViewById(R.id.ad_text);
        ViewGroup adContainerRight = rootView.findViewById(R.id.ad_container_right);
        // Any missing id fails here at once, so callers can rely on all three @NonNull fields
        // being set.
        if (adLayout == null || adText == null || adContainerRight == null) {
            throw new NullPointerException("Missing required view in the ad card");
        }
        return new AdContainerLightBinding(rootView, adLayout, adText, adContainerRight);
    }
}
