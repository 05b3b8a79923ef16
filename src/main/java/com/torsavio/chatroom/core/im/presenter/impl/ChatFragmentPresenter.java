/*
 * Keeps a chat room's in-memory message list in step with an IM conversation and a view. A
 * conversation observer wraps send, receive, delete and recall callbacks in MessageOperation
 * events and pushes them into two RxJava PublishSubjects: received messages are buffered for 500
 * ms and applied in batches on the main thread, while the real-time subject acts on successful
 * sends one at a time. Accepted messages go into a bounded LimitList whose listener forwards
 * insert, remove and change events to the view's adapter, and the list is then re-sorted, with a
 * full refresh only if the order changed. History paging walks backwards from the smallest message
 * id loaded so far. A view must be attached before events arrive, and onDestroy removes the
 * observer and cancels every subscription.
 */
package com.torsavio.chatroom.core.im.presenter.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.core.im.bean.LimitList;
import com.torsavio.chatroom.core.im.msgheader.LiveSenderMessageHeader;
import com.torsavio.chatroom.core.im.presenter.IChatFragmentPresenter;
import com.torsavio.chatroom.impl.im.fragment.ChatUIInterface;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Abstract base. mConversation is not assigned in this class; it must be set before
 * afterInitConversation for the observer to be registered, and subclasses may override
 * specialProcess and showForbiddenString.
 */
abstract class ChatFragmentPresenter implements IChatFragmentPresenter {
    private static final String TAG = "ChatFragmentPresenter";
    /**
     * Replaced on every getHistroyMessage call and cancelled in onDestroy.
     */
    public Subscription mHistroyMessageSubscribe;
    /**
     * Filled from the arguments Bundle; this class reads it nowhere else.
     */
    long loginType;
    /**
     * 直播间id
     */
    String mContactId;
    IConversation mConversation;
    /**
     * Smallest message id loaded from history. It starts at Integer.MAX_VALUE to mean nothing is
     * loaded yet, and it only ever decreases.
     */
    private long minMsgId = Integer.MAX_VALUE;
    private Subscription mRealTimeSubscribe;
    private IView mView;
    /**
     * 按照时间顺序排列的消息列表
     */
    final LimitList<ISDPMessage> mSdpMessages = new LimitList<>(SmartLiveChatRoomEngine.getChatRoomMessageLimit(), new LimitList.OnListChangeListener() {
        // Each list change maps to the matching adapter notification. The null checks let the list
        // change before a view or adapter is attached.
        @Override
        public void onRemoved(int startPosition, int itemCount) {
            if (mView != null && mView.getAdapter() != null) {
                mView.getAdapter().notifyItemRangeRemoved(startPosition, itemCount);
            }
        }

        @Override
        public void onAdded(int startPosition, int itemCount) {
            if (mView != null && mView.getAdapter() != null) {
                mView.getAdapter().notifyItemRangeInserted(startPosition, itemCount);
            }
        }

        @Override
        public void onSeted(int position) {
            if (mView != null && mView.getAdapter() != null) {
                mView.getAdapter().notifyItemChanged(position);
            }
        }
    });
    /**
     * Failed sends only show a toast, and send statuses other than failure and success are
     * ignored. specialProcess can consume a sent or received message before it reaches either
     * subject.
     */
    private IConversationObserver observer = new IConversationObserver() {

        @Override
        public void onMessageSend(ISDPMessage message) {
            if (message != null) {
                if (message.getStatus() == MessageStatus.SEND_FAIL) {
                    mView.toast(com.nd.app.factory.zjyx.R.string.smart_chat_room_send_fail);
                } else if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
                    if (specialProcess(message)) {
                        return;
                    }
                    // initSubscriber must run before onNext: mRealTimePublishSubject is only
                    // created there, and it also re-subscribes if an earlier error ended the
                    // subscription.
                    initSubscriber();
                    MessageOperation operator = new MessageOperation(message, MsgOperType.send);
                    mRealTimePublishSubject.onNext(operator);
                }
            }
        }

        @Override
        public void onMessageReceived(ISDPMessage message) {
            if (message != null) {
                if (specialProcess(message)) {
                    return;
                }
                initSubscriber();
                MessageOperation operator = new MessageOperation(message, MsgOperType.receive);
                // Received messages use the buffered subject, so a burst within one 500 ms window
                // becomes a single batch and a single re-sort.
                mPostDelayRefreshSubject.onNext(operator);
            }
        }

        @Override
        public void onMessageDeleted(ISDPMessage message, String conversationId) {
            // Only the case where both the message and the id are missing is dropped. A null
            // message with a conversation id is still published.
            if (message == null && TextUtils.isEmpty(conversationId)) {
                Logger.e("chat", "notify delete message error:empty message and conversationId");
            } else {
                initSubscriber();
                MessageOperation operator = new MessageOperation(message, MsgOperType.delete);
                mRealTimePublishSubject.onNext(operator);
            }
        }

        @Override
        public void onMessageRecalled(ISDPMessage message) {
            if (message != null) {
                initSubscriber();
                MessageOperation operator = new MessageOperation(message, MsgOperType.recalled);
                mRealTimePublishSubject.onNext(operator);
            }
        }
    };
    private Subscription mPostDelaySubscribe;
    private PublishSubject<MessageOperation> mPostDelayRefreshSubject;
    private PublishSubject<MessageOperation> mRealTimePublishSubject;
    //订阅出错后重连次数
    private int retryTime = 0;


    @Override
    public void onViewAttached(IView view) {
        // Throws through ParamUtils if view is null. Every callback below dereferences mView.
        mView = ParamUtils.checkNotNull(view, "mView == null.");
    }

    @Override
    public void onDestroy() {
        // The observer is removed first, so no new operations are published while the
        // subscriptions are being cancelled.
        if (mConversation != null) {
            mConversation.removeConversationObserver(observer);
        }
        if (mPostDelaySubscribe != null) {
            mPostDelaySubscribe.unsubscribe();
        }
        if (mRealTimeSubscribe != null) {
            mRealTimeSubscribe.unsubscribe();
        }
        if (mHistroyMessageSubscribe != null) {
            mHistroyMessageSubscribe.unsubscribe();
        }
    }

    @Override
    public void initArguments(Bundle arguments) {
        // A missing key gives null for contactId and 0 for loginType.
        mContactId = arguments.getString("contactId");
        loginType = arguments.getLong("loginType");
    }

    @Override
    public void afterInitConversation() {
        if (mConversation != null) {
            // Removing before adding means a repeated call does not leave a second registration of
            // the same observer.
            mConversation.removeConversationObserver(observer);
            mConversation.addConversationObserver(observer);
        }
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        return false;
    }

    private Observable<List<MessageOperation>> getPostDelaySubscribe() {
        // The subject is created once and kept, so resubscribing after an error still listens to
        // the subject the observer writes to.
        if (mPostDelayRefreshSubject == null) {
            mPostDelayRefreshSubject = PublishSubject.create();
        }
        // buffer emits a list every 500 ms whether or not anything arrived, and the filter drops
        // empty windows. Example: three receptions within one window reach doReceiveMessage as one
        // list of three.
        return mPostDelayRefreshSubject
                .buffer(500, TimeUnit.MILLISECONDS)
                .filter(new Func1<List<MessageOperation>, Boolean>() {
                    @Override
                    public Boolean call(List<MessageOperation> messageOperations) {
                        return !messageOperations.isEmpty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Allows three retries in a row. Calls one to three return true; the fourth resets the counter
     * to 0 and returns false, so the next error starts a new round. Successful emissions do not
     * reset the counter.
     */
    private boolean autoTry() {
        boolean result = false;
        retryTime++;
        if (retryTime > 3) {
            retryTime = 0;
        } else {
            result = true;
        }
        return result;
    }

    private Subscriber<List<MessageOperation>> getPostSub() {
        return new Subscriber<List<MessageOperation>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The failed subscription is cancelled before a fresh Subscriber is attached to
                // the same subject. TimeoutException is deliberately not logged.
                if (RxJavaUtils.isSubscribed(mPostDelaySubscribe)) {
                    mPostDelaySubscribe.unsubscribe();
                }
                if (autoTry()) {
                    mPostDelaySubscribe = getPostDelaySubscribe().subscribe(getPostSub());
                }
                if (e != null) {
                    if (!(e instanceof TimeoutException)) {
                        Logger.e(TAG, "getPostSub error" + e.getMessage());
                    }
                } else {
                    Logger.w(TAG, "subscriberOnReceive throwable is null");
                }
            }

            @Override
            public void onNext(List<MessageOperation> messageOperations) {
                doReceiveMessage(messageOperations);
            }
        };
    }

    private void initSubscriber() {
        // The two subscriptions are checked independently, so one dead stream is rebuilt without
        // touching the other.
        if (mPostDelaySubscribe == null || mPostDelaySubscribe.isUnsubscribed()) {
            mPostDelaySubscribe = getPostDelaySubscribe().subscribe(getPostSub());
        }
        if (mRealTimeSubscribe == null || mRealTimeSubscribe.isUnsubscribed()) {
            // A new subject replaces the field on every rebuild, so later onNext calls in the
            // observer reach the live subscriber.
            mRealTimePublishSubject = PublishSubject.create();
            mRealTimeSubscribe = mRealTimePublishSubject.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<MessageOperation>() {
                        @Override
                        public void call(MessageOperation messageOperation) {
                            if (messageOperation != null) {
                                ISDPMessage message = messageOperation.message;
                                // Only send operations are acted on. Delete and recall operations
                                // published to this subject fall into default and change nothing.
                                switch (messageOperation.operation) {
                                    case send:
                                        doSendMessage(message);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable != null) {
                                Logger.e(TAG, throwable.getMessage());
                            } else {
                                Logger.w(TAG, "subscriberOnReceive throwable is null");
                            }
                            // The errored subscription is already finished, so this rebuilds the
                            // real-time stream with a new subject.
                            initSubscriber();
                        }
                    });
        }
    }

    @Override
    public void doReceiveMessage(List<MessageOperation> operationList) {
        // Called once per batch, before any messages are added.
        mView.checkShowPopMessage();
        for (MessageOperation operation : operationList) {
            ISDPMessage message = operation.message;
            if (message != null) {
                boolean isAdd = addMessage(false, message);
                // The new-message counter grows for unread messages, and for any added message
                // once counting has started. Example: with the counter at 0 a read message is not
                // counted; with it at 2 a read message makes it 3.
                if (isAdd && (!message.isRead() || mView.get_tv_new_message().getCount() != 0)) {
                    mView.get_tv_new_message().addCount();
                }
            }
        }
        // One re-sort per batch, after every message in it has been added.
        resortSdpMsgsAndNotify();
        assert mConversation != null;
        // While the view is paused, messages are left unread so they still count as new when it
        // resumes.
        if (!mView.IsPause()) {
            mConversation.setAllMessagesRead();
        }
    }

    /**
     * 返回该消息是否添加成功
     */
    private boolean addMessage(boolean isSendMsg, ISDPMessage message) {
        // Duplicates are rejected by equals via contains, and sent messages need SEND_SUCCESS. The
        // host activity is told even about messages that isChatMessage keeps out of the list, and
        // only a real insertion returns true.
        boolean result = false;
        if (!mSdpMessages.contains(message) && (!isSendMsg || message.getStatus() == MessageStatus.SEND_SUCCESS)) {
            notifyUiNewMessage(isSendMsg, message);
            if (isChatMessage(message)) {
                mSdpMessages.add(message);
                result = true;
            }
        }
        return result;
    }


    /**
     * 判断是否是需要显示到聊天界面的消息（文本消息是，奖励消息是）
     */
    public boolean isChatMessage(@NonNull ISDPMessage message) {
        // Text and box messages are shown. Custom messages are shown only when their raw JSON has
        // a cmd of REWARD, ENTERTAINMENT_REWARD or LIVE_VIP_BARRAGE. Anything else is not shown,
        // including custom messages whose JSON fails to parse or has no cmd.
        boolean isChat = true;
        if (!(message instanceof ITextMessage)) {
            if (message instanceof ICustomMessage) {
                try {
                    Map rawMessage = JsonUtils.json2map(((ICustomMessage) message).getRawMessage());
                    if (rawMessage != null && rawMessage.containsKey("cmd")) {
                        String cmd = rawMessage.get("cmd").toString();
                        if (("ENTERTAINMENT_REWARD".equals(cmd)) || ("REWARD".equals(cmd))) {
                            return isChat;
                        } else if ("LIVE_VIP_BARRAGE".equals(cmd)) {
                            return isChat;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (message instanceof IBoxMessage) {
                return isChat;
            }
            isChat = false;

        }
        return isChat;
    }

    /**
     * 更新界面
     */
    private void resortSdpMsgsAndNotify() {
        // The order is captured before sorting, and positions are compared by reference, so only a
        // real reordering forces a full refresh; plain insertions were already reported by the
        // list listener. Example: with [a, b], appending c that sorts before b gives [a, c, b],
        // position 1 differs, and notifyDataSetChanged fires.
        ISDPMessage[] messages = new ISDPMessage[mSdpMessages.size()];
        int i;
        for (i = 0; i < mSdpMessages.size(); i++) {
            ISDPMessage msg = mSdpMessages.get(i);
            messages[i] = msg;
        }
        Collections.sort(mSdpMessages);
        for (i = 0; i < mSdpMessages.size(); i++) {
            ISDPMessage msg = mSdpMessages.get(i);
            if (msg != messages[i]) {
                mView.getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * 发消息给activity
     */
    private void notifyUiNewMessage(boolean isSendMsg, ISDPMessage message) {
        if (message != null) {
            // Only these three message types are forwarded, and only when the host activity
            // implements ChatUIInterface.
            if (message instanceof ITextMessage
                    || message instanceof ICustomMessage
                    || message instanceof IBoxMessage) {
                if (mView.getHostActivity() instanceof ChatUIInterface) {
                    ChatUIInterface chatUIInterface = (ChatUIInterface) mView.getHostActivity();
                    if (isSendMsg) {
                        chatUIInterface.onMessageSend(message);
                    } else {
                        chatUIInterface.onMessageReceived(message);
                    }
                }
            }
        }
    }

    @Override
    public void doSendMessage(ISDPMessage message) {
        // A forbidden message shows the hint only while the view is visible. It then continues to
        // the lookup below like any other status.
        if (MessageStatus.SEND_FORBIDDEN.equals(message.getStatus())) {
            if (!mView.IsPause()) {
                showForbiddenString();
            }
        }

        //包含该消息
        int index = mSdpMessages.indexOf(message);
        // When the message is already listed, SEND_SUCCESS replaces the entry, which fires
        // onSeted. Any other status is copied onto the existing object instead.
        if (index > -1) {
            //如果回调的是发送成功的消息,更新消息列表
            if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
                //替换列表中该位置的消息
                mSdpMessages.set(index, message);
            } else {
                //其他状态只更新消息状态
                ISDPMessage existOne = mSdpMessages.get(index);
                existOne.setStatus(message.getStatus());
            }
        } else {
            //不存在该对象则插入该消息
            boolean isAdd = addMessage(true, message);
            // addMessage(true, ...) accepts only SEND_SUCCESS, so a new message in any other
            // status returns here without re-sorting or scrolling.
            if (!isAdd) {
                return;
            }
        }
        //列表按时间重新排序后整体刷新
        resortSdpMsgsAndNotify();
        // The list holds at least one message here, so the position is never negative.
        mView.getLayoutManager().scrollToPosition(mSdpMessages.size() - 1);
    }

    /**
     * Hook that does nothing here. It is called for forbidden sends while the view is not paused.
     */
    @Override
    public void showForbiddenString() {

    }

    @Override
    public void sendMessage(final ISDPMessage message) {
        if (message != null && mConversation != null) {
            final Map senderMap = new HashMap();
            Observable.just(senderMap).subscribeOn(Schedulers.io()).flatMap(new Func1<Map, Observable<ISDPMessage>>() {
                @Override
                public Observable<ISDPMessage> call(Map senderMap) {
                    try {
                        final UserInfo userInfo = Org.getIOrgManager().getUserInfo(UCManager.getInstance().getCurrentUser().getUserId());
                        senderMap.put("user_id", userInfo.getUid());
                        senderMap.put("nick_name", userInfo.getNickName());
                        senderMap.put("real_name", userInfo.getRealName());
                        String senderStr = JsonUtils.map2jsonStr(senderMap);
                        if (!TextUtils.isEmpty(senderStr)) {
                            LiveSenderMessageHeader liveSenderMessageHeader = message.createHeader(LiveSenderMessageHeader.class);
                            liveSenderMessageHeader.setValue(senderStr);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    return Observable.just(message);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ISDPMessage>() {
                @Override
                public void call(ISDPMessage isdpMessage) {
                    mConversation.sendMessage(isdpMessage);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mConversation.sendMessage(message);
                }
            });
        }
    }

    /**
     * 查询历史消息记录
     *
     * @param count 抓取的数量
     * @param dir   查询方向
     */

    @Override
    public void getHistroyMessage(final int count, final int dir) {
        if (mConversation != null) {
            // Starts one below the smallest loaded id, never below 1. Example: the first call
            // starts at 2147483646; after minMsgId becomes 120 the next starts at 119; at minMsgId
            // 1 it stays at 1.
            long startId = minMsgId - 1 > 0 ? minMsgId - 1 : 1;
            mHistroyMessageSubscribe = mConversation.getHistoryMessages(startId, count, dir).subscribeOn(Schedulers.io()).map(new Func1<IConversation.QueryHistoryResult, List<ISDPMessage>>() {
                @Override
                public List<ISDPMessage> call(IConversation.QueryHistoryResult queryHistoryResult) {
                    List<ISDPMessage> rtn;
                    // Runs on the IO thread and updates minMsgId there. A page whose minimum is
                    // not below the current one becomes null, so the same messages are not handed
                    // to the view twice.
                    if (minMsgId <= queryHistoryResult.minMsgId) {
                        //如果已经拉取过了就不再做重复劳动
                        rtn = null;
                    } else {
                        minMsgId = queryHistoryResult.minMsgId;
                        rtn = queryHistoryResult.messages;
                    }
                    return rtn;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ISDPMessage>>() {
                @Override
                public void call(List<ISDPMessage> messagelist) {
                    if (messagelist != null) {
                        // The page is reversed before addHistroyData receives it.
                        Collections.reverse(messagelist);
                        mView.addHistroyData(messagelist);
                    }
                    //当minMsgId==1时则该直播间也没有更多的历史消息
                    if (minMsgId <= 1) {
                        mView.hasNoHistroyData();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mView.getHistroyDataError();
                }
            });
        }
    }

    /**
     * 会话为空时通知界面出错
     */
    @Override
    public void checkConversation() {
        // Unlike notifyUiNewMessage, no instanceof check comes before the cast, so the host
        // activity must implement ChatUIInterface.
        if (mConversation == null) {
            ((ChatUIInterface) mView.getHostActivity()).onChatError();
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public LimitList<ISDPMessage> getSdpMessages() {
        return mSdpMessages;
    }

    @Nullable
    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public String getContactId() {
        return mContactId;
    }

}
