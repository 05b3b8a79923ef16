package com.nd.hy.android.lesson.core.views.common;

/**
 * Whose records the course study page keeps: the user id its last-studied resource and seen flags are kept under,
 * and the download settings of that user (the task filter of the download list, the document type fetched).
 */
public interface IUserRecordPolicy {

    String getUserId();

    String getTaskFilter();

    String getDocType();
}
