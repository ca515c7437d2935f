package app.ad.render.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ad.loader.AdData;

import base.func.Callback;

import com.android.base.controller.BaseFragment;
import com.bravatro.wodejishi.R;

/**
 * Stand-in for the ad service's renderer: puts a plain placeholder ad view into the container. Its
 * close mark reports the dislike when the ad has a dislike listener, else closes the ad.
 */
public class AdRenderer {
    public final int renderType;
    public Callback onRendered;
    public Callback onClose;

    public AdRenderer(int renderType) {
        this.renderType = renderType;
    }

    public AdRenderer setOnRendered(Callback onRendered) {
        this.onRendered = onRendered;
        return this;
    }

    public AdRenderer setOnClose(Callback onClose) {
        this.onClose = onClose;
        return this;
    }

    public void render(AdData data, BaseFragment fragment, ViewGroup container) {
        View ad = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_placeholder, container, false);
        ((TextView) ad.findViewById(R.id.ad_title)).setText(data.title);
        ad.findViewById(R.id.ad_dislike).setOnClickListener(v -> {
            if (data.dislikeListener != null) {
                data.dislikeListener.onSelected(0, "不感兴趣");
            } else if (onClose != null) {
                onClose.call();
            }
        });
        container.addView(ad, 0);
        if (onRendered != null) {
            onRendered.call();
        }
    }
}
