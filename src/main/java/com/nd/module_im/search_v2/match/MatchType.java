package com.nd.module_im.search_v2.match;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 模糊匹配类型
 */
public enum MatchType {
    /**
     * 完全匹配
     */
    COMPLETELY(0),
    /**
     * 开头匹配
     */
    START(1),
    /**
     * 中间匹配
     */
    CENTER(2),
    /**
     * 没有匹配
     */
    NO_MATCH(-1);

    /**
     * A lower weight is a closer match: MatchTracker keeps the lowest and search results sort by it
     * ascending, while NO_MATCH at -1 loses to every real match and sorts last. Changing these
     * numbers changes which match wins.
     */
    private final int mWeight;

    MatchType(int weight) {
        mWeight = weight;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getWeight() {
        return mWeight;
    }

    /**
     * Case-insensitive check, tried in order exact, prefix, substring. Example: keyword "ab" gives
     * COMPLETELY for "AB", START for "abc" and CENTER for "xab".
     */
    public static MatchType getMatchTypes(@NonNull String keyword, String value) {
        MatchType types;
        if (value == null) {
            types = MatchType.NO_MATCH;
        }
        else {
            value = value.toLowerCase();
            keyword = keyword.toLowerCase();
            if (value.equals(keyword)) {
                types = MatchType.COMPLETELY;
            }
            else if (value.startsWith(keyword)) {
                types = MatchType.START;
            }
            else if (value.contains(keyword)) {
                types = MatchType.CENTER;
            }
            else {
                types = MatchType.NO_MATCH;
            }
        }

        return types;
    }
}
