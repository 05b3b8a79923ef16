/*
 * Stand-in for the maker's Hermes frame SDK (com.nd.hy.android.hermes.frame.view.util): gives a
 * single-fragment activity its content (a fragment container, with a toolbar above it when asked).
 */
package com.nd.hy.android.hermes.frame.view.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static void generateContainer(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.hms_fragment_container);
        activity.setContentView(container);
    }

    /** The layout holds the toolbar and the view of id hms_fragment_container. */
    public static void generateContainerForToolbarActivity(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
    }
}
