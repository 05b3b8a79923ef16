/*
 * Turns SDK conversations into chat-list row models and keeps one row per conversation id for the
 * signed-in user. create returns the stored row when it wraps the very same IConversation object.
 * Otherwise it builds a GroupRecentConversation for group conversations or, for other kinds,
 * instantiates the class mapped to the conversation's MessageEntity by reflection. removeConv and
 * clear drop stored rows so that the next create builds fresh ones. The folded and community rows
 * are made new on each call and are never stored.
 */
package com.nd.module_im.im.viewmodel;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.im.util.ConversationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 会话ViewModel工厂
 */
@Keep
public class RecentConversationFactory implements RecentConversationCreator, Clearable {
    /**
     * 会话ViewModel Class 映射
     */
    private HashMap<MessageEntity, Class<? extends IRecentConversation>> mMessageEntityClassArrayMap = new HashMap<>();

    /** Rows already made, by conversation id; a row is made again only after removeConv or a sign-out. */
    private final Map<String, IRecentConversation> mCreatedConversations = new ConcurrentHashMap<>();

    /** One per signed-in user (Instance): the rows hold the user's conversations and go at sign-out (clear()). */
    public static RecentConversationFactory getInstance() {
        return Instance.get(RecentConversationFactory.class);
    }

    @Override
    public void clear() {
        // Drops every stored row; the entity-to-class map is kept.
        mCreatedConversations.clear();
    }

    /**
     * Forgets the row of a deleted conversation, given its conversation id or its contact uri.
     * @return whether a row was forgotten
     */
    public boolean removeConv(String id) {
        // A null id matches nothing.
        if (id == null) {
            return false;
        }
        // A row can match by its key or by its contact id, so both passes run; e.g.
        // removeConv("123") also drops a row keyed by another conversation id whose contact id is
        // "123". ConcurrentHashMap allows removal while iterating.
        boolean removed = mCreatedConversations.remove(id) != null;
        for (Map.Entry<String, IRecentConversation> entry : mCreatedConversations.entrySet()) {
            if (id.equals(entry.getValue().getContactId())) {
                mCreatedConversations.remove(entry.getKey());
                removed = true;
            }
        }
        return removed;
    }

    @Keep
    public class CreateRecentConversationException extends Exception {
        public CreateRecentConversationException(Throwable cause) {
            super(cause);
        }

        public CreateRecentConversationException() {
            super();
        }

    }

    public RecentConversationFactory() {
        // The map is filled once per instance; the file assistant is mapped only if it is visible
        // when the factory is made, and otherwise creating such a row throws.
        mMessageEntityClassArrayMap.put(MessageEntity.PERSON, PersonRecentConversation.class);
        mMessageEntityClassArrayMap.put(MessageEntity.GROUP_AGENT, GroupAgentRecentConversation.class);
        // file asst.
        if (CompPage_ChatList.isFileAideVisible()) {
            mMessageEntityClassArrayMap.put(MessageEntity.FILE_ASSISTANT, FileAssistantRecentConversation.class);
        }
        mMessageEntityClassArrayMap.put(MessageEntity.FRIEND_AGENT, FriendAgentRecentConversation.class);
        mMessageEntityClassArrayMap.put(MessageEntity.APP_AGENT, AppRecentConversation.class);
        mMessageEntityClassArrayMap.put(MessageEntity.PUBLIC_NUMBER, PspRecentConversation.class);
    }

    @Override
    public IRecentConversation create(@NonNull IConversation conversation) throws CreateRecentConversationException {
        if (conversation == null) {
            throw new CreateRecentConversationException();
        }
        IRecentConversation item = mCreatedConversations.get(conversation.getConversationId());
        // (a row made since another user's sign-in, after the sign-out's clear, shows his conversation)
        if (item != null && item.getConversation() == conversation) {
            return item;
        }
        // Group conversations are recognised by type before any MessageEntity lookup.
        if (conversation instanceof IConversation_GRP) { //如果为群组
            item = new GroupRecentConversation(conversation, conversation.getChatterURI());
        } else { //其他类型会话，例如：服务号，个人，企业号，通过MessageEntity获取对应的ViewModel
            MessageEntity messageEntity = conversation.getChatterEntity();
            Class<? extends IRecentConversation> cls = mMessageEntityClassArrayMap.get(messageEntity);
            // An unmapped entity throws rather than yielding null.
            if (cls == null) {
                throw new CreateRecentConversationException();
            }
            try {
                // Takes the class's first public constructor and passes it the conversation and
                // chatter URI; any reflection failure is wrapped with its cause.
                item = (IRecentConversation) cls.getConstructors()[0].newInstance(conversation, conversation.getChatterURI());
            } catch (Exception e) {
                e.printStackTrace();
                throw new CreateRecentConversationException(e);
            }
        }
        // Stored only after success, so a failed creation leaves no entry.
        mCreatedConversations.put(conversation.getConversationId(), item);
        return item;
    }

    public IRecentConversation createSubPspGroup(IConversation mLastConversation) {
        return new SubPspFoldedConversation(mLastConversation);
    }

    public IRecentConversation createEntPspGroup(IConversation lastConversation) {
        // Collects the ids returned by getAllEntPspAndDisturbRecentConversation at call time; this
        // list is not updated here afterwards.
        List<String> entPspIds = new ArrayList<>();
        for (IConversation conversation : ConversationUtils.getAllEntPspAndDisturbRecentConversation()) {
            entPspIds.add(conversation.getConversationId());
        }
        return new EntPspRecentConversation(lastConversation, entPspIds);
    }

    public IRecentConversation createAgentGroup(IConversation mLastConversation) {
        return new AgentFoldedRecentConversation(mLastConversation);
    }

    public IRecentConversation createCommunityGroup(List<Group> mSubConversations) {
        return new CommunityRecentConversation(mSubConversations);
    }
}
