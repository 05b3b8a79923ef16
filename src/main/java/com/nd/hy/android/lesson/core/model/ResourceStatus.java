package com.nd.hy.android.lesson.core.model;

/**
 * How far the user is with a course resource: not started, studying, finished, or locked (not open yet).
 */
public enum ResourceStatus {
    UNDO,
    STUDYING,
    FINISH,
    LOCK
}
