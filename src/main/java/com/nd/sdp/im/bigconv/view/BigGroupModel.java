/*
 * Registered with the service loader as an IGroupModelProxy, it lets shared group code route big
 * groups to big-group screens. Each enter method returns true only when it found a big group, so a
 * false return tells the caller to use its normal path. Whether a group counts as big is read from
 * its conversation's entity group value, looked up by conversation id.
 */
package com.nd.sdp.im.bigconv.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.module_im.group.domainModel.IGroupModelProxy;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.bigconv.view.fragment.BigGroupHistoryFragment;
import com.nd.sdp.im.bigconv.view.fragment.ChatFragment_BigGroup;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@Keep
@Service(IGroupModelProxy.class)
public class BigGroupModel implements IGroupModelProxy {

    @Override
    public boolean enterChatUI(Context pContext, Group pGroup) {
        // Always declines, so big-group chat screens are never opened through this method.
        return false;
    }

    @Override
    public boolean enterSettingUI(Context pContext, Group pGroup) {
        boolean result = isBigGroup(pGroup);
        if(result){
            GroupSettingBigGroupActivity.start(pContext, pGroup.getGid());
        }
        return result;
    }

    @Override
    public boolean enterSettingUIForResult(Activity pActivity, Group pGroup) {
        boolean result = isBigGroup(pGroup);
        if(result){
            GroupSettingBigGroupActivity.startForResult(pActivity, pGroup.getGid());
        }
        return result;
    }

    @Override
    public Class<?> getChatFragmentClass(Group pGroup) {
        boolean result = isBigGroup(pGroup);
        // Returns the big-group chat fragment class, or null for other groups so the caller keeps
        // its default fragment.
        return result? ChatFragment_BigGroup.class : null;
    }

    @Override
    public boolean enterAtActivity(Activity pContext, long pGid, int pRequestCode) {
        // Returns true for a locally known big group without starting any activity here; a missing
        // or ordinary group returns false.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(pGid);

        if (group != null && isBigGroup(group)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean enterHistoryActivity(Activity context, String chatterUri, String conversationId, ISDPMessage msg) {
        // Only big-group conversations open the history screen with BigGroupHistoryFragment; other
        // conversations return false.
        boolean result = isBigGroupConversation(conversationId);
        if(result){
            ChatHistoryMsgActivity.start(context, chatterUri,conversationId,msg, BigGroupHistoryFragment.class);
        }

        return result;
    }

    /**
     * A null group counts as not big, so every caller can pass an unchecked group.
     */
    private boolean isBigGroup(final Group pGroup){
        if(null == pGroup){
            return false;
        }
        return isBigGroupConversation(pGroup.getConvid());
    }

    private boolean isBigGroupConversation(String pConvId){
        boolean result = false;
        // When no conversation exists for the id, an error is uploaded under the BIG_CONVERSATION
        // tag and the group is treated as not big.
        IConversation conversation = _IMManager.instance.getConversation(pConvId);
        if(conversation == null){
            String msg = "get conversation from group error";
            ErrorUtils.uploadError(
                    "BIG_CONVERSATION", 0, msg, new Throwable(msg));
            return result;
        }
        // The cast assumes every conversation the manager returns is a ConversationImpl, whose
        // bean holds the entity group value compared against BIG_CONV.
        ConversationImpl conversationImpl = (ConversationImpl) conversation;
        if (conversationImpl.getBean().getEntityGroupValue() == EntityGroupType.BIG_CONV.getValue()) {
            result = true;
        }
        return result;
    }
}
