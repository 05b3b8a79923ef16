package com.nd.android.im.remind.ui.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Phone systems whose own permission manager decides whether the app may show over other apps
 * (their answer to the system's check is to be trusted).
 */
public final class RomUtils {
    private static final String[] SPECIAL_MANUFACTURERS = {"xiaomi", "huawei", "honor", "oppo", "vivo", "meizu", "smartisan", "letv", "360"};

    private RomUtils() {
    }

    public static boolean isDomesticSpecialRom(Context pContext) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String special : SPECIAL_MANUFACTURERS) {
            if (manufacturer.contains(special)) {
                return true;
            }
        }
        return false;
    }
}
