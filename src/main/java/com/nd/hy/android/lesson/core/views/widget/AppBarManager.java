package com.nd.hy.android.lesson.core.views.widget;

/**
 * The course study page's collapsing header as its tab pages see it: they collapse or expand it, and size their
 * lists to the height left visible below it.
 */
public interface AppBarManager {

    void collapseAppBar();

    void expandAppBar();

    int getVisibleHeightForRecyclerViewInPx();
}
