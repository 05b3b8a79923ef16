/*
 * Gives a folded row a priority-1 key from its config's top time, the same priority TopTimeValue
 * uses for single conversations, so both kinds of pinned rows compare by time alone. The
 * conversation argument is ignored, and a top time of 0 yields 0.
 */
package com.nd.module_im.im.viewmodel.topLevel;

import android.support.annotation.Keep;

import com.nd.module_im.viewInterface.recentConversation.config.FoldedRecentConversationConfig;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 合并的置顶时间获取方法类
 */
@Keep
public class FoldedTopTimeValue extends BaseSortValue {
    // 合并会话的配置类，返回topTime
    private FoldedRecentConversationConfig mFoldedRecentConversationConfig;

    public FoldedTopTimeValue(FoldedRecentConversationConfig foldedRecentConversationConfig) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mFoldedRecentConversationConfig = foldedRecentConversationConfig;
        mPriority = 1L;
    }

    @Override
    protected long getSubValue(IConversation con) {
        return mFoldedRecentConversationConfig.getTopTime();
    }
}
