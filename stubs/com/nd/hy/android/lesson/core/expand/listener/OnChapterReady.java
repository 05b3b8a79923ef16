// Stand-in for a listener of the business course platform (com.nd.hy.android.lesson.core.expand.listener), absent from
// the sources, written from its implementors (AbsCsPlugin, CourseStudyActivity) and callers:
// the course's chapter list is shown.
package com.nd.hy.android.lesson.core.expand.listener;

public interface OnChapterReady {

    void onChapterReady();
}
