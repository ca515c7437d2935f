/*
 * Checks that a page is attached to an activity that is still running before UI work is done on
 * it.
 */
package base.common;

import androidx.fragment.app.Fragment;

/**
 * 页面状态
 */
public class FragmentState {

    /** 页面仍挂在一个未结束的 Activity 上 */
    public static boolean isAlive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached()
                && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }
}
