/*
 * Coordinates back-filling of missing history for big conversations, keeping one
 * BigConvCompleteRecord per conversation in a cache backed by the database. startComplete takes
 * the latest received message, raises the local read cursor, trims stored ranges to that message
 * id, adds it as a segment and asks the record to start filling. sendRequest issues a history
 * query once the record's CompleteRequest accepts it. A single subscription checks each query
 * result against that request, saves the messages and the covered id range, and starts the next
 * round until the server reports no more data or a zero min time. Conversations whose group is not
 * yet known wait as PendingRecords until startPendingComplete replays them.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.business.cloudMessage.CloudMessagePublishSubject;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Destroyable;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.bigconv.common.Const;
import com.nd.sdp.im.bigconv.common.MessageTools;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;

/**
 * 大会话消息补齐总管类
 */
public class BigConvMessageCompleteManager implements Destroyable {

    /**
     * Created lazily by the first sendRequest and released in onDestroy.
     */
    private Subscription mSubscription;

    /**
     * Cache of records by conversation id. Query results are handled only for conversations that
     * have an entry here.
     */
    private final Map<String, BigConvCompleteRecord> mRecordMap;

    /**
     * A copy-on-write list, so startPendingComplete can remove entries while iterating: its
     * iterator walks a snapshot.
     */
    private final List<PendingRecord> mPendingRecords;

    /**
     * 构造方法私有化
     */
    private BigConvMessageCompleteManager() {
        mRecordMap = new ConcurrentHashMap<>();
        mPendingRecords = new CopyOnWriteArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单例实例
     * @return 单例
     */
    public static BigConvMessageCompleteManager getInstance() {
        return Instance.get(BigConvMessageCompleteManager.class);
    }

    /**
     * 开始处理挂起的数据
     */
    void startPendingComplete() {
        // Holds the same lock that getConversation takes when it parks a record, so no record is
        // added between the replay and the removal.
        synchronized (mPendingRecords) {
            ChatLog.d(Const.BUSINESS, "startPendingComplete:" + mPendingRecords.size());
            for (PendingRecord record : mPendingRecords) {
                // Replays through the normal path. If the group is still unknown, getConversation
                // either reports an error or parks the conversation again, depending on the sync
                // state.
                startComplete(record.mConversationId, record.mConvType, record.mMessage, record.mReadCursor);
                mPendingRecords.remove(record);
            }
        }

    }

    /**
     * 开始补齐
     * @param pConvId 会话id
     * @param pConvType 会话类型
     * @param pLatestMsg 需要补齐到的最新消息
     * @param pReadCursor 最新已读cursor
     */
    void startComplete(@NonNull String pConvId, int pConvType, @NonNull IReceivedMessage pLatestMsg, long pReadCursor) {
        // Only conversation type 6 is handled; calls with any other type do nothing.
        if (pConvType == 6) {
            IIMConversation conversation = getConversation(pConvId, pConvType, pLatestMsg, pReadCursor);
            if (conversation != null) {
                ConversationBean bean = ((IMConversationImpl)conversation).getBean();
                long readCursor = bean.getReadCursor();
                //更新已读cursor
                if (readCursor < pReadCursor) {
                    ChatLog.d(Const.BUSINESS, pConvId + " read cursor changed:local=" + readCursor + ",remote=" + pReadCursor);
                    bean.setReadCursor(pReadCursor);
                    ConversationDbOperator.saveOrUpdateConversation((IMConversationImpl)conversation);
                }
                //开始补齐
                BigConvCompleteRecord record = getOrCreate(pConvId);
                record.setReadCursor(pReadCursor);
                long msgId = pLatestMsg.getMsgId();
                // Trims the stored ranges down to the latest id before that id is added, so no
                // stored range reaches past it.
                record.resetMax(msgId);
                // A single-id segment for the latest message. Only the high 32 bits of getTime()
                // are kept, so (3 << 32) | 7 gives 3.
                MessageSegment segment = new MessageSegment(msgId, msgId, pLatestMsg.getTime() >> 32);
                ChatLog.d(Const.BUSINESS, pConvId + " startComplete:msgId=" + msgId + ",now:" + record);
                record.addSegment(segment);
                record.startComplete();
            }
        }
    }

    /**
     * 获取和创建会话
     * @param pConvId 会话id
     * @param pConvType 会话类型
     * @param pLatestMsg 需要补齐到的最新消息
     * @param pReadCursor 最新已读cursor
     * @return null表示不需要继续，非null，进行处理 的会话
     */
    private IIMConversation getConversation(@NonNull String pConvId, int pConvType, @NonNull IReceivedMessage pLatestMsg, long pReadCursor) {
        // Tries the local conversation first, then the group list, then either parks or reports,
        // based on whether group sync has finished.
        IIMConversation conversation = ConversationManager.getInstance().getConversation(pConvId);
        if (conversation == null) {
            Group group = MyGroups.getInstance().getGroupByConversationId(pConvId);
            if (group == null) {
                //群会话同步已完成仍找不到群则上报异常，否则挂起等待同步完成
                if (Instance.get(GroupConversationSynchronize.class).isSynchronizeFinished()) {
                    ChatLog.d(Const.BUSINESS, pConvId + " startComplete but conversation not exist local");
                    String msg = "can't find group with conversation id " + pConvId;
                    ErrorUtils.uploadError(Const.BUSINESS, 3, msg, new Throwable(msg));
                } else {
                    //挂起
                    synchronized (mPendingRecords) {
                        //这儿的状态判断同步,不加锁前后变更就遗漏处理了
                        if (Instance.get(GroupConversationSynchronize.class).isSynchronizeFinished()) {
                            ChatLog.d(Const.BUSINESS, pConvId + " restart complete");
                            // Sync finished in the meantime, so the whole start is retried at
                            // once.
                            startComplete(pConvId, pConvType, pLatestMsg, pReadCursor);
                        } else {
                            ChatLog.d(Const.BUSINESS, pConvId + " add pending record");
                            PendingRecord record = new PendingRecord();
                            record.mConversationId = pConvId;
                            record.mConvType = pConvType;
                            record.mMessage = pLatestMsg;
                            record.mReadCursor = pReadCursor;
                            mPendingRecords.add(record);
                        }
                    }
                }
            } else {
                // Creates the local conversation from the group's gid as a group-member
                // conversation, letting completion go ahead.
                conversation = ConversationManager.getInstance().createConversation(pConvId, String.valueOf(group.getGid()), pConvType, MessageEntity.GROUP_MEMBER.getValue());
            }
        }
        return conversation;
    }

    /**
     * 挂起的记录
     */
    private static class PendingRecord {
        private String mConversationId;
        private int mConvType;
        private IReceivedMessage mMessage;
        private long mReadCursor;

        /**
         * 构造方法
         */
        private PendingRecord() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * 发送请求
     * @param pConversation 会话id
     * @param pMsgId 请求开始消息id(结果是[msgId-pCount+1,msgId])
     * @param pCount 请求最多条数
     */
    void sendRequest(String pConversation, long pMsgId, int pCount) {
        if (mSubscription == null) {
            initSubscription();
        }
        BigConvCompleteRecord record = getOrCreate(pConversation);
        // Repeated requests are filtered by the record's CompleteRequest; the query goes out only
        // when it accepts the call.
        if (record.isRequestValid(pMsgId, pCount)) {
            ChatLog.d(Const.BUSINESS, pConversation + " send request:id=" + pMsgId + ",pCount=" + pCount);
            IMCore.instance.getQueryService().getConvHistoryMessage(pConversation, pMsgId, pCount, 6);
        }
    }

    /**
     * 初始化数据订阅
     */
    private void initSubscription() {
        mSubscription = CloudMessagePublishSubject.INSTANCE.getQueryObservable().subscribe(new Subscriber<CloudMessage.QueryHistoryResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ChatLog.d(Const.BUSINESS, "complete error:" + e.getMessage());
                ThrowableExtension.printStackTrace(e);
                ErrorUtils.uploadError("bigConvComplete", 1, e.getMessage(), e);
            }

            @Override
            public void onNext(CloudMessage.QueryHistoryResult pQueryHistoryResult) {
                // Responses end without further work when the result is null, the conversation has
                // no cached record, maxMsgId is negative, no request was ever sent, the request is
                // already finished, or the range falls outside what was asked.
                if (pQueryHistoryResult == null) {
                    ChatLog.d(Const.BUSINESS, "complete data finished: null query result");
                } else {
                    String conversationId = pQueryHistoryResult.conversationId;
                    BigConvCompleteRecord record = mRecordMap.get(conversationId);
                    if (record == null) {
                        //不是大会话类型
                        ChatLog.d(Const.BUSINESS, "not a big conversation");
                    } else {
                        if (pQueryHistoryResult.maxMsgId < 0) {
                            //无更多数据
                            ChatLog.d(Const.BUSINESS, conversationId + " complete data finish:no more data response");
                        } else {
                            CompleteRequest request = record.getRequest();
                            if (request == null) {
                                //从未发起补齐请求,不会有任何的响应
                                ChatLog.d(Const.BUSINESS, conversationId + " never send any complete request");
                            } else if (request.isFinished()) {
                                ChatLog.d(Const.BUSINESS, conversationId + " complete already finished");
                            } else {
                                // Expected range is [msgId - count + 1, msgId]. For example, msgId
                                // 1000 with count 20 accepts only results inside 981 to 1000.
                                long expectMin = request.getMsgId() - request.getCount() + 1;//期望消息结果的范围minId-maxId
                                if (pQueryHistoryResult.minMsgId >= expectMin && pQueryHistoryResult.maxMsgId <= request.getMsgId()) {
                                    //设置数据已读
                                    List<IMMessage> needSave = new ArrayList<>();
                                    for (IMessage message : pQueryHistoryResult.messages) {
                                        ((IMMessage)message).removeExt("FROM_SEARCH");
                                        ((IMMessage)message).setRead(message.getMsgId() <= record.getReadCursor());
                                        MessageTools.processAndCheckSave(needSave, (IMMessage)message);
                                    }
                                    //保存消息
                                    MessageTools.saveBatch(conversationId, needSave);
                                    //保存记录
                                    onMessageReceived(conversationId, pQueryHistoryResult.minTime, pQueryHistoryResult.maxMsgId, pQueryHistoryResult.minMsgId);
                                    //获取结果了则继续下一批
                                    if (pQueryHistoryResult.minTime == 0) {
                                        ChatLog.d(Const.BUSINESS, conversationId + " complete data finish:min time is 0");
                                    } else {
                                        ChatLog.d(Const.BUSINESS, conversationId + " continueComplete:time=" + pQueryHistoryResult.minTime + ",maxId="
                                        + pQueryHistoryResult.maxMsgId + ",minId=" + pQueryHistoryResult.minMsgId);
                                        BigConvCompleteRecord record1 = mRecordMap.get(conversationId);
                                        record1.startComplete();
                                    }
                                } else {
                                    ChatLog.d(Const.BUSINESS, conversationId + " receive a in valid response:expect[" + expectMin + "-" + request.getMsgId()
                                    + "],received[" + pQueryHistoryResult.minMsgId + "-" + pQueryHistoryResult.maxMsgId + "]");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取结果
     * @param pConversationId 会话id
     * @return 补齐记录结果
     */
    @NonNull
    private synchronized BigConvCompleteRecord getRecord(String pConversationId) {
        // Synchronized so that two threads cannot both load or create a record for one
        // conversation. The lookup order is cache, then database, then a new empty record, and
        // whichever is found is cached.
        BigConvCompleteRecord record = mRecordMap.get(pConversationId);
        if (record == null) {
            record = CompleteRecordDbOperator.getCompleteRecord(pConversationId);
            if (record == null) {
                record = new BigConvCompleteRecord();
                record.setConversationId(pConversationId);
            }
            mRecordMap.put(pConversationId, record);
        }
        return record;
    }

    /**
     * 消息已接收
     * @param pConversationId 会话id
     * @param pMinTime 消息时间
     * @param pMaxId 最大id
     * @param pMinId 最小id
     */
    void onMessageReceived(String pConversationId, long pMinTime, long pMaxId, long pMinId) {
        if (pConversationId != null) {
            saveSegment(pConversationId, pMinTime, pMaxId, pMinId);
        }
    }

    /**
     * 保存区段信息
     * @param pConvId 会话id
     * @param pMinTime 消息时间
     * @param pMaxId 最大id
     * @param pMinId 最小id
     */
    private void saveSegment(String pConvId, long pMinTime, long pMaxId, long pMinId) {
        BigConvCompleteRecord record = getOrCreate(pConvId);
        // Like startComplete, the segment keeps only the high 32 bits of the time.
        MessageSegment segment = new MessageSegment(pMinId, pMaxId, pMinTime >> 32);
        //添加异常上传
        if (pMaxId > Integer.MAX_VALUE || pMinId > Integer.MAX_VALUE) {
            Log.e(Const.BUSINESS, segment.toString());
            String stack = LogUtils.printInvokeStack(Const.BUSINESS, 15) + "\ntime=" + pMinTime;
            IMSharedPreferenceUtils.saveString(Const.BUSINESS, stack);
        }
        // Adds and persists only ranges not already covered, which avoids a database write for
        // repeated responses.
        if (!record.contains(segment)) {
            String ori = record.toString();
            String newSegment = segment.toString();
            record.addSegment(segment);
            ChatLog.d(Const.BUSINESS, pConvId + " saveSegment:ori=" + ori + ",add:[" + newSegment + "],now:" + record);
            CompleteRecordDbOperator.saveCompleteRecord(record);
        }
    }

    @Override
    public void onDestroy() {
        ChatLog.d(Const.BUSINESS, "onDestroy");
        mRecordMap.clear();
        RxJavaUtils.doUnsubscribe(mSubscription);
    }

    /**
     * 消息是否存在
     * @param pConversationId 会话id
     * @param pMsgId 消息id
     * @return 消息存在返回true,否则返回false
     */
    boolean exist(@NonNull String pConversationId, long pMsgId) {
        BigConvCompleteRecord record = getOrCreate(pConversationId);
        // A single-id segment with time 0 serves only as a probe for containment.
        return record.contains(new MessageSegment(pMsgId, pMsgId, 0));
    }

    /**
     * 获取补齐记录，不存在则创建
     * @param pConversationId 会话标识
     * @return 补齐记录
     */
    @NonNull
    private BigConvCompleteRecord getOrCreate(@NonNull String pConversationId) {
        // The cache lookup runs without the lock; only a miss goes through the synchronized
        // getRecord.
        BigConvCompleteRecord record = mRecordMap.get(pConversationId);
        if (record == null) {
            record = getRecord(pConversationId);
        }
        return record;
    }

    /**
     * 消息补齐结束
     * @param pConversationId 会话id
     */
    void notifyFinish(String pConversationId) {
        if (pConversationId != null) {
            // Reads only the cache, so finishing never creates or loads a record.
            BigConvCompleteRecord record = mRecordMap.get(pConversationId);
            if (record != null) {
                record.onFinish();
            }
        }
    }
}
