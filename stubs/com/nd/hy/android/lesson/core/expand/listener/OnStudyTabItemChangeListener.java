// Stand-in for a listener of the business course platform (com.nd.hy.android.lesson.core.expand.listener), absent from
// the sources, written from its implementors (AbsCsPlugin, CourseStudyActivity) and callers:
// the study page's tab that became current.
package com.nd.hy.android.lesson.core.expand.listener;

import com.nd.hy.android.lesson.core.views.common.StudyTabItem;

public interface OnStudyTabItemChangeListener {

    void onStudyTabChanged(StudyTabItem studyTabItem);
}
