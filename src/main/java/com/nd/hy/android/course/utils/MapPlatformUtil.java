package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

import java.util.List;

/**
 * Reads the course platform's settings out of the course info.
 */
public class MapPlatformUtil {

    /** The titles of the prior courses not passed yet, joined by "、"; null when all are passed. */
    public static String getUnPriorTitle(List<CourseInfo.PriorCourse> priorCourses) {
        if (priorCourses == null) {
            return null;
        }
        StringBuilder titles = new StringBuilder();
        for (CourseInfo.PriorCourse priorCourse : priorCourses) {
            if (!priorCourse.getPassStatus()) {
                if (titles.length() > 0) {
                    titles.append("、");
                }
                titles.append(priorCourse.getTitle());
            }
        }
        return titles.length() == 0 ? null : titles.toString();
    }

    /** Whether the module named name is switched on (status 1) in the course's module settings. */
    public static boolean isModulSettingEnabled(List<CourseInfo.ModulSetting> modulSettings, String name) {
        if (modulSettings == null) {
            return false;
        }
        for (CourseInfo.ModulSetting modulSetting : modulSettings) {
            if (name.equals(modulSetting.getType())) {
                return modulSetting.getStatus() == 1;
            }
        }
        return false;
    }
}
