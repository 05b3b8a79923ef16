/*
 * Builds IMConversationImpl_BigConv objects when the conversation framework asks for the type that
 * getConversationType returns. A bean without a conversation id gets one from the local group
 * whose gid is the contact id read as a long. If there is no such group, or the group has no
 * conversation id, null is returned and nothing is created. The bean is updated in place before
 * the conversation object is built from it.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.text.TextUtils;

import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

@Service(IConversationCreator.class)
public class BigConversationCreator implements IConversationCreator {
    public BigConversationCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMConversationImpl createConversation(ConversationBean bean) {
        if (TextUtils.isEmpty(bean.getConversationId())) {
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(
                    StringUtils.getLong(bean.getContactId()));

            if (group == null || TextUtils.isEmpty(group.getConvid())) {
                ChatLog.d("BIG_CONVERSATION", "create conversation on creator but no local group exist");
                return null;
            }

            bean.setConversationId(group.getConvid());
        }


        ChatLog.d("BIG_CONVERSATION", "create conversation on creator:" + bean.getConversationId());
        return new IMConversationImpl_BigConv(bean);
    }

    @Override
    public int getConversationType() {
        return EntityGroupType.BIG_CONV.getValue();
    }
}
