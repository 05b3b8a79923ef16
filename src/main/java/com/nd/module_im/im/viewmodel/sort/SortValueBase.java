/*
 * Template for sort values: each subclass supplies a time and a type flag, and computeSortValue
 * packs the flag above that time.
 */
package com.nd.module_im.im.viewmodel.sort;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 基础的排序值计算
 */
public abstract class SortValueBase implements SortValueCalculator {
    /**
     * 类型标志位.
     */
    protected long typeFlag;


    @Override
    public long getSortValue(IRecentConversation conversation) {
        return computeSortValue(conversation.getConversation());
    }

    @Override
    public long computeSortValue(IConversation conversation) {
        long sortTime = computeSortTime(conversation);
        // A zero time always maps to 0, whatever the flag.
        if (sortTime == 0) {
            return 0;
        } else {
            // 类型标志位放在高位
            return (typeFlag << 50) + sortTime;
        }
    }

    /**
     * 计算排序时间
     * @return 0 表示该类型下没有时间戳，因此没有排序值
     */
    protected abstract long computeSortTime(IConversation conversation);
}
