// Stand-in for IMConversationImpl of the maker's IM SDK, absent from the sources: a conversation of the core
// SDK, its messages kept in the signed-in user's IM database and sent through the IM core.
package com.nd.android.coresdk.conversation.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.enumConst.Direction;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageOrderControl.MessageSendOrderController;
import com.nd.sdp.im.imcore.IMCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import nd.sdp.android.im.sdk.im.conversation.ConversationObserverImpl;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A conversation: its bean (ids, contact, read cursor, unread count), its messages in the database, the
 * messages it sends (in the order the sending order controller keeps) and the ones it receives, and its
 * businesses (per-conversation features: an interface X answered by X + "Impl" of the same package, made with
 * the conversation).
 */
public class IMConversationImpl implements IIMConversation {
    protected ConversationBean mBean;
    /** The newest message of the conversation, once read. */
    protected final AtomicReference<IMMessage> mLastMessage = new AtomicReference<>();
    private final Map<Class<?>, Object> mBusinesses = new ConcurrentHashMap<>();
    private final List<ConversationObserverImpl> mObservers = new CopyOnWriteArrayList<>();
    private final BehaviorSubject<Integer> mUnreadCount = BehaviorSubject.create();
    private final BehaviorSubject<IMMessage> mLatestMessage = BehaviorSubject.create();
    private MessageSendOrderController mOrderController;

    public IMConversationImpl() {
        this(new ConversationBean());
    }

    public IMConversationImpl(ConversationBean bean) {
        mBean = bean;
    }

    private synchronized MessageSendOrderController orderController() {
        if (mOrderController == null) {
            mOrderController = new MessageSendOrderController(this);
        }
        return mOrderController;
    }

    public ConversationBean getBean() {
        return mBean;
    }

    @Override
    public String getConversationId() {
        return mBean.getConversationId();
    }

    @Override
    public String getChatterURI() {
        return mBean.getContactId();
    }

    @Override
    public int getEntityGroupTypeValue() {
        return mBean.getEntityGroupValue();
    }

    public String getEntityGroupId() {
        return mBean.getContactId();
    }

    /** Sends the message in this conversation; false for null. */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (message == null) {
            return false;
        }
        initMessageParam(message);
        subClassProcessMessageSend(message);
        orderController().sendMessage(message);
        return true;
    }

    /** Puts this conversation's data into a message about to be sent. */
    protected void initMessageParam(@NonNull IMMessage msg) {
        msg.setConversationId(getConversationId());
        msg.setSender(IMSDKGlobalVariable.getCurrentUri());
        msg.setEntityGroupType(mBean.getEntityGroupValue());
        if (msg.getTime() <= 0) {
            msg.setTime(IMServerTimeUtil.getInstance().computeUniqueTime());
        }
    }

    /** A subclass's own work on a message before it is sent; true when it handled it. */
    protected boolean subClassProcessMessageSend(IMMessage message) {
        return false;
    }

    /** A message of this conversation changed its send state (saved by the caller). */
    public void onMessageSend(IMMessage message) {
        updateLastMessage(message);
        for (ConversationObserverImpl observer : mObservers) {
            observer.onMessageSend(message);
        }
        if (message.getStatus() == 3 || message.getStatus() == 2 || message.getStatus() == 4) {
            orderController().sendNext(message);
        }
    }

    /** A message arrived: kept, counted unread unless it is the user's own; false for null. */
    public boolean onMessageReceived(IMMessage message) {
        if (message == null) {
            return false;
        }
        if (message.isSaveDb()) {
            MessageDbOperator.saveOrUpdate(message);
        }
        saveConversationOnReceive(message, false);
        for (ConversationObserverImpl observer : mObservers) {
            observer.onMessageReceived(message);
        }
        return true;
    }

    protected synchronized void saveConversationOnReceive(IMMessage message, boolean pIsNeedResetUnreadCount) {
        boolean fromOther = message.getSender() != null && !message.getSender().equals(IMSDKGlobalVariable.getCurrentUri());
        if (pIsNeedResetUnreadCount) {
            mBean.setUnreadCount(0);
        } else if (fromOther && !message.isRead() && message.isSaveDb()) {
            mBean.setUnreadCount(mBean.getUnreadCount() + 1);
        }
        updateLastMessage(message);
        mUnreadCount.onNext(mBean.getUnreadCount());
    }

    private synchronized void updateLastMessage(IMMessage message) {
        // a control message (typing...) is kept nowhere: it is no last message
        boolean last = message.isSaveDb() && message.getTime() >= mBean.getLastMsgTime();
        if (last) {
            mBean.setLastMsgTime(message.getTime());
            mBean.setLastMsgId(message.getLocalMsgID());
            resetLastMsg(message);
        }
        ConversationDbOperator.saveOrUpdateConversation(mBean);
        if (last) {
            // the lists place the conversation by its last message (one with none yet is left out of them)
            ConversationManager.getInstance().triggerChangeList();
        }
    }

    protected void resetLastMsg(IMMessage message) {
        mLastMessage.set(message);
        if (message != null) {
            mLatestMessage.onNext(message);
        }
    }

    public IMessage getConversationLastMessage() {
        IMMessage last = mLastMessage.get();
        if (last == null) {
            last = MessageDbOperator.getLatestMessage(getConversationId());
            mLastMessage.set(last);
        }
        return last;
    }

    public Observable<IMMessage> getLatestMsg() {
        getConversationLastMessage();
        IMMessage last = mLastMessage.get();
        // null while the conversation has no message (one with only a draft shows it)
        if (!mLatestMessage.hasValue()) {
            mLatestMessage.onNext(last);
        }
        return mLatestMessage.asObservable();
    }

    public long getLastMsgTime() {
        return mBean.getLastMsgTime();
    }

    public IMMessage getMessageByLocalId(String localMsgId) {
        return MessageDbOperator.getMessageByLocalMsgId(getConversationId(), localMsgId);
    }

    /** Up to count messages older (or newer) than the time, 0 for the newest. */
    public List<IMMessage> getMoreMessages(long time, int count, Direction direction) {
        List<IMMessage> messages = direction == Direction.NEWER
                ? MessageDbOperator.getLaterMessages(getConversationId(), time, count)
                : getEarlierMessages(time, count);
        return messages == null ? new ArrayList<IMMessage>() : messages;
    }

    protected List<IMMessage> getEarlierMessages(long curSeq, int nCount) {
        return MessageDbOperator.getEarlierMessages(getConversationId(), curSeq, nCount);
    }

    public int getUnreadMessageAmount() {
        return mBean.getUnreadCount();
    }

    public Observable<Integer> getUnreadCountObservable() {
        if (!mUnreadCount.hasValue()) {
            mUnreadCount.onNext(mBean.getUnreadCount());
        }
        return mUnreadCount.asObservable();
    }

    public boolean setAllMessagesRead() {
        boolean done = MessageDbOperator.setAllMessageRead(getConversationId());
        IMMessage last = (IMMessage) getConversationLastMessage();
        if (last != null && last.getMsgId() > mBean.getReadCursor()) {
            mBean.setReadCursor(last.getMsgId());
        }
        mBean.setUnreadCount(0);
        ConversationDbOperator.saveOrUpdateConversation(mBean);
        mUnreadCount.onNext(0);
        return done;
    }

    public void setMessageRead(IMMessage message) {
        if (message == null || message.isRead()) {
            return;
        }
        message.setRead(true);
        MessageDbOperator.update(message, IMMessage.COLUMN_IS_READ);
        if (mBean.getUnreadCount() > 0) {
            mBean.setUnreadCount(mBean.getUnreadCount() - 1);
            ConversationDbOperator.saveOrUpdateConversation(mBean);
            mUnreadCount.onNext(mBean.getUnreadCount());
        }
        IMCore.instance.getMessageService().markMessageRead(message);
    }

    /** The other side read up to msgId: the read cursor moves on. */
    public void syncReadMessage(long msgId) {
        if (msgId > mBean.getReadCursor()) {
            mBean.setReadCursor(msgId);
            mBean.setUnreadCount(MessageDbOperator.getUnreadMessageCount(getConversationId(), msgId));
            ConversationDbOperator.saveOrUpdateConversation(mBean);
            mUnreadCount.onNext(mBean.getUnreadCount());
        }
    }

    public void saveOrUpdateMessage(IMMessage message) {
        MessageDbOperator.saveOrUpdate(message);
    }

    public void resetMessageStatus(IMMessage message) {
        MessageDbOperator.update(message, IMMessage.COLUMN_STATUS);
    }

    public void updateMessageFlag(IMMessage message, int flag) {
        message.setFlag(flag);
        MessageDbOperator.update(message, IMMessage.COLUMN_FLAG);
    }

    public void onMessageFlagUpdate(IMMessage message, int oldFlag, int newFlag, Object extra) {
        if (message != null) {
            message.setFlag(newFlag);
            MessageDbOperator.update(message, IMMessage.COLUMN_FLAG);
            for (ConversationObserverImpl observer : mObservers) {
                observer.onMessageFlagChanged(message, oldFlag, newFlag, extra == null ? null : String.valueOf(extra));
            }
        }
    }

    public boolean recallMessage(IMessage msg) {
        if (!(msg instanceof IMMessage)) {
            return false;
        }
        IMCore.instance.getMessageService().recallMessage((IMMessage) msg);
        return true;
    }

    public void onMessageRecalled(IMMessage message) {
        commonProcessOnMessageRecalled(message);
    }

    protected void commonProcessOnMessageRecalled(IMMessage message) {
        if (message != null) {
            MessageDbOperator.update(message, IMMessage.COLUMN_RECALL_FLAG);
            if (mLastMessage.get() != null && message.getLocalMsgID().equals(mLastMessage.get().getLocalMsgID())) {
                resetLastMsg(message);
            }
            for (ConversationObserverImpl observer : mObservers) {
                observer.onMessageRecalled(message);
            }
        }
    }

    public boolean deleteMessage(IMessage message) {
        return commonProcessOnDeleteMessage(message);
    }

    protected boolean commonProcessOnDeleteMessage(IMessage message) {
        if (!(message instanceof IMMessage)) {
            return false;
        }
        IMMessage imMessage = (IMMessage) message;
        orderController().deleteMessage(imMessage);
        boolean deleted = MessageDbOperator.deleteMessage(imMessage);
        IMMessage last = mLastMessage.get();
        if (last != null && last.getLocalMsgID().equals(imMessage.getLocalMsgID())) {
            mLastMessage.set(null);
            resetLastMsg(MessageDbOperator.getLatestMessage(getConversationId()));
        }
        for (ConversationObserverImpl observer : mObservers) {
            observer.onMessageDeleted(imMessage, getConversationId());
        }
        return deleted;
    }

    public boolean deleteAllMessages() {
        return commonProcessOnDeleteAllMessages();
    }

    protected boolean commonProcessOnDeleteAllMessages() {
        orderController().clear();
        mLastMessage.set(null);
        mBean.setUnreadCount(0);
        ConversationDbOperator.saveOrUpdateConversation(mBean);
        boolean deleted = MessageDbOperator.deleteAllMessage(getConversationId());
        // the lists' row shows no last message and no unread count; an open chat empties (a deletion of no message)
        mLatestMessage.onNext(null);
        mUnreadCount.onNext(0);
        for (ConversationObserverImpl observer : mObservers) {
            observer.onMessageDeleted(null, getConversationId());
        }
        return deleted;
    }

    public void deleteAllMessageAndExtraInfo() {
        deleteAllMessages();
    }

    public void addMessageObserver(ConversationObserverImpl observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    /** The conversation's business of the interface (X answered by XImpl), made once. */
    @SuppressWarnings("unchecked")
    public <T> T getBusiness(Class<T> businessInterface) {
        Object business = mBusinesses.get(businessInterface);
        if (business == null) {
            try {
                Class<?> implementation = Class.forName(businessInterface.getName() + "Impl");
                java.lang.reflect.Constructor<?> constructor = implementation.getDeclaredConstructor(IIMConversation.class);
                constructor.setAccessible(true);
                business = constructor.newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no business " + businessInterface.getName(), e);
            }
            Object earlier = ((ConcurrentHashMap<Class<?>, Object>) mBusinesses).putIfAbsent(businessInterface, business);
            if (earlier != null) {
                business = earlier;
            }
        }
        return (T) business;
    }
}
