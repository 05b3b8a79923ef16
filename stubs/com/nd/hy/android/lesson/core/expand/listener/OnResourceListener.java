// Stand-in for a listener of the business course platform (com.nd.hy.android.lesson.core.expand.listener), absent from
// the sources, written from its implementors (AbsCsPlugin, CourseStudyActivity) and callers:
// what happens to a course resource (open, close, download), its recording, and the player's screen size.
package com.nd.hy.android.lesson.core.expand.listener;

import com.nd.hy.android.lesson.core.model.PlatformResource;

public interface OnResourceListener {

    enum Action {
        OPEN,
        CLOSE,
        DOWNLOAD
    }

    /** Told before the action; true when the listener has handled it and the action must not go on. */
    boolean onBeforeResourceAction(Action action, PlatformResource platformResource);

    void onResourceAction(Action action, PlatformResource platformResource);

    void onRecordResource(PlatformResource platformResource);

    void onPlayerScreenSizeChanged(boolean isFullScreen);
}
