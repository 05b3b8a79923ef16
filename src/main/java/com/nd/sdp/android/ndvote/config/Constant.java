/*
 * Holds the vote module's fixed limits: the fewest options a vote may have, the text lengths
 * allowed for title, option and explanation, and a display count.
 */
package com.nd.sdp.android.ndvote.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 投票模块的常量信息
 */
public class Constant {

    /**
     * 投票最小选项数
     */
    public static final int VOTE_OPTION_MIN_COUNT = 2;
    public static final int VOTE_TITLE_TEXT_LIMIT = 50;
    public static final int VOTE_OPTION_TEXT_LIMIT = 50;
    public static final int VOTE_EXPLAIN_TEXT_LIMIT = 150;
    public static final int VOTE_DISPLAY_NUM = 4;

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
