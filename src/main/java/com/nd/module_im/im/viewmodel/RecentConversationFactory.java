package com.nd.module_im.im.viewmodel;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;

import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 会话ViewModel工厂
 */
@Keep
public class RecentConversationFactory implements RecentConversationCreator {
    /**
     * 会话ViewModel Class 映射
     */
    private HashMap<MessageEntity, Class<? extends IRecentConversation>> mMessageEntityClassArrayMap = new HashMap<>();

    @Keep
    public class CreateRecentConversationException extends Exception {
        /**
         * Wraps a reflection failure from create() so callers see one exception type.
         */
        public CreateRecentConversationException(Throwable cause) {
            super(cause);
        }

        public CreateRecentConversationException() {
            super();
        }

    }

    /**
     * Group conversations are not in this map; create() handles them by type. The file assistant
     * is registered only when it is visible at construction time, so otherwise its conversations
     * fail in create().
     */
    public RecentConversationFactory() {
        mMessageEntityClassArrayMap.put(MessageEntity.PERSON, PersonRecentConversation.class);
        mMessageEntityClassArrayMap.put(MessageEntity.GROUP_AGENT, GroupAgentRecentConversation.class);
        // file asst.
        if (CompPage_ChatList.isFileAideVisible()) {
            mMessageEntityClassArrayMap.put(MessageEntity.FILE_ASSISTANT, FileAssistantRecentConversation.class);
        }
        mMessageEntityClassArrayMap.put(MessageEntity.FRIEND_AGENT, FriendAgentRecentConversation.class);
        mMessageEntityClassArrayMap.put(MessageEntity.APP_AGENT, AppAgentRecentConversation.class);
        mMessageEntityClassArrayMap.put(MessageEntity.PUBLIC_NUMBER, PublicNumberRecentConversation.class);
    }

    @Override
    public IRecentConversation create(@NonNull IConversation conversation) throws CreateRecentConversationException {
        if (conversation == null) {
            throw new CreateRecentConversationException();
        }
        IRecentConversation item;
        if (conversation instanceof IConversation_GRP) { //如果为群组
            item = new GroupRecentConversation(conversation, conversation.getChatterURI());
        } else { //其他类型会话，例如：服务号，个人，企业号，通过MessageEntity获取对应的ViewModel
            MessageEntity messageEntity = conversation.getChatterEntity();
            // An entity with no registered class makes create() throw instead of returning null.
            Class<? extends IRecentConversation> cls = mMessageEntityClassArrayMap.get(messageEntity);
            if (cls == null) {
                throw new CreateRecentConversationException();
            }
            try {
                // Only the first public constructor is used, so each mapped class is expected to
                // have exactly one, taking the conversation and the chatter URI.
                item = (IRecentConversation) cls.getConstructors()[0].newInstance(conversation, conversation.getChatterURI());
            } catch (Exception e) {
                e.printStackTrace();
                throw new CreateRecentConversationException(e);
            }
        }
        return item;
    }

    public IRecentConversation createSubPspGroup(IConversation mLastConversation) {
        return new SubPspFoldedConversation(mLastConversation);
    }

    public IRecentConversation createEntPspGroup(IConversation lastConversation) {
        return new EntPspGroupRecentConversation(lastConversation);
    }

    public IRecentConversation createAgentGroup(IConversation mLastConversation) {
        return new AgentFoldedRecentConversation(mLastConversation);
    }

    public IRecentConversation createCommunityGroup(List<Group> mSubConversations) {
        return new CommunityRecentConversation(mSubConversations);
    }
}
