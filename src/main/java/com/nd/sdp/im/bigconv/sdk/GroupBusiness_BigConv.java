/*
 * Registered as the IGroupBusiness service with the biz code "BIG_CONV", it reacts when groups
 * finish synchronizing. It walks the current group list, and for each department-tagged group it
 * creates that group's conversation and then processes the unknown messages pooled under its
 * conversation ID. Pending message completion is started after the loop, even when the group list
 * is null.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.sdp.android.serviceloader.annotation.Service;

import java.util.List;

import nd.sdp.android.im.reconstruct.impl.AbstractGroupBusiness;
import nd.sdp.android.im.reconstruct.interfaces.IGroupBusiness;
import nd.sdp.android.im.reconstruct_biz_chat.GroupChatUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

@Keep
@Service(IGroupBusiness.class)
public class GroupBusiness_BigConv extends AbstractGroupBusiness {
    @Override
    public void onGroupSynchronized() {
        // 查询部门群,创建部门群会话，并处理未知消息
        List<Group> groups = MyGroups.getInstance().getGroupList();
        if (groups != null) {
            for (Group group : groups) {
                // The tag is compared as a raw value, so only groups whose tag equals
                // DEPARTMENT.getValue() are handled.
                if (group.getTag() == GroupTag.DEPARTMENT.getValue()) {
                    ChatLog.d("BIG_CONVERSATION","query department group conversation:"+group.getConvid()+","+group.getGid());
                    GroupChatUtils.createDepartmentGroupConversation(group);
                    // Runs after the conversation is created, so pooled messages for this convid
                    // are processed once it exists.
                    BigConvUnknownMessagePool.getInstance().processMessage(group.getConvid());
                }
            }
        }
        BigConvMessageCompleteManager.getInstance().startPendingComplete();
    }

    @Override
    public String getBizCode() {
        return "BIG_CONV";
    }
}
