package com.nd.hy.android.lesson.core.model;

/**
 * A request to open (or seek) a resource of a course at a position (events SeekTo, FindAndOpenResourceWithId).
 */
public class OpenResourceInfo {

    private final String mCourseId;
    private final String mResourceId;
    private final long mLocation;

    public OpenResourceInfo(String courseId, String resourceId, long location) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mLocation = location;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public long getLocation() {
        return mLocation;
    }
}
