/*
 * Declares cloud history operations. The two Observable methods fetch pages of history
 * asynchronously as QueryHistoryResult. The two search methods run keyword searches between begin
 * and end bounds, return message lists directly, and may throw DaoException.
 */
package com.nd.android.coresdk.business.cloudMessage;

import android.support.annotation.Keep;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;

/**
 * Desc：云端消息处理类
 * <p>
 */
@Keep
public interface CloudMessage extends IBusiness {
    Observable<QueryHistoryResult> getHistoryMessages(long fromTime, int count);

    List<IMessage> searchHistoryMessage(String key, long fromTime, int seq, String begin, String end) throws DaoException;

    List<IMessage> searchAgentHistoryMessage(String uri, String key, long fromTime, int seq, String begin, String end) throws DaoException;



    Observable<QueryHistoryResult> getAgentHistoryMessages(String uri, long fromTime, int count, int tag);

    /**
     * A page of history messages with its id and time bounds and the conversation id it belongs
     * to. toString prints only the two id bounds and the conversation id, never the messages or
     * minTime.
     */
    class QueryHistoryResult {
        public long maxMsgId;
        public long minMsgId;
        public long minTime;
        public List<IMessage> messages;
        public String conversationId;

        @Override
        public String toString() {
            return "QueryHistoryResult{maxMsgId=" + maxMsgId + ", minMsgId=" + minMsgId + ", conversationId='" + conversationId + "'}";
        }
    }


}
