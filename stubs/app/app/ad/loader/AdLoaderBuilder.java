package app.ad.loader;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import base.common.FragmentState;

import com.android.base.controller.BaseFragment;

import modules.base.core.function.ResultCallback;

/**
 * Stand-in for the ad service's feed-ad loader: on the main looper it delivers one placeholder ad
 * for the slot asked, or reports a slot it cannot serve (id 0 or less) as failed.
 */
public class AdLoaderBuilder {
    public final BaseFragment fragment;
    public final String scene;
    public final ViewGroup container;
    public final int slotId;
    public ResultCallback<AdData> onLoaded;
    public ResultCallback<String> onFailed;
    public boolean destroyed;

    public AdLoaderBuilder(BaseFragment fragment, String scene, ViewGroup container, int slotId) {
        this.fragment = fragment;
        this.scene = scene;
        this.container = container;
        this.slotId = slotId;
    }

    public static AdLoaderBuilder create(BaseFragment fragment, String scene, int type, ViewGroup container,
                                         int slotId, int width, int height) {
        return new AdLoaderBuilder(fragment, scene, container, slotId);
    }

    public AdLoaderBuilder setOnLoaded(ResultCallback<AdData> onLoaded) {
        this.onLoaded = onLoaded;
        return this;
    }

    public AdLoaderBuilder setOnFailed(ResultCallback<String> onFailed) {
        this.onFailed = onFailed;
        return this;
    }

    public AdLoaderBuilder load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || !FragmentState.isAlive(fragment)) {
                return;
            }
            if (slotId <= 0) {
                if (onFailed != null) onFailed.back("no ad for slot " + slotId);
            } else if (onLoaded != null) {
                onLoaded.back(new AdData(slotId, "广告 " + slotId));
            }
        });
        return this;
    }

    /** The placeholder plays nothing, so there is nothing to resume or pause. */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
    }
}
