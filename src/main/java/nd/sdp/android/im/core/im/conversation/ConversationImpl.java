/*
 * Adapts a core IMConversationImpl to the IConversation interface. Message calls unwrap an
 * SDPMessageImpl to its IMMessage, delegate to mConversation, and convert results back through
 * MessageTransfer. Conversation extras such as draft, end time and pin time go through
 * mExtManager, which a subclass supplies and loadConversationExts fills from the database. Changes
 * to mBean are written back through ConversationDbOperator. compareTo orders pinned conversations
 * first, then orders by the later of draft time and last message time.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Direction;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_EndTime;
import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.conversation.ConversationObserverImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 会话实现类，需要为对应接入方提供一个实现类
 */

public abstract class ConversationImpl<T extends IMConversationImpl> implements IConversation{

    /**
     * The wrapped core conversation, which nearly every method delegates to.
     */
    protected T mConversation;
    /**
     * The bean taken from the core conversation at construction. compareTo and checkDraft read its
     * last message time, and checkDraft and getChatterEntity modify it.
     */
    protected ConversationBean mBean;
    /**
     * Lazily resolved by getChatterEntity; null until a type has been recognised.
     */
    protected MessageEntity mChatterEntity;
    /**
     * Supplied by the subclass; every extra-related method and compareTo dereference it.
     */
    protected ConversationExtManager mExtManager;

    /**
     * One adapter fans core events out to all registered IConversationObservers.
     */
    protected ConversationObserverImpl mObserver = new ConversationObserverImpl();


    protected ConversationImpl(T conv) {
        mConversation = conv;
        mBean = mConversation.getBean();
    }
    @Override
    public String getConversationId() {
        return mConversation.getConversationId();
    }
    @UiThread
    @Override
    public boolean sendMessage(ISDPMessage sdpMessage){

        // The cast requires an SDPMessageImpl; any other ISDPMessage implementation throws
        // ClassCastException. The send header is initialised before the message reaches the core.
        IMMessage msg = ((SDPMessageImpl)sdpMessage).getMessage();
        ((SDPMessageImpl) sdpMessage).initSendHeader();
        return mConversation.sendMessage(msg);

    }

    @Override
    public void addConversationObserver(IConversationObserver observer) {
        if (observer != null) {
            mObserver.addIMObserver(observer);
            // The adapter is registered with the core conversation on every add. Removal only
            // detaches the observer from the adapter, which stays registered.
            mConversation.addMessageObserver(mObserver);
        }
    }

    @Override
    public void removeConversationObserver(IConversationObserver observer) {
        if (observer != null) {
            mObserver.removeIMObserver(observer);
        }
    }

    @Override
    public int getUnreadMessageAmount() {
        return mConversation.getUnreadMessageAmount();
    }

    @Override
    public int getEntityGroupTypeValue() {
        return mConversation.getEntityGroupTypeValue();
    }

    @Override
    public String getChatterURI() {
        return mConversation.getChatterURI();
    }

    @Override
    public long getLastMsgTime() {
        return mConversation.getLastMsgTime();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationImpl)) return false;

        ConversationImpl<?> that = (ConversationImpl<?>) o;

        // Equality and hashCode both rest on the wrapped core conversation, so they stay
        // consistent.
        return mConversation.equals(that.mConversation);

    }

    @Override
    public int hashCode() {
        return mConversation.hashCode();
    }

    @Override
    public boolean recallMessage(ISDPMessage message) {
        IMMessage msg = ((SDPMessageImpl)message).getMessage();
        return mConversation.recallMessage(msg);
    }

    @Override
    public List<ISDPMessage> searchHistory(String keyword,long minTime, int limit, String expression, String direction) throws DaoException {
        // Searches through the CloudMessage business of the core conversation and translates the
        // hits to SDK messages.
        CloudMessage cloudMessage = mConversation.getBusiness(CloudMessage.class);
        List<IMessage> messageList = cloudMessage.searchHistoryMessage(keyword, minTime, limit, expression, direction);
        return MessageTransfer.translate(messageList);
    }
    @Nullable
    @Override
    public <R extends IConversationExt> R getExtraInfo(@NonNull Class<R> extType) {

        // Unchecked cast: the manager is trusted to return an extra of extType, or null when none
        // is held.
        return (R) mExtManager.getExtraInfo(extType);
    }

    @Override
    public boolean deleteExtraInfo(@NonNull IConversationExt conversationExt) {
        return mExtManager.delete(conversationExt);
    }

    @Override
    public boolean saveOrUpdateExtraInfo(@NonNull IConversationExt conversationExt) {
        return mExtManager.saveOrUpdate(conversationExt);
    }

    @Override
    public void saveOrUpdateMessage(ISDPMessage message) {
        mConversation.saveOrUpdateMessage(((SDPMessageImpl) message).getMessage());
    }

    @Override
    public Observable<ISDPMessage> getLatestMsg() {
        // Each core message is translated. onBackpressureLatest keeps only the newest item when
        // the subscriber falls behind.
        return mConversation.getLatestMsg().flatMap(new Func1<IMMessage, Observable<ISDPMessage>>() {
            @Override
            public Observable<ISDPMessage> call(IMMessage iMessage) {
                return Observable.just(MessageTransfer.translate(iMessage));
            }
        }).onBackpressureLatest();
    }

    @Override
    public String toString() {
        return "ConversationImpl:conversationId="+getConversationId()+",contactId="+getChatterURI()+",entityGroup="+getEntityGroupTypeValue();
    }

    @Override
    public <R extends IConversationExt> Observable<Pair<R, Boolean>> getExtObservable(Class<R> clazz) {
        return mExtManager.getExtObsavble(clazz);
    }

    @Override
    public Observable<Integer> getUnreadCountObservable() {
        return mConversation.getUnreadCountObservable().onBackpressureLatest();
    }

    @Override
    public Observable<QueryHistoryResult> getHistoryMessages(long timestamp, int count, int... direction) {
        // History is fetched through CloudMessage starting from timestamp, up to count messages.
        CloudMessage cloudMessage = mConversation.getBusiness(CloudMessage.class);
        return translate(cloudMessage.getHistoryMessages(timestamp, count));
    }

    /**
     * Maps each core result to the SDK shape. A null result stays null, and the messages field is
     * always a new list, empty when the source has none.
     */
    protected Observable<IConversation.QueryHistoryResult> translate(Observable<CloudMessage.QueryHistoryResult> originalResult) {
        return originalResult.map(new Func1<CloudMessage.QueryHistoryResult, IConversation.QueryHistoryResult>() {
            @Override
            public IConversation.QueryHistoryResult call(CloudMessage.QueryHistoryResult queryHistoryResult) {
                if (queryHistoryResult == null){
                    return null;
                }
                IConversation.QueryHistoryResult historyResult = new IConversation.QueryHistoryResult();
                historyResult.conversationId = queryHistoryResult.conversationId;
                historyResult.maxMsgId = queryHistoryResult.maxMsgId;
                historyResult.minMsgId = queryHistoryResult.minMsgId;
                historyResult.messages = new ArrayList<>();
                if (!ArrayUtils.isEmpty(queryHistoryResult.messages)){
                    for (IMessage msg : queryHistoryResult.messages){
                        historyResult.messages.add(MessageTransfer.translate(msg));
                    }
                }
                return historyResult;
            }
        });
    }

    @Override
    public MessageEntity getChatterEntity() {
        if (mChatterEntity != null) {
            return mChatterEntity;
        } else {
            ConversationBean bean = mConversation.getBean();
            Log.d("getChatterEntity", mConversation.getChatterURI() + "," + bean.getContactType());
            // A positive contact type already stored in the bean wins. Otherwise the type is
            // derived from the chatter URI and persisted, so parsing happens once per
            // conversation.
            if (bean.getContactType() > 0) {
                mChatterEntity = MessageEntity.getTypeByInt(bean.getContactType());
            } else {
                mChatterEntity = MessageEntity.getType(getChatterURI());

                // An unrecognised URI yields APP_AGENT without caching or saving, so the next call
                // parses the URI again.
                if (mChatterEntity == null) {
                    // 无法识别类型时按应用代理处理，不保存到会话
                    return MessageEntity.APP_AGENT;
                }
                bean.setContactType(mChatterEntity.getValue());
                ConversationDbOperator.saveOrUpdateConversation(mConversation);
            }
            return mChatterEntity;
        }
    }

    @Override
    public Observable<List<ISDPMessage>> getLaterMessages(final long timestamp,final int limit) {

        // The query is deferred until subscription and runs on the subscribing thread. It emits
        // one translated list, then completes.
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                List<IMMessage> messages = mConversation.getMoreMessages(timestamp, limit, Direction.NEWER);
                List<ISDPMessage> sdpMessages = MessageTransfer.translate(messages);
                subscriber.onNext(sdpMessages);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public ISDPMessage getMessageById(String messageId) {
        // Looks the message up by its local id, not the server message id.
        return MessageTransfer.translate(mConversation.getMessageByLocalId(messageId));
    }

    @Override
    public boolean deleteMessage(ISDPMessage message) {
        // After deletion, checkDraft may raise the last message time to a newer draft time, so the
        // conversation keeps its list position.
        IMMessage msg = ((SDPMessageImpl)message).getMessage();
        boolean flag = mConversation.deleteMessage(msg);
        checkDraft();
        return flag;
    }

    @Override
    public boolean deleteAllMessages() {
        boolean flag = mConversation.deleteAllMessages();
        checkDraft();
        return flag;
    }

    @Override
    public boolean setAllMessagesRead() {

        // Marking everything read also drops the end-time extra.
        IConversationExt_EndTime endTime = getExtraInfo(IConversationExt_EndTime.class);
        if (endTime != null) {
            deleteExtraInfo(endTime);
        }
        return mConversation.setAllMessagesRead();
    }

    @Override
    public void setMessageRead(ISDPMessage message) {
        if (message != null) {
            mConversation.setMessageRead(((SDPMessageImpl) message).getMessage());
        }
    }

    /**
     * 会话列表中，会话的位置，判断逻辑如下（从高到低）：
     * 1.置顶会话在上面
     * 2.同样置顶的，或同不置顶，最近的消息在上面
     */
    @Override
    public int compareTo(@NonNull IConversation another) {
        //先比较置顶时间
        int retval = 1;
        // Pin time defaults to 0 when there is no pin extra. Example: A pinned at 100 and B
        // unpinned gives 100 > 0, so -1 and A sorts first.
        IConversationExt_Up up1 = this.getExtraInfo(IConversationExt_Up.class);
        IConversationExt_Up up2 = another.getExtraInfo(IConversationExt_Up.class);
        long timeUp1 = (up1 != null) ? up1.getUpTime() : 0;
        long timeUp2 = (up2 != null) ? up2.getUpTime() : 0;

        if(timeUp1 < timeUp2) {
            retval = 1;
        } else if(timeUp1 > timeUp2) {
            retval = -1;
        } else {
            //置顶时间相同时，比较草稿时间与lastMsgTime中较晚的一个
            IConversationExt_Draft ext1 = this.getExtraInfo(IConversationExt_Draft.class);
            IConversationExt_Draft ext2 = another.getExtraInfo(IConversationExt_Draft.class);
            // This side reads the bean while the other side goes through the interface getter.
            // Example: A has last message 50 and draft 80, so it uses 80. B has last message 70,
            // so 80 > 70 gives -1 and A sorts first.
            long draft1 = this.mBean.getLastMsgTime();
            long draft2 = another.getLastMsgTime();
            if(ext1 != null) {
                draft1 = Math.max(ext1.getDraftTime(), this.mBean.getLastMsgTime());
            }

            if(ext2 != null) {
                draft2 = Math.max(ext2.getDraftTime(), another.getLastMsgTime());
            }

            if(draft1 < draft2) {
                retval = 1;
            } else if(draft1 == draft2) {
                retval = 0;
            } else {
                retval = -1;
            }
        }
        return retval;
    }
    //草稿时间晚于最后消息时间时，用草稿时间更新会话时间
    public void checkDraft(){
        // The extra stored under key "DRAFT" is cast to ConversationExt_Draft. Only a valid draft
        // counts.
        IConversationExt ext = mExtManager.getExtraInfoByKey("DRAFT");
        if (ext != null && ext.isValid()) {
            ConversationExt_Draft draft = (ConversationExt_Draft) ext;
            long draftTime = draft.getDraftTime();
            // Example: last message time 1000 and draft time 1500 gives a stored time of 1500,
            // which is saved. A draft time of 900 leaves 1000 unchanged.
            if (draftTime > mBean.getLastMsgTime()) {
                mBean.setLastMsgTime(draftTime);
                ConversationDbOperator.saveOrUpdateConversation(mConversation);
            }
        }
    }

    public void deleteAllMessageAndExtraInfo() {
        // The extras are removed before the core conversation deletes its messages and its own
        // extra data.
        mExtManager.deleteOnConversationRemoved();
        mConversation.deleteAllMessageAndExtraInfo();
    }

    @Override
    public ISDPMessage getLatestMessage() {
        IMessage message = mConversation.getConversationLastMessage();
        return MessageTransfer.translate(message);
    }

    @Override
    public List<ISDPMessage> getEarlierMessages(ISDPMessage startingSdpMessage, int limit) {
        // With no starting message, 0 is passed as the time together with Direction.OLDER.
        long afterTime = startingSdpMessage != null ? startingSdpMessage.getTime() : 0;
        List<IMMessage> messageList = mConversation.getMoreMessages(afterTime, limit, Direction.OLDER);
        return MessageTransfer.translate(messageList);
    }


    public void processEndTime(IMMessage message) {
        // The "Popup-EndingTime" header drives the end-time extra, and nothing happens unless that
        // extra already exists.
        String endTime = message.getHeader("Popup-EndingTime");
        if (endTime != null) {
            ConversationExt_EndTime endTimeExt = (ConversationExt_EndTime) getExtraInfo(IConversationExt_EndTime.class);
            if (endTimeExt != null) {
                long endTimeValue = StringUtils.getLong(endTime);
                // An inactive extra combined with a value below 1 is left untouched. Otherwise the
                // extra is saved only when resetEndTime reports a change.
                if (!endTimeExt.isValid() && endTimeValue < 1) {
                    return;
                } else {
                    if (endTimeExt.resetEndTime(endTimeValue, message.getMsgId())) {
                        saveOrUpdateExtraInfo(endTimeExt);
                    }
                }
            }
        } else if (getChatterEntity() == MessageEntity.PUBLIC_NUMBER) {
            //判断是否是公共号，清掉结束时间
            ConversationExt_EndTime endTimeExt = (ConversationExt_EndTime) getExtraInfo(IConversationExt_EndTime.class);
            if (endTimeExt != null && endTimeExt.isValid()) {
                deleteExtraInfo(endTimeExt);
            }

        }

    }

    public void syncReadMessage(long lastReadMsgId) {
        mConversation.syncReadMessage(lastReadMsgId);
        IMessage lastMsg = mConversation.getConversationLastMessage();
        // Once the read id reaches the last message's id, the end-time extra is dropped. Example:
        // a read id of 42 with last message 40 deletes it, while last message 45 keeps it.
        if (lastMsg != null && lastReadMsgId >= lastMsg.getMsgId()) {
            IConversationExt_EndTime endTime = getExtraInfo(IConversationExt_EndTime.class);
            if (endTime != null) {
                deleteExtraInfo(endTime);
            }
        }
    }

    boolean addExtIfMatching(ConversationExt ext) {
        boolean result = false;
        // An extra is accepted only if its conversation id matches the bean's conversation id or
        // its local conversation id. The return value tells whether it was added.
        if (ext != null && ext.getConversationId() != null &&
                (ext.getConversationId().equals(mBean.getConversationId()) ||
                        ext.getConversationId().equals(mBean.getLocalConversationId()))) {
            mExtManager.addExt(ext);
            result = true;
        }
        return result;
    }

    void loadConversationExts() {
        // Rows are queried by conversation id and then filtered again through addExtIfMatching.
        List<ConversationExt> extList = Instance.get(ConversationExtDBOperator.class).getExtraInfo(getConversationId());
        for (ConversationExt ext : extList) {
            addExtIfMatching(ext);
        }
    }

    public ConversationBean getBean(){
        return mBean;
    }

    @Override
    public <E extends IBusiness> E getBusiness(Class<E> businessName) {
        return mConversation.getBusiness(businessName);
    }

    @Override
    public void updateMessageFlag(ISDPMessage msg, int flagValue) {
        mConversation.updateMessageFlag(((SDPMessageImpl)msg).getMessage(),flagValue);
    }


    public void update(){
        // Persists the core conversation, including any changes made to mBean.
        ConversationDbOperator.saveOrUpdateConversation(mConversation);
    }
}
