/*
 * Serves cloud history for one conversation, whose entity group value is read once at
 * construction. getHistoryMessages sends a query through IMCore and then listens on the shared
 * CloudMessagePublishSubject stream, keeping the first result for this conversation. The two
 * search methods make blocking DAO calls. getAgentHistoryMessages wraps a DAO call in an
 * Observable and maps its result to a QueryHistoryResult. Every path turns HistoryMsg entries into
 * IMessage through getMessageInterfaces, using this conversation's id and group value.
 */
package com.nd.android.coresdk.business.cloudMessage;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.business.AbstractConversationBusiness;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.search.history.GetAgentHistoryMsgDao;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.android.coresdk.message.search.history.IHistoryMsgResult;
import com.nd.android.coresdk.message.search.history.SearchAgentConversationMessageDao;
import com.nd.android.coresdk.message.search.history.SearchConversationMessageDao;
import com.nd.android.coresdk.message.search.history.SearchHistoryMsgResult;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Desc：云端消息处理类
 * <p>
 */
@Keep
public class CloudMessageImpl extends AbstractConversationBusiness implements CloudMessage {
    /**
     * Cached in the constructor and passed both to the history query service and to each message
     * translation.
     */
    private int mEntityGroupValue;

    /**
     * The cast requires the conversation to be an IMConversationImpl; any other implementation
     * throws ClassCastException here.
     */
    private CloudMessageImpl(@NonNull IIMConversation conversation) {
        super(conversation);

        mEntityGroupValue = ((IMConversationImpl) conversation).getBean().getEntityGroupValue();
    }

    @Override
    public Observable<QueryHistoryResult> getHistoryMessages(final long fromTime, final int seq) {

        // This step only fires the request and emits one null to trigger flatMap. With an empty
        // conversation id it completes without emitting, so the whole Observable completes empty.
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        String conversationId = getConversationId();
                        if (TextUtils.isEmpty(conversationId)) {
                            subscriber.onCompleted();
                            return;
                        }

                        Log.d("getHistoryMessages", "getHistoryMessages:" + fromTime);

                        // seq is passed through as given. The reply does not come back from this
                        // call; it arrives later on the publish subject.
                        IMCore.instance.getQueryService().getConvHistoryMessage(conversationId, fromTime, seq, mEntityGroupValue);
                        subscriber.onNext(null);
                        subscriber.onCompleted();

                    }
                })
                .flatMap(new Func1<Void, Observable<QueryHistoryResult>>() {
                    // Switches to the singleton query stream, which carries results for every
                    // conversation.
                    @Override
                    public Observable<QueryHistoryResult> call(Void aVoid) {
                        return CloudMessagePublishSubject.INSTANCE.getQueryObservable();
                    }
                })
                .filter(new Func1<QueryHistoryResult, Boolean>() {
                    // Drops null results and results for other conversations; take(1) then ends
                    // the stream after the first match.
                    @Override
                    public Boolean call(QueryHistoryResult queryHistoryResult) {
                        if (queryHistoryResult == null) {
                            return false;
                        }
                        boolean isValid = getConversationId().equals(queryHistoryResult.conversationId);
                        if (!isValid) {
                            Log.d("getHistoryMessages", "inValid result:"
                                    + queryHistoryResult.conversationId + ",current:" + getConversationId());
                        }
                        return isValid;
                    }
                })
                .take(1);


    }

    /**
     * Blocking search over this conversation. It returns null when the conversation id, key, begin
     * or end is empty, when the DAO returns null, or when the DAO finds no messages.
     */
    @Override
    public List<IMessage> searchHistoryMessage(String key, long fromTime, int cnt, String begin, String end) throws
            DaoException {
        String conversationId = getConversationId();
        if (TextUtils.isEmpty(conversationId)
                || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(begin)
                || TextUtils.isEmpty(end)) {
            return null;
        }
        SearchHistoryMsgResult res = new SearchConversationMessageDao(conversationId, key, begin, end, cnt, fromTime)
                .get();

        return res == null ? null : getMessageInterfaces(res);
    }


    /**
     * Searches by agentId rather than by this conversation's id, yet messages are still translated
     * against this conversation's id and group value. Empty agentId, key, begin or end returns
     * null.
     */
    @Override
    public List<IMessage> searchAgentHistoryMessage(String agentId, String key, long fromTime, int cnt, String begin, String end) throws
            DaoException {
        if (TextUtils.isEmpty(agentId)
                || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(begin)
                || TextUtils.isEmpty(end)) {
            return null;
        }
        SearchHistoryMsgResult res = new SearchAgentConversationMessageDao(agentId, key, begin, end, cnt, fromTime)
                .get();


        return getMessageInterfaces(res);
    }

    @Override
    public Observable<QueryHistoryResult> getAgentHistoryMessages(final String agentId, final long fromTime, final int count, final int tag) {
        // Always emits exactly one item. It emits null for an empty agentId, and a DaoException is
        // printed and swallowed so the item is null, meaning subscribers never receive onError
        // from the DAO.
        return Observable.create(new Observable.OnSubscribe<SearchHistoryMsgResult>() {
            @Override
            public void call(Subscriber<? super SearchHistoryMsgResult> subscriber) {
                if (TextUtils.isEmpty(agentId)) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                SearchHistoryMsgResult res = null;
                try {
                    res = new GetAgentHistoryMsgDao()
                            .get(agentId, fromTime, count, tag);
                } catch (DaoException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).map(new Func1<SearchHistoryMsgResult, QueryHistoryResult>() {
            @Override
            public QueryHistoryResult call(SearchHistoryMsgResult historyMsgResult) {

                // A null DAO result, or one with no translatable list, becomes a null item
                // downstream rather than an empty result.
                if (historyMsgResult == null) {
                    return null;
                }
                List<IMessage> messageInterfaceList = getMessageInterfaces(historyMsgResult);
                if (messageInterfaceList == null) {
                    return null;
                }

                // The fields named maxMsgId and minMsgId receive the largest and smallest getTime
                // values, and minTime stays 0. For example, times 100, 250 and 175 give maxMsgId
                // 250 and minMsgId 100.
                long maxTime = Long.MIN_VALUE;
                long minTime = Long.MAX_VALUE;
                for (IMessage iMessageImpl : messageInterfaceList) {
                    maxTime = Math.max(maxTime, iMessageImpl.getTime());
                    minTime = Math.min(minTime, iMessageImpl.getTime());
                }

                QueryHistoryResult res = new QueryHistoryResult();
                res.maxMsgId = maxTime;
                res.minMsgId = minTime;
                res.conversationId = getConversationId();
                res.messages = messageInterfaceList;
                return res;
            }
        });
    }

    /**
     * Returns null for a null or empty HistoryMsg list. Messages that translate to null are
     * skipped, so three inputs with one untranslatable give two, and all failing gives an empty
     * list rather than null.
     */
    @Nullable
    private List<IMessage> getMessageInterfaces(IHistoryMsgResult res) {
        List<IMessage> messageInterfaceList;
        List<HistoryMsg> msgs = res.getHistoryMsgs();
        if (msgs == null || msgs.isEmpty()) {
            messageInterfaceList = null;
        } else {
            messageInterfaceList = new ArrayList<>();
            for (HistoryMsg msg : msgs) {
                IMMessage messageInterface = IMSDKMessageUtils.translateHistoryMsg(msg, getConversationId(), mEntityGroupValue);
                if (messageInterface != null) {
                    messageInterfaceList.add(messageInterface);
                }
            }
        }
        return messageInterfaceList;
    }


}
