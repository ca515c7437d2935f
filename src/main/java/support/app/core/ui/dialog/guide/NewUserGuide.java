/*
 * Shows the new-user guide as a plain alert with a title and an OK button that only closes it.
 * When the fragment is no longer alive, nothing is shown and null is returned.
 */
package support.app.core.ui.dialog.guide;

import android.app.AlertDialog;

import base.common.FragmentState;

import com.android.base.controller.BaseFragment;
import com.bravatro.wodejishi.R;

/**
 * The new-user guide shown over the game page.
 */
public class NewUserGuide {

    public static AlertDialog show(BaseFragment fragment) {
        if (!FragmentState.isAlive(fragment)) {
            return null;
        }
        return new AlertDialog.Builder(fragment.getHostActivity())
                .setTitle(R.string.home_guide_title)
                .setPositiveButton(R.string.home_guide_ok, null)
                .show();
    }
}
