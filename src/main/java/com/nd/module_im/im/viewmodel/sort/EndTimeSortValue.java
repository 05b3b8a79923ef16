/*
 * The sort value is the end time from the conversation's end-time extension, under type flag 3. A
 * missing or invalid extension gives 0, meaning no sort value.
 */
package com.nd.module_im.im.viewmodel.sort;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

/**
 * 结束时间的排序值计算
 */
public class EndTimeSortValue extends SortValueBase {


    public EndTimeSortValue() {
        typeFlag = 3L;
    }

    @Override
    protected long computeSortTime(IConversation conversation) {
        IConversationExt_EndTime extraInfo = conversation.getExtraInfo(IConversationExt_EndTime.class);
        if (extraInfo != null && extraInfo.isValid()) {
            // The end time is used raw, not shifted like the message times in the other
            // calculators.
            return extraInfo.getEndTime();
        }

        return 0;
    }
}
