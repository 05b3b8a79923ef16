package com.nd.hy.android.lesson.core.model;

/**
 * How far the user is with a course resource: not started, studying, finished, or locked (not open yet).
 */
public enum ResourceStatus {
    UNDO,
    STUDYING,
    FINISH,
    LOCK;

    /** The status icon's drawable level: 1 (not started) to 4 (locked). */
    public int getResLevel() {
        return ordinal() + 1;
    }
}
