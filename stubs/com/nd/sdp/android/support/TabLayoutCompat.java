// Stand-in for the maker's support library, written from its callers: adding a tab listener to a TabLayout
// of any support-library version (the Kotlin original is reached from Java both statically and through
// its Companion).
package com.nd.sdp.android.support;

import android.support.design.widget.TabLayout;

/**
 * Adds a tab-selected listener to a TabLayout.
 */
public final class TabLayoutCompat {

    public static final Companion Companion = new Companion();

    private TabLayoutCompat() {
    }

    public static void addOnTabSelectedListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener listener) {
        Companion.addOnTabSelectedListener(tabLayout, listener);
    }

    public static final class Companion {
        private Companion() {
        }

        public void addOnTabSelectedListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener listener) {
            tabLayout.addOnTabSelectedListener(listener);
        }
    }
}
