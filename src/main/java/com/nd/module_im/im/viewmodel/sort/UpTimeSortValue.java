/*
 * Pin sort value under flag 1: for a valid pin extension, it is the later of the up time and the
 * scaled last-message time; otherwise it is 0.
 */
package com.nd.module_im.im.viewmodel.sort;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * 置顶时间的排序值计算
 */
public class UpTimeSortValue extends SortValueBase {


    public UpTimeSortValue() {
        typeFlag = 1L;
    }

    @Override
    protected long computeSortTime(IConversation conversation) {
        IConversationExt_Up upExtraInfo = conversation.getExtraInfo(IConversationExt_Up.class);

        if (upExtraInfo != null && upExtraInfo.isValid()) {
            long upTime = upExtraInfo.getUpTime();
            // The high 32 bits are multiplied by 1000 so they can be compared with upTime; for
            // example, a high part of 100 becomes 100000.
            long convSortTime = conversation.getLastMsgTime() >> 32;

            convSortTime *= 1000;

            // If the two are equal, upTime is returned, which is the same number.
            if (upTime < convSortTime) {
                return convSortTime;
            } else {
                return upTime;
            }
        }

        return 0;
    }
}
