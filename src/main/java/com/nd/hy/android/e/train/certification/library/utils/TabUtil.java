/*
 * Picks a tab layout's mode from the number of tabs it already holds, so it must run after the
 * tabs are added.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;

public class TabUtil {

    /** Up to four tabs share the width (fixed); more tabs scroll. */
    public static void setTabModeByCount(Context context, TabLayout tabLayout) {
        // With no layout there is nothing to set, so the call does nothing.
        if (tabLayout == null) {
            return;
        }
        if (tabLayout.getTabCount() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }
}
