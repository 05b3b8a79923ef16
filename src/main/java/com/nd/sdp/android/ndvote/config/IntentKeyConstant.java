/*
 * Deprecated string keys for passing a vote's details, id, biz type and scope through an intent
 * bundle, plus a first-page flag key and the value it is set to.
 */
package com.nd.sdp.android.ndvote.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * intent 跳转中对应key定义
 */
@Deprecated
public class IntentKeyConstant {
    //bundle
    @Deprecated
    public static final String BUNDLE_VOTE_DETAIL = "voteDetail";
    @Deprecated
    public static final String VOTE_ID = "voteId";
    @Deprecated
    public static final String VOTE_BIZ_TYPE = "bizType";
    @Deprecated
    public static final String VOTE_SCOPE_TYPE = "scopeType";
    @Deprecated
    public static final String VOTE_SCOPE_ID = "scopeId";
    @Deprecated
    public static final String FIRST_GRADE_PAGE_KEY = "firsPage";
    @Deprecated
    public static final String FIRST_GRADE_PAGE_VALUE = "true";

    /**
     * Boolean.FALSE unboxes to false, so the body never runs; it only keeps a reference to Hack.
     */
    public IntentKeyConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
