/*
 * Callback run when a home page is shown again.
 */
package support.base.core.common;

/**
 * Told when a home page comes back to the front.
 */
public interface ResumeCallback {
    void onResume();
}
