/*
 * Gathers the conversations that share one fold id from the recent-conversation cache.
 * getFoldRecvConv scans the second list of the source pair, collects the ids and recent entries
 * whose conversation has that fold, and tracks the one with the newest last-message time. The
 * result goes into a FoldInfo whose isValid tells callers whether anything usable was found.
 */
package com.nd.module_im.im.util;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 折叠会话工具类
 */
@Keep
public class FoldHelper {

    /**
     * 获取折叠会话中的最新会话
     * @param fold        折叠会话ID
     * @param sourceSet   当前会话缓存源数据
     */
    @Nullable
    public static FoldInfo getFoldRecvConv(String fold, Pair<List<IConversation>, List<IRecentConversation>> sourceSet) {
        FoldInfo foldInfo = null;
        IConversation lastConv = null;
        // An empty or null fold id returns null; otherwise sourceSet and its second list must be
        // non-null, and a FoldInfo is returned even if nothing matched.
        if (!TextUtils.isEmpty(fold)) {

            final List<String> listFoldConvId = new ArrayList<>();
            final List<IRecentConversation> listRecentConv = new ArrayList<>();
            for (IRecentConversation recentConv : sourceSet.second) {
                IConversation c = recentConv.getConversation();
                if (c == null) {
                    continue;
                }

                if (fold.equals(c.getFold())) {
                    listFoldConvId.add(recentConv.getConversationId());
                    listRecentConv.add(recentConv);
                    //选择lastMsgTime最大的一条会话
                    if (lastConv == null || lastConv.getLastMsgTime() < c.getLastMsgTime()) {
                        lastConv = c;
                    }
                }
            }

            foldInfo = new FoldInfo(listFoldConvId, listRecentConv, lastConv);
        }

        return foldInfo;
    }

    /**
     * Fold Info
     * 封装折叠会话信息
     */
    @Keep
    public static class FoldInfo {
        public List<String> convIds;
        public List<IRecentConversation> recentConversations;
        public IConversation lastConversation;

        public FoldInfo(List<String> convIds, List<IRecentConversation> recentConversations, IConversation lastConversation) {
            this.convIds = convIds;
            this.recentConversations = recentConversations;
            this.lastConversation = lastConversation;
        }

        /**
         * 检查最新会话存在且两个列表都不为空
         * @return true 可用 false 不可用
         */
        public boolean isValid() {
            return lastConversation != null
                    && convIds != null && !convIds.isEmpty()
                    && recentConversations != null && !recentConversations.isEmpty();
        }

    }
}
