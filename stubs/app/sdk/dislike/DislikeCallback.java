package sdk.dislike;

/**
 * Stand-in for the ad service's dislike callback: told which reason the user picked for an ad, or
 * that the user cancelled.
 */
public interface DislikeCallback {
    void onSelected(int position, String reason);

    void onCancel();
}
