// Stand-in for the cloud album SDK's settings holder (com.nd.module_cloudalbum.sdk.util): keeps the
// component's switches (portrait, selfie check, webp, sensitive-word censoring and its highlight colour)
// and the environment key the local album records are stored under (the album server's base url).
package com.nd.module_cloudalbum.sdk.util;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.http.CloudalbumConfig;

public final class CensorSettings {

    private static final String DEFAULT_HIGHLIGHT_COLOR = "#FF0000";

    private static volatile boolean sPortraitEnable;

    private static volatile boolean sSelfiesCheckEnable = true;

    private static volatile boolean sWebpEnable;

    private static volatile boolean sSensitiveEnable;

    private static volatile String sSensitiveHighlightColor = DEFAULT_HIGHLIGHT_COLOR;

    private CensorSettings() {
    }

    public static void setPortraitEnable(boolean enable) {
        sPortraitEnable = enable;
    }

    public static boolean isPortraitEnable() {
        return sPortraitEnable;
    }

    public static void setSelfiesCheckEnable(boolean enable) {
        sSelfiesCheckEnable = enable;
    }

    public static boolean isSelfiesCheckEnable() {
        return sSelfiesCheckEnable;
    }

    public static void setWebpEnable(boolean enable) {
        sWebpEnable = enable;
    }

    public static boolean useWebp() {
        return sWebpEnable;
    }

    public static void setSensitiveEnable(boolean enable) {
        sSensitiveEnable = enable;
    }

    public static boolean isCensorEnabled() {
        return sSensitiveEnable;
    }

    public static void setSensitiveHighlightColor(String color) {
        sSensitiveHighlightColor = color;
    }

    /** The highlight colour of sensitive words as given ("#RRGGBB"). */
    public static String getCensorHighlightColor() {
        return sSensitiveHighlightColor;
    }

    /** The highlight colour of sensitive words for the text editors ("#RRGGBB"); red when none is set. */
    public static String getCensorHighlightTextColor() {
        return TextUtils.isEmpty(sSensitiveHighlightColor) ? DEFAULT_HIGHLIGHT_COLOR : sSensitiveHighlightColor;
    }

    /** The environment key the local records (pilot albums, banners, saved photos) are kept under. */
    public static String get() {
        return CloudalbumConfig.INSTANCE.getBaseUrl();
    }

    public static String getValue() {
        return get();
    }

    public static String getInstance() {
        return get();
    }
}
