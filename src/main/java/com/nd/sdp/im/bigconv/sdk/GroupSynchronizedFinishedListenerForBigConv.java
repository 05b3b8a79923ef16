/*
 * When group sync finishes, each department-tagged group gets its conversation created, and then
 * the messages pooled for its conversation id are replayed from BigConvUnknownMessagePool. Pending
 * history completions in BigConvMessageCompleteManager are started afterwards, even when the group
 * list is null.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.IGroupSynchronizedFinishedListener;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

@Keep
@Service(IGroupSynchronizedFinishedListener.class)
public class GroupSynchronizedFinishedListenerForBigConv implements IGroupSynchronizedFinishedListener {
    public GroupSynchronizedFinishedListenerForBigConv() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSynchronizeFinished(List<Group> pGroups) {
        if (pGroups != null) {
            for (Group group : pGroups) {
                if (group.getTag() == GroupTag.DEPARTMENT.getValue()) {
                    ChatLog.d("BIG_CONVERSATION", "query department group conversation:" + group.getConvid() + "," + group.getGid());
                    // The conversation is created before its pooled messages are replayed, so the
                    // replay runs after the conversation exists.
                    GroupInnerUtil.createDepartmentGroupConversation(group);
                    BigConvUnknownMessagePool.getInstance().processMessage(group.getConvid());
                }
            }
        }

        BigConvMessageCompleteManager.getInstance().startPendingComplete();
    }
}
