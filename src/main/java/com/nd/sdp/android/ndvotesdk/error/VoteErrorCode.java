/*
 * String constants for the error codes of the vote services, each value prefixed with "VOTE/".
 * Callers compare a received code against these values. The class holds no state, so its public
 * constructor has nothing to set up.
 */
package com.nd.sdp.android.ndvotesdk.error;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 投票相关错误代码说明类
 */
public class VoteErrorCode {
    //参数错误
    public static final String INVALID_ARGUMENT_CODE = "VOTE/INVALID_ARGUMENT";
    //参数错误-投票已过期
    public static final String INVALID_DEADLINE_CODE = "VOTE/INVALID_DEADLINE";
    //参数错误-已投过不能再投
    public static final String INVALID_ONCEVOTE_CODE = "VOTE/INVALID_ONCEVOTE";
    //参数错误-无权查看结果
    public static final String INVALID_RESSHOW_CODE = "VOTE/INVALID_RESSHOW";
    //参数错误-未知状态
    public static final String INVALID_STATUS_CODE = "VOTE/INVALID_STATUS";

    /**
     * The value reads OUT_OF_SERVICE while the name reads SEVICE, so code matching received
     * strings must use this constant rather than build a string from the name.
     */
    public static final String POLL_OUT_OF_SEVICE = "VOTE/OUT_OF_SERVICE";

    public static final String ITEM_NOT_FOUND = "VOTE/VOTEIETM_NOT_FOUND";

    public static final String VI_NOT_FOUND = "VOTE/VOTEINFO_NOT_FOUND";

    public static final String INVALID_VOTEITEM = "VOTE/INVALID_VOTEITEM";
    //投票选项不在范围内
    public static final String INVALID_ITEMATTR_CODE = "VOTE/INVALID_ITEMATTR";

    /**
     * Shares the INVALID_ITEMATTR prefix with INVALID_ITEMATTR_CODE, so a prefix match would
     * confuse the two; compare whole strings with equals.
     */
    public static final String INVALID_ITEMATTR_NUM = "VOTE/INVALID_ITEMATTR_NUM";

    public static final String INVALID_CIRCLE = "VOTE/INVALID_CIRCLE";

    public static final String VI_DEADLINE_DENY = "VOTE/VI_DEADLINE_DENY";

    public static final String VI_VOTE_DENY = "VOTE/VI_VOTE_DENY";

    public static final String VI_STATUS_DENY = "VOTE/VI_STATUS_DENY";

    public static final String VI_NOT_ALLOWREVOTE = "VOTE/VI_NOT_ALLOWREVOTE";

    public static final String VI_NOT_START = "VOTE/VI_NOT_START";

    public static final String ITEM_ATTR_NOT_FOUND = "VOTE/ITEM_ATTR_NOT_FOUND";

    public static final String VI_FINISHED = "VOTE/VI_FINISHED";
    //超过最多投票数量
    public static final String VI_VOTENUM_LIMIT = "VOTE/VI_VOTENUM_LIMIT";

    public VoteErrorCode() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
