package com.nd.hy.android.lesson.plugins.report;

/**
 * What a progress-reporting plug-in hands ReportSessionHelper: the way to ask the server for the user's study
 * session of a resource (the id of the user's record of it), under the given context.
 */
public interface IReportCall {

    String getSession(String resourceId, String contextId, String userId);
}
