/*
 * The sort value is the later of the draft time and the last-message time, each cut to its high 32
 * bits. With type flag 0, the packed value equals that time.
 */
package com.nd.module_im.im.viewmodel.sort;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

/**
 * 草稿的排序值计算
 */
public class DraftTimeSortValue extends SortValueBase {


    public DraftTimeSortValue() {
        typeFlag = 0L;
    }

    @Override
    protected long computeSortTime(IConversation conversation) {
        long draftSortTime = 0;
        IConversationExt_Draft extraInfo = conversation.getExtraInfo(IConversationExt_Draft.class);
        if (extraInfo != null) {
            // keep the high 32 bits
            draftSortTime = extraInfo.getDraftTime() >> 32;
        }
        // keep the high 32 bits
        long convSortTime = conversation.getLastMsgTime() >> 32;
        // On a tie, or when there is no draft extension (draftSortTime stays 0), the message time
        // is used.
        if (draftSortTime <= convSortTime) {
            return convSortTime;
        } else {
            return draftSortTime;
        }
    }
}
