/*
 * Keeps the best match of one key over several strings: each compare scores one string with
 * MatchTypes, and the highest weight seen so far wins.
 */
package com.nd.module_im.search_v2.utils;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 匹配模式
 */
public class MatchPattern {

    @NonNull
    private String  key;

    private MatchTypes mMatchTypes = MatchTypes.NO_MATCH;

    public MatchPattern(@NonNull String key) {
        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MatchPattern compare(String target) {
        MatchTypes matchTypes = MatchTypes.getMatchTypes(key, target);
        // The test is strictly greater, so among equal weights the first one kept wins: comparing
        // a START and then a CENTER result stays START.
        if (matchTypes.getWeight() > mMatchTypes.getWeight()) {
            mMatchTypes = matchTypes;
        }
        return this;
    }

    public MatchTypes match() {
        return mMatchTypes == null ? MatchTypes.NO_MATCH : mMatchTypes;
    }
}
