package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;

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
}
