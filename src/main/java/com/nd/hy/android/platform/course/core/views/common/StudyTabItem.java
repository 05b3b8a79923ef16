package com.nd.hy.android.platform.course.core.views.common;

/**
 * A tab of the course study page: the course platform's name for the study page's tab item.
 */
public class StudyTabItem extends com.nd.hy.android.lesson.core.views.common.StudyTabItem {
}
