package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;

/**
 * Tab bar of the course study page: the tabs fill the width while they fit (fixed mode), and scroll when there are
 * more than fit in the screen width at their minimum width.
 */
public class TabUtil {

    private static final int MIN_TAB_WIDTH_DP = 72;

    public static void setTabModeByCount(Context context, TabLayout tabLayout) {
        int count = tabLayout.getTabCount();
        float density = context.getResources().getDisplayMetrics().density;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (count * MIN_TAB_WIDTH_DP * density > screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }
}
