package support.app.core.ad.sdk.listener;

/**
 * Stand-in for the ad service's splash listener: told when the splash ad fails or is dismissed.
 */
public interface SplashAdListener {
    void onAdFailed();

    void onAdDismissed();
}
