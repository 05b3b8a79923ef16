package com.nd.hy.android.lesson.core.model;

/**
 * A resource of a course to open at a position (event OnOpenResourceWithLocation; the study page of that course
 * opens it).
 */
public class PlatformResourceWithLocation {

    private final String mCourseId;
    private final PlatformResource mPlatformResource;
    private long mLocation;

    public PlatformResourceWithLocation(String courseId, PlatformResource platformResource, long location) {
        mCourseId = courseId;
        mPlatformResource = platformResource;
        mLocation = location;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public PlatformResource getPlatformResource() {
        return mPlatformResource;
    }

    public long getLocation() {
        return mLocation;
    }

    public void setLocation(long location) {
        mLocation = location;
    }
}
