// Stand-in for ConversationManager of the maker's IM SDK, absent from the sources: the signed-in user's
// conversations, kept in the IM database and in memory.
package com.nd.android.coresdk.conversation;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.IMConversationImpl_GRP;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Finds, makes and forgets conversations. A conversation is made for a contact (a user's uri, a group's id)
 * and an entity group type; its class comes from the IConversationCreator service of the type, or the creator a
 * module registered with ConversationCreatorFactory (a user's:
 * IMConversationImpl_P2P, a group's: IMConversationImpl_GRP, by default). One per signed-in user (Instance): the
 * conversations kept in memory go at sign-out (Instance.clear()).
 */
public class ConversationManager implements Clearable {

    private final Map<String, IMConversationImpl> mConversations = new ConcurrentHashMap<>();
    private final Map<Integer, IConversationCreator> mCreators = new ConcurrentHashMap<>();
    private final PublishSubject<List<IIMConversation>> mListChanges = PublishSubject.create();

    public ConversationManager() {
        for (IConversationCreator creator : AnnotationServiceLoader.load(IConversationCreator.class)) {
            mCreators.put(creator.getConversationType(), creator);
        }
    }

    public static ConversationManager getInstance() {
        return Instance.get(ConversationManager.class);
    }

    @Override
    public void clear() {
        mConversations.clear();
    }

    public IIMConversation createConversation(String conversationId, String contactId, int entityGroupType) {
        return createConversation(conversationId, contactId, entityGroupType, 0);
    }

    /** The conversation, made and kept when there is none yet; contactType is the contact's kind. */
    public synchronized IIMConversation createConversation(String conversationId, String contactId, int entityGroupType,
                                                           int contactType) {
        IMConversationImpl conversation = TextUtils.isEmpty(conversationId) ? null : find(conversationId);
        if (conversation == null && contactId != null) {
            conversation = findByUri(contactId, entityGroupType);
        }
        if (conversation != null) {
            return conversation;
        }
        ConversationBean bean = new ConversationBean(conversationId, contactId, entityGroupType);
        if (contactType > 0) {
            bean.setContactType(contactType);
        }
        conversation = newConversation(bean);
        if (conversation == null) {
            return null;
        }
        ConversationDbOperator.saveOrUpdateConversation(bean);
        mConversations.put(bean.getConversationId(), conversation);
        triggerChangeList();
        return conversation;
    }

    public IIMConversation getConversation(String conversationId) {
        return find(conversationId);
    }

    public IIMConversation getConversationByUri(String contactId, int entityGroupType) {
        return findByUri(contactId, entityGroupType);
    }

    public IIMConversation getConversationFromCache(String conversationId) {
        return conversationId == null ? null : mConversations.get(conversationId);
    }

    /** Every kept conversation, the newest first. */
    public synchronized List<IIMConversation> getAllRecentConversations() {
        List<IIMConversation> conversations = new ArrayList<>();
        for (ConversationBean bean : ConversationDbOperator.getAllConversations()) {
            IMConversationImpl conversation = cached(bean);
            if (conversation != null) {
                conversations.add(conversation);
            }
        }
        return conversations;
    }

    /** The conversations now and after each change (the first list too goes out as a change, once subscribed: a list
     *  read before a change never comes after it). */
    public Observable<List<IIMConversation>> getConversations() {
        return Observable.merge(mListChanges.asObservable(),
                Observable.<List<IIMConversation>>empty().doOnCompleted(this::triggerChangeList));
    }

    /** The conversations with application agents (their uids in the agents' range). */
    public List<IIMConversation> getAllAgentConversation() {
        List<IIMConversation> agents = new ArrayList<>();
        for (IIMConversation conversation : getAllRecentConversations()) {
            if (conversation.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue()
                    && IMSDKMessageUtils.isAgentUser(conversation.getChatterURI())) {
                agents.add(conversation);
            }
        }
        return agents;
    }

    /** Asks the IM server how far the other users of the one-to-one conversations have read them. */
    public void getPartnerReadCursorBatch() {
        List<PartnerInfo> partners = new ArrayList<>();
        for (IIMConversation conversation : getAllRecentConversations()) {
            if (conversation instanceof IMConversationImpl_P2P && ((IMConversationImpl_P2P) conversation).hasServerId()) {
                partners.add(new PartnerInfo(conversation.getConversationId(), conversation.getChatterURI()));
            }
        }
        if (!partners.isEmpty()) {
            IMCore.instance.getQueryService().getPartnerReadCursorBatch(partners);
        }
        triggerChangeList();
    }

    public void removeConversation(String conversationId) {
        if (conversationId == null) {
            return;
        }
        IMConversationImpl conversation = mConversations.remove(conversationId);
        if (conversation != null && conversation.getBean() != null) {
            mConversations.remove(conversation.getBean().getLocalConversationId());
        }
        ConversationDbOperator.deleteConversation(conversationId);
        triggerChangeList();
    }

    public void removeConversation(IConversation conversation) {
        if (conversation != null) {
            removeConversation(conversation.getConversationId());
        }
    }

    /** Tells the list's observers that the conversations changed (under the lock: a list read earlier never comes last). */
    public synchronized void triggerChangeList() {
        mListChanges.onNext(getAllRecentConversations());
    }

    public Observable<List<IIMConversation>> getListChanges() {
        return mListChanges.asObservable();
    }

    private IMConversationImpl find(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        IMConversationImpl conversation = mConversations.get(conversationId);
        if (conversation != null) {
            return conversation;
        }
        for (IMConversationImpl kept : mConversations.values()) {
            // a one-to-one conversation gets its server id after it was kept under its local id
            if (conversationId.equals(kept.getConversationId())) {
                mConversations.put(conversationId, kept);
                return kept;
            }
        }
        for (ConversationBean bean : ConversationDbOperator.getConversationsBySelector(
                com.nd.android.coresdk.common.orm.frame.sqlite.Selector.from(ConversationBean.class)
                        .where(ConversationBean.COLUMN_CONVERSATION_ID, "=", conversationId)
                        .or(ConversationBean.COLUMN_LOCAL_CONVERSATION_ID, "=", conversationId))) {
            return cached(bean);
        }
        return null;
    }

    private IMConversationImpl findByUri(String contactId, int entityGroupType) {
        if (contactId == null) {
            return null;
        }
        for (IMConversationImpl conversation : mConversations.values()) {
            ConversationBean bean = conversation.getBean();
            if (bean != null && contactId.equals(bean.getContactId()) && bean.getEntityGroupValue() == entityGroupType) {
                return conversation;
            }
        }
        for (ConversationBean bean : ConversationDbOperator.getConversationsBySelector(
                com.nd.android.coresdk.common.orm.frame.sqlite.Selector.from(ConversationBean.class)
                        .where(ConversationBean.COLUMN_CONTACT_ID, "=", contactId)
                        .and(ConversationBean.COLUMN_ENTITY_GROUP_VALUE, "=", entityGroupType))) {
            return cached(bean);
        }
        return null;
    }

    private synchronized IMConversationImpl cached(ConversationBean bean) {
        IMConversationImpl conversation = mConversations.get(bean.getConversationId());
        if (conversation == null) {
            conversation = mConversations.get(bean.getLocalConversationId());
        }
        if (conversation == null) {
            conversation = newConversation(bean);
            if (conversation != null) {
                mConversations.put(bean.getConversationId(), conversation);
            }
        }
        return conversation;
    }

    private IMConversationImpl newConversation(ConversationBean bean) {
        IConversationCreator creator = mCreators.get(bean.getEntityGroupValue());
        if (creator == null) {
            creator = com.nd.android.coresdk.common.Instance.get(
                    com.nd.android.coresdk.conversation.impl.creator.ConversationCreatorFactory.class)
                    .getCreator(bean.getEntityGroupValue());
        }
        if (creator != null) {
            return creator.createConversation(bean);
        }
        if (bean.getEntityGroupValue() == EntityGroupType.P2P.getValue()) {
            return new IMConversationImpl_P2P(bean);
        }
        return new IMConversationImpl_GRP(bean);
    }
}
