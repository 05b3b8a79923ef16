/*
 * The sort value comes from the given store's top time under type flag 1, so it is the same for
 * every conversation passed in.
 */
package com.nd.module_im.im.viewmodel.sort;

import com.nd.module_im.viewInterface.folding.FoldedTopTimeStore;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 排序提供者的排序值计算
 */
public class ProviderSortValue extends SortValueBase {
    /**
     * Must be non-null, because every computeSortTime call reads from it.
     */
    private FoldedTopTimeStore sortTimeSource;

    public ProviderSortValue(FoldedTopTimeStore sortTimeSource) {
        this.sortTimeSource = sortTimeSource;
        typeFlag = 1L;
    }

    @Override
    protected long computeSortTime(IConversation conversation) {
        return sortTimeSource.getTopTime();
    }
}
