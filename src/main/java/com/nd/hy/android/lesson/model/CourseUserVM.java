package com.nd.hy.android.lesson.model;

/**
 * A classmate of a course as its list row shows it: picture, name and user number.
 */
public class CourseUserVM {

    public String avatarUrl;

    public String name;

    public String userNumber;
}
