/*
 * Dismisses an overlay, and does nothing when it is null.
 */
package app.ui.util;

import com.android.base.view.Overlay;

public class OverlayUtils {
    public static void dismiss(Overlay overlay) {
        if (overlay != null) {
            overlay.dismiss();
        }
    }
}
