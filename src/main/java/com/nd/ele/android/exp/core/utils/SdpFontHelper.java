/*
 * Converts the user's system font style level into size offsets for two text renderers.
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.sdp.android.common.res.FontPref;

public class SdpFontHelper {

    private static final int PREF_SMALL = 0;
    private static final int PREF_MEDIUM = 1;
    private static final int PREF_LARGE = 2;
    private static final int PREF_XLARGE = 3;
    private static final int PREF_XXLARGE = 4;
    private static final int FONT_DIFF = 2;

    /**
     * Levels 0 to 4 map to 0, 2, 4, 6 and 8; level 1 and any unknown level keep the default of 2.
     */
    public static int getQtiPlayerFontDiff() {
        int fontDiff = FONT_DIFF;
        int prefValue = FontPref.getFontStyleLevel();
        switch (prefValue) {
            case PREF_SMALL:
                fontDiff = 0;
                break;
            case PREF_MEDIUM:
                break;
            case PREF_LARGE:
                fontDiff = 4;
                break;
            case PREF_XLARGE:
                fontDiff = 6;
                break;
            case PREF_XXLARGE:
                fontDiff = 8;
                break;
            default:
                break;
        }
        return fontDiff;
    }

    /**
     * Rebases the offset so the medium level is zero, giving -2 for small and 6 for the largest
     * level.
     */
    public static int getParticleFontDiff() {
        return getQtiPlayerFontDiff() - FONT_DIFF;
    }
}
