package com.nd.hy.android.lesson.core.views.common;

/**
 * Kinds of rows in the course catalog list: a chapter, a part (sub-chapter), a resource, the list header, and a
 * placeholder row; each has its own layout and view holder (ICourseStudyPolicy).
 */
public enum ItemType {
    CHAPTER,
    PART,
    RESOURCE,
    HEADER,
    PLACEHOLDER
}
