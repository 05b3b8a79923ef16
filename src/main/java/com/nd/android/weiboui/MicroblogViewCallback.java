/*
 * Callback contract a microblog loader uses to push results back to a view: loading state,
 * interactions, counters, comments, single posts, post lists and errors. Most data and error
 * methods carry a flag telling whether the result came from cache.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;

public interface MicroblogViewCallback {
    void onLoadingChanged(boolean loading);

    void onInteractionLoaded(CmtIrtInterActionList interactionList, boolean fromCache);

    void onCounterLoaded(CmtIrtObjectCounter counter, boolean fromCache);

    void onItemLoaded(CounterLoadTask t);

    void onComplete();


    /**
     * Carries no cache flag; the variants below add one and separate refresh failures from
     * load-more failures.
     */
    void onError(Throwable e);

    void onCommentsLoaded(int cmtType, MicroblogCommentExtList comments, boolean isFromCache);
    void onWeiboLoaded(MicroblogInfoExt microblogInfoExt);
    void onWeiboListLoaded(MicroblogInfoExtList weiboList, boolean isFromCache);

    void onErrorWithFlag(Throwable e,boolean isFromCache);

    void onRefreshError(Throwable e, boolean isFromCache);

    void onLoadMoreError(Throwable e, boolean isFromCache);


}
