// Stand-in for a listener of the business course platform (com.nd.hy.android.lesson.core.expand.listener), absent from
// the sources, written from its implementors (AbsCsPlugin, CourseStudyActivity) and callers:
// the course and its catalogue as loaded, and their load errors (an onBefore... answering true handles the error).
package com.nd.hy.android.lesson.core.expand.listener;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;

public interface OnPlatformDataListener {

    void onCourseUpdate(PlatformCourseInfo platformCourseInfo);

    boolean onBeforeCourseError(Throwable throwable);

    void onCourseError(Throwable throwable);

    void onCatalogUpdate(PlatformChapterTree platformCatalog);

    boolean onBeforeCatalogError(Throwable throwable);

    void onCatalogError(Throwable throwable);
}
