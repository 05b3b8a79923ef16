/*
 * Tells whether the fragment found under a tag is currently shown.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 片段的显示状态
 */
public class FragmentUtils {

    /**
     * @return 该标签的片段已加入并可见
     */
    public static boolean isVisible(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return false;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Returns false for a null manager, an unknown tag, or a fragment that is not added or not
        // visible.
        return fragment != null && fragment.isAdded() && fragment.isVisible();
    }
}
