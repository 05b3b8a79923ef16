/*
 * Classifies how a key occurs in a value, ignoring case, and gives each outcome a weight so
 * callers can rank results.
 */
package com.nd.module_im.search_v2.utils;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 匹配类型
 */
@Keep
public enum MatchTypes {

    /**
     * START and CENTER share weight 1, so comparing by weight alone cannot tell them apart.
     */
    COMPLETELY(2),
    START(1),
    CENTER(1),
    NO_MATCH(-1);

    private final int mWeight;
    MatchTypes(int weight) {
        mWeight = weight;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getWeight() {
        return mWeight;
    }

    /**
     * Tests equality, then prefix, then substring on lower-cased copies: key "ab" gives COMPLETELY
     * for "AB", START for "Abc" and CENTER for "xab". An empty key makes any non-null value at
     * least START, and a null value is always NO_MATCH.
     */
    public static MatchTypes getMatchTypes(@NonNull  String key, String value) {
        MatchTypes ret;
        if (value == null) {
            ret = MatchTypes.NO_MATCH;
        }
        else {
            String lowerValue = value.toLowerCase();
            String lowerKey = key.toLowerCase();
            if (lowerValue.equals(lowerKey)) {
                ret = MatchTypes.COMPLETELY;
            }
            else if (lowerValue.startsWith(lowerKey)) {
                ret = MatchTypes.START;
            }
            else if (lowerValue.contains(lowerKey)) {
                ret = MatchTypes.CENTER;
            }
            else {
                ret = MatchTypes.NO_MATCH;
            }
        }
        return ret;
    }
}
