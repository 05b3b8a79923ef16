package com.nd.hy.android.lesson.model;

import android.graphics.Bitmap;

/**
 * What the background play notification and the lock screen show of the playing course video: its title, the
 * course's title and the video's cover (its address, and the picture once loaded).
 */
public class LessonShowVideoResource {

    private String resourceTitle;
    private String courseTitle;
    private String resourceCoverUrl;
    private Bitmap resourceCoverBitmap;

    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getResourceCoverUrl() {
        return resourceCoverUrl;
    }

    public void setResourceCoverUrl(String resourceCoverUrl) {
        this.resourceCoverUrl = resourceCoverUrl;
    }

    public Bitmap getResourceCoverBitmap() {
        return resourceCoverBitmap;
    }

    public void setResourceCoverBitmap(Bitmap resourceCoverBitmap) {
        this.resourceCoverBitmap = resourceCoverBitmap;
    }
}
