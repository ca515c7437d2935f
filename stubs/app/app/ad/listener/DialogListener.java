package app.ad.listener;

/**
 * Stand-in for the ad service's rewarded-video listener: told when the video has been watched to
 * the end and the reward is due.
 */
public abstract class DialogListener {
    public abstract void onConfirm();
}
