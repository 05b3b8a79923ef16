package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

/**
 * Where the course videos' background play switches are kept: one file for the switch of all courses
 * (ALL_VIDEO_BACKGROUND_OPEN_KEY), one with a switch per course id.
 */
public class BackgroundPlayUtil {

    private static final String SP_OPEN_ALL = "ele_course_video_background_open_all";
    private static final String SP_BACKGROUND_COURSES = "ele_course_video_background_courses";

    public static SharedPreferencesUtil getOpenAllUtil(Context context) {
        return new SharedPreferencesUtil(context, SP_OPEN_ALL);
    }

    public static SharedPreferencesUtil getBackgroundUtil(Context context) {
        return new SharedPreferencesUtil(context, SP_BACKGROUND_COURSES);
    }
}
