package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.ProjectSetting;

import java.util.List;

/**
 * Reads the business course's settings.
 */
public class MapPlatformUtil {

    /** Whether the module of the given type is on (status 1); the first setting of that type counts. */
    public static boolean isEnabled(List<ModulSettingVo> modulSettings, String type) {
        if (modulSettings == null) {
            return false;
        }
        for (ModulSettingVo modulSetting : modulSettings) {
            if (type.equals(modulSetting.getType())) {
                return modulSetting.getStatus() == 1;
            }
        }
        return false;
    }

    /** Whether the project setting of the given type is on (status 1); a course without it keeps the feature on. */
    public static boolean isProjectSettingEnabled(List<ProjectSetting> projectSettings, String type) {
        if (projectSettings == null) {
            return true;
        }
        for (ProjectSetting projectSetting : projectSettings) {
            if (type.equals(projectSetting.getType())) {
                return projectSetting.getStatus() == 1;
            }
        }
        return true;
    }
}
