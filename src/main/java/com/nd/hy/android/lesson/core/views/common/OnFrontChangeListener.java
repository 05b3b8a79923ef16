package com.nd.hy.android.lesson.core.views.common;

/**
 * A player plug-in told when the course study page goes to the background (pause), comes back (resume) or closes
 * (destroy), e.g. to show and drop the background play notification.
 */
public interface OnFrontChangeListener {

    void onFrontResume();

    void onFrontPause();

    void onFrontDestroy();
}
