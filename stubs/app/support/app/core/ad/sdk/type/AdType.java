package support.app.core.ad.sdk.type;

/**
 * Stand-in for the ad service's ad kinds.
 */
public class AdType {
    public static final int POPUP = 4;
}
