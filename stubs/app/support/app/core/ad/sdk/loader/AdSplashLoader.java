package support.app.core.ad.sdk.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ad.loader.AdData;

import com.bravatro.wodejishi.R;

import modules.base.core.function.ResultCallback;
import support.app.core.ad.sdk.listener.SplashAdListener;

/**
 * Stand-in for the ad service's splash loader: on the main looper it shows a placeholder ad in the
 * container and reports it loaded, then dismissed when skipped or after SHOW_MILLIS; a slot it
 * cannot serve (id 0 or less) is reported failed.
 */
public class AdSplashLoader {
    public static final long SHOW_MILLIS = 3000L;

    public final Activity activity;
    public final ViewGroup container;
    public final int slotId;
    public final SplashAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ResultCallback<AdData> onLoaded;
    public ResultCallback<String> onFailed;
    public boolean dismissed;

    public AdSplashLoader(Activity activity, ViewGroup container, int slotId, SplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.slotId = slotId;
        this.listener = listener;
    }

    public static AdSplashLoader create(Activity activity, String tag, int type, ViewGroup container, int slotId,
                                        SplashAdListener listener) {
        return new AdSplashLoader(activity, container, slotId, listener);
    }

    public AdSplashLoader onLoaded(ResultCallback<AdData> onLoaded) {
        this.onLoaded = onLoaded;
        return this;
    }

    public AdSplashLoader onFailed(ResultCallback<String> onFailed) {
        this.onFailed = onFailed;
        return this;
    }

    public void load() {
        handler.post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if (slotId <= 0) {
                if (onFailed != null) onFailed.back("no splash ad for slot " + slotId);
                listener.onAdFailed();
                return;
            }
            AdData data = new AdData(slotId, "开屏广告");
            View ad = LayoutInflater.from(activity).inflate(R.layout.ad_placeholder, container, false);
            ((TextView) ad.findViewById(R.id.ad_title)).setText(data.title);
            TextView skip = ad.findViewById(R.id.ad_dislike);
            skip.setText("跳过");
            skip.setOnClickListener(v -> dismiss());
            container.addView(ad);
            if (onLoaded != null) onLoaded.back(data);
            handler.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    public void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismissed();
        }
    }
}
