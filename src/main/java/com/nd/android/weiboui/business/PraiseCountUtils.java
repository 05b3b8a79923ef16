package com.nd.android.weiboui.business;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;

/**
 * The praises a user may still give a microblog (a privilege allows several).
 */
public final class PraiseCountUtils {

    private PraiseCountUtils() {
    }

    public static int getRemainCount(CmtIrtObjectCounter counter) {
        return counter == null ? 0 : Math.max(0, counter.getPraisedRemain());
    }
}
