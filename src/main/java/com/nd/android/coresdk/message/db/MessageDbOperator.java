/*
 * Static data access for chat messages, all kept in the single "messages" table and filtered by
 * conversationId. Writes go through saveOrUpdate, saveMessageOnReceived or update, and receive and
 * delete paths keep MessageSearchDb in step. Read-state and conversation-migration methods run raw
 * SQL built with escapeSql. Reads build a Selector and go through getFirstMessageFromSelector or
 * getMessageListBySelector. The messages they return pass through processMessage, which runs
 * initData and then each IMessageProcessor loaded at class initialization.
 */
package com.nd.android.coresdk.message.db;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.pool.DeletedMessagePool;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * 消息操作工具类
 * saveMessageOnReceived 在接收到消息时使用,该方法会检查是否为重复消息
 * saveOrUpdate 根据主键执行save or update
 * isAbandon 执行查询判断当前消息是否早已入库
 */
public class MessageDbOperator {

    /**
     * Filled once by the static block, in service-loader order; processMessage applies the
     * processors in that order, each one receiving the previous one's result.
     */
    private final static List<IMessageProcessor> messageProcessors = new ArrayList<IMessageProcessor>();

    static {
        for (Iterator iterator = AnnotationServiceLoader.load(IMessageProcessor.class).iterator(); iterator.hasNext(); ) {
            IMessageProcessor processor = (IMessageProcessor) iterator.next();
            messageProcessors.add(processor);
        }
    }

    private MessageDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加或更新一条消息
     */
    public static boolean saveOrUpdate(IMMessage message) {
        boolean result = false;
        if (message != null && !TextUtils.isEmpty(message.getConversationId())) {
            // A message not meant for storage, or whose local id is in the deleted pool, is
            // skipped but still reported as success, so callers don't treat it as an error.
            if (!message.isSaveDb() || Instance.get(DeletedMessagePool.class).contains(message.getLocalMsgID())) {
                return true;
            }
            message.pack();
            DbUtils db = IMDbUtils.createDefaultIM();
            try {
                // A DbException is logged and reported, never thrown; the caller only sees false.
                db.saveOrUpdate(message, getTableName(message.getConversationId()));
                result = true;
            } catch (DbException e) {
                e.printStackTrace();
                ErrorUtils.uploadError("saveOrUpdate message", Log.DEBUG, "saveOrUpdate message error:" + message.getDebugString() + "," + e.getMessage(), e);
            }
        }
        return result;
    }

    public static boolean saveMessageOnReceived(IMMessage message, DbUtils db) throws DbException {
        // true means no error occurred, not that a row was written: a message not meant for
        // storage or with no conversation also returns true. Only a null message or db gives
        // false, and a DbException reaches the caller.
        boolean result = true;
        if (message == null || db == null) {
            result = false;
        } else {
            if(message.isSaveDb()&&!TextUtils.isEmpty(message.getConversationId())) {
                String replaceId = message.getReplaceId();
                // A stored row with the same replaceId in this conversation is overwritten by
                // reusing its local id, so an edit of the message stored as L1 keeps L1. A
                // BoxMessageBody that doesn't need its time replaced also keeps the old time, read
                // flag and msgId, so the row keeps its place in time order and its read state.
                IMMessage existMessage = getReplaceMessage(message.getConversationId(),replaceId);
                if (existMessage != null) {
                    boolean replace = true;
                    if (message.getBody() instanceof BoxMessageBody) {
                        BoxMessageBody body = (BoxMessageBody) message.getBody();
                        replace = body.isNeedReplaceTime();
                    }
                    message.setLocalMessageId(existMessage.getLocalMsgID());
                    if (!replace) {
                        message.setTime(existMessage.getTime());
                        message.setRead(existMessage.isRead());
                        message.setMsgId(existMessage.getMsgId());
                    }
                }
                saveReceivedMessage(message, db);
            }
        }
        return result;
    }

    private static void saveReceivedMessage(IMMessage message, DbUtils db) throws DbException {
        int flag = message.getRecallFlag();
        // Recall flags 5 and 2 remove the message from the search store; any other flag indexes
        // it. The row is then written with the caller's db.
        if (flag == 5 || flag == 2) {
            MessageSearchDb.delete(message.getLocalMsgID());
        } else {
            MessageSearchDb.saveMessage(message);
        }
        db.saveOrUpdateWithNoTransaction(message, getTableName(message.getConversationId()));
    }

    /**
     * Static and set once the "messages" table has been found; until then isAbandon returns false
     * without running the query.
     */
    private static boolean tableChecked = false;

    /**
     * 判断消息是否已经存在
     */
    public static boolean isAbandon(String sql) {
        // The caller supplies the whole query; any returned row means the message is already
        // stored. An empty sql or a DbException gives false.
        boolean result = false;
        if (!TextUtils.isEmpty(sql)) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            try {
                if (!tableChecked) {
                    if (IMDbUtils.isTableExist(dbUtils.getDatabase(), "messages")) {
                        tableChecked = true;
                    } else {
                        return result;
                    }
                }
                Cursor cursor = dbUtils.execQuery(sql);
                if (cursor != null) {
                    result = cursor.getCount() > 0;
                    cursor.close();
                }
            } catch (DbException e) {
                e.printStackTrace();
                ErrorUtils.logger("abandon message", e);
            }

        }
        return result;
    }

    public static boolean setAllMessageRead(String conversationId) {
        // Returns false for an empty id, a missing database or a DbException.
        boolean flag = true;
        if (TextUtils.isEmpty(conversationId)) {
            flag = false;
        }
        DbUtils dbUtils = null;
        if (flag) {
            dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils == null) {
                flag = false;
            }
        }
        if (flag) {
            try {
                //get last message;
                IMMessage message = (IMMessage) dbUtils.findFirst(
                        Selector.from(IMMessage.class, "messages").where("conversationId", "=", conversationId)
                                .and("isRead", "=", 0).orderBy("time", true), "messages");
                // Only the newest unread message is passed to the message service, then every row
                // of the conversation is flagged read in one statement. When nothing is unread,
                // nothing changes and the result is still true.
                if (message != null) {
                    IMCore.instance.getMessageService().markMessageRead(processMessage(message));
                    dbUtils.execNonQuery("update messages set isRead = 1" +
                            " where conversationId = '" + escapeSql(conversationId) + "'");
                }
            } catch (DbException e) {
                flag = false;
                ErrorUtils.logger("setAllMessageRead", e);
            }
        }
        return flag;
    }

    /**
     * 同步已读消息,修改本地数据库isRead flag
     *
     * @param conversationId 被同步已读的消息所在会话ID
     * @param maxMsgId       需设置为已读的最大消息msgId
     */
    public static boolean syncMessageRead(String conversationId, long maxMsgId, DbUtils dbUtils) {
        boolean result = false;
        // Only a null conversation id is rejected; an empty one still runs the update. The
        // caller's db is used when given, otherwise the default database.
        if (conversationId != null) {
            DbUtils tempDb = dbUtils;
            if (tempDb == null) {
                tempDb = IMDbUtils.createDefaultIM();
            }
            try {
                String tableName = getTableName(conversationId);
                StringBuilder sb = new StringBuilder();
                // msgId < maxMsgId + 1 is the same as msgId <= maxMsgId. With maxMsgId 100, unread
                // rows up to msgId 100 become read and msgId 101 stays unread.
                sb.append("update ").append(tableName).append(" set isRead = 1").append(" where isRead = 0")
                        .append(" and msgId < ").append(maxMsgId + 1).append(" and conversationId = '")
                        .append(escapeSql(conversationId)).append("'");
                tempDb.execNonQuery(sb.toString());
                result = true;
            } catch (DbException e) {
                ErrorUtils.logger("syncMessageRead", e);
            }

        }
        return result;
    }

    /**
     * 删除指定消息
     */
    public static boolean deleteMessage(IMMessage localMessageId) {
        boolean result = false;
        if (localMessageId != null) {
            DbUtils db = IMDbUtils.createDefaultIM();
            try {
                String conversationId = localMessageId.getConversationId();
                String tableName = getTableName(conversationId);
                // The row and its search-store entry are removed together; result is true only
                // when neither step threw.
                db.delete(localMessageId, tableName);
                MessageSearchDb.delete(localMessageId.getLocalMsgID());
                result = true;
            } catch (DbException e) {
                ErrorUtils.logger("delete message", e);
            }
        }
        return result;
    }

    /**
     * 删除指定conversation的全部消息
     */
    public static boolean deleteAllMessage(String conversationId) {
        boolean result = false;
        if (!TextUtils.isEmpty(conversationId)) {
            DbUtils db = IMDbUtils.createDefaultIM();
            try {
                String tableName = getTableName(conversationId);
                // Deletes every row of the conversation and then its search-store entries.
                db.delete(IMMessage.class, WhereBuilder.b("conversationId", "=", conversationId), tableName);
                MessageSearchDb.deleteAll(conversationId);
                result = true;
            } catch (DbException e) {
                ErrorUtils.logger("delete all message", e);
            }
        }
        return result;
    }

    /**
     * 获取早于指定时间的messages，time为0时从最新的消息开始
     */
    public static List<IMMessage> getEarlierMessages(String conversationId, long time, int count) {
        List<IMMessage> messageList = new ArrayList<>();

        // A count below 1 returns an empty list without querying.
        if (count >= 1) {
            // time 0 means no upper bound, so time 0 with count 20 returns the 20 newest messages;
            // otherwise only messages strictly earlier than time qualify.
            if (time == 0) {
                time = Long.MAX_VALUE;
            }
            // Rows with an empty rawMessage are excluded, and the newest-first order plus the
            // limit picks the count messages closest to time.
            Selector selector = Selector.from(IMMessage.class, getTableName(conversationId)).where("time", "<", time)
                    .and("rawMessage", "<>", "")
                    .and("conversationId", "=", conversationId)
                    .orderBy("time", true).limit(count);
             messageList = getMessageListBySelector(selector);
        }
        return messageList;
    }


    /**
     * 获取不早于指定时间的messages，count大于0时限制数量
     */
    public static List<IMMessage> getLaterMessages(String conversationId, long time, int count) {
        // The lower bound is inclusive and results come oldest first; a count of 0 or less returns
        // every match.
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId)).where("time", ">=", time)
                .and("rawMessage", "<>", "")
                .and("conversationId", "=", conversationId)
                .orderBy("time", false);
         if(count>0){
             selector = selector.limit(count);
        }
        return getMessageListBySelector(selector);
    }

    private static IMMessage processMessage(IMMessage message) {
        if (message != null) {

            // initData runs before the body check. A message whose body is still null is dropped
            // as null; otherwise each processor may replace the message.
            message.initData();
            if (message.getBody() == null) {
                Log.e("messageDb", "message body is null");
                message = null;
            } else {
                for (IMessageProcessor processor : messageProcessors) {
                    message = processor.afterReadFromDb(message);
                }

            }
        }
        return message;
    }

    /**
     * 获取最新的消息
     */
    public static IMMessage getLatestMessage(String conversationId) {
        List<IMMessage> list = getEarlierMessages(conversationId, 0, 1);
        IMMessage message = null;
        if (list != null && list.size() != 0) {
            message = list.get(0);
            // A conversation id mismatch is only reported; the message is still returned.
            if (message != null && (!message.getConversationId().equals(conversationId))) {
                ErrorUtils.uploadError("coresdk-impl", Log.DEBUG, "conversation id not matched:" +
                        "output = 【" + message.getConversationId() + "," + message.getInboxMsgId() + "】, input = " + conversationId);
            }
        }
        return message;
    }

    /**
     * 根据本地Id获取消息体
     */
    public static IMMessage getMessageByLocalMsgId(String conversationId, String messageId) {
        IMMessage message = null;
        if (!TextUtils.isEmpty(messageId)) {
            Selector selector = Selector.from(IMMessage.class, getTableName(conversationId)).where("localMsgId", "=", messageId);
            // With an empty conversation id, the lookup by local id spans all conversations.
            if (!TextUtils.isEmpty(conversationId)) {
                selector.and("conversationId", "=", conversationId);
            }
            message = getFirstMessageFromSelector(selector);
            message = processMessage(message);
        }
        return message;
    }

    public static IMMessage getMessageByTime(String conversationId, long time) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }

        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId)).where("time", "=", time)
                .and("conversationId", "=", conversationId);
        return processMessage(getFirstMessageFromSelector(selector));
    }

    /**
     * 根据msgId获取消息
     */
    public static IMMessage getMessageByMsgId(String conversationId, long msgId) {
        IMMessage message = null;
        // An empty conversation id or a msgId below 1 gives null without a query.
        if (!TextUtils.isEmpty(conversationId) && msgId >= 1) {
            Selector selector = Selector.from(IMMessage.class, getTableName(conversationId)).where("msgId", "=", msgId)
                    .and("conversationId", "=", conversationId);
            message = getFirstMessageFromSelector(selector);
            message = processMessage(message);
        }
        return message;
    }

    private static String getTableName(String conversationId) {
        // The argument is ignored and every conversation shares the "messages" table, which is why
        // each query also filters on conversationId.
        return "messages";
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles single quotes so the value can sit inside a '...' SQL literal; for example a'b
        // becomes a''b, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 检查指定会话是否存在消息
     */
    public static boolean hasMessage(String conversationId) {
        boolean has = false;
        if (!TextUtils.isEmpty(conversationId)) {
            DbUtils db = IMDbUtils.createDefaultIM();
            try {
                String tableName = getTableName(conversationId);
                Selector selector = Selector.from(IMMessage.class, tableName).where("conversationId", "=", conversationId);
                long count = db.count(selector, tableName);
                if (count > 0) {
                    has = true;
                }
            } catch (DbException e) {
                ErrorUtils.logger("hasMessage", e);
            }
        }
        return has;
    }

    /**
     * 根据replaceId查询消息
     */
    public static IMMessage getReplaceMessage(String conversationId, String replaceId) {
        IMMessage message = null;
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            if (!TextUtils.isEmpty(replaceId)) {
                String tableName = getTableName(conversationId);
                try {
                    // An empty replaceId gives null; query errors are printed and also give null.
                    Selector selector = Selector.from(IMMessage.class, tableName).where("replaceId", "=", replaceId)
                            .and("conversationId", "=", conversationId);
                    message = (IMMessage) db.findFirst(selector, tableName);
                    message = processMessage(message);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }

        return message;
    }

    /**
     * 迁移会话
     */
    public static boolean resetMessageConversationId(String oldConversationId, String newConversation) {
        boolean success = false;
        if (!TextUtils.isEmpty(oldConversationId) && !TextUtils.isEmpty(newConversation)) {
            DbUtils db = IMDbUtils.createDefaultIM();
            try {
                // Moves every row of the old conversation to the new id in one statement; the
                // result is false for empty ids or a DbException.
                db.execNonQuery("update messages set conversationId = '" + escapeSql(newConversation) + "' "
                        + "where conversationId = '" + escapeSql(oldConversationId) + "'");
                success = true;
            } catch (DbException e) {
                ErrorUtils.logger("resetMessageConversationId", e);
            }
        }
        return success;
    }

    public static boolean resetMessageConversationIdAndMsgId(String oldConversationId, String newConversation) {
        boolean success = false;
        if (!TextUtils.isEmpty(oldConversationId) && !TextUtils.isEmpty(newConversation)) {
            DbUtils db = IMDbUtils.createDefaultIM();
            try {
                // Also negates each moved msgId, so 42 becomes -42. Afterwards getMessageByMsgId,
                // which needs msgId >= 1, and unread queries with a non-negative maxReadMsgId no
                // longer match these rows.
                db.execNonQuery("update messages set conversationId = '" + escapeSql(newConversation) + "' " +
                        ", msgId = msgId * -1 where conversationId = '" + escapeSql(oldConversationId) + "'");
                success = true;
            } catch (DbException e) {
                ErrorUtils.logger("resetMessageConversationIdAndMsgId", e);
            }
        }
        return success;
    }

    /**
     * 根据msgSeq查询消息
     */
    public static IMMessage getMessageByMsgSeq(String conversationId, long msgSeq) {
        IMMessage message = null;
        // A msgSeq below 1 gives null; an empty conversation id searches all conversations.
        if (msgSeq >= 1) {
            Selector selector = Selector.from(IMMessage.class, "messages").where("msgSeq", "=", msgSeq);
            if (!TextUtils.isEmpty(conversationId)) {
                selector.and("conversationId", "=", conversationId);
            }
            message = getFirstMessageFromSelector(selector);
            message = processMessage(message);
        }
        return message;
    }

    /**
     * Returns the raw row, or null on a missing database or a DbException; callers run
     * processMessage themselves.
     */
    private static IMMessage getFirstMessageFromSelector(Selector selector) {
        IMMessage message = null;
        if (selector != null) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils != null) {
                try {
                    message = (IMMessage) dbUtils.findFirst(selector, "messages");
                } catch (DbException e) {
                    ErrorUtils.logger("getMessageBySelector", e);
                }
            }
        }
        return message;
    }

    /**
     * Loads all matching rows, processes each one and drops those that become null, keeping
     * database order. Along the way it groups messages by msgId so that any msgId seen more than
     * once can be reported with each copy's debug string and origin.
     */
    public static List<IMMessage> getMessageListBySelector(Selector selector) {
        List<IMMessage> resultList = new ArrayList<>();
        if (selector != null) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils != null) {
                try {
                    List<IMMessage> msgList = dbUtils.findAll(selector, "messages");
                    if (msgList != null) {
                        List<MsgRecord> recordList = new ArrayList<>();
                        for (int i = 0, size = msgList.size(); i < size; i++) {
                            IMMessage message = processMessage(msgList.get(i));
                            if (message != null) {
                                MsgRecord record = new MsgRecord(message);
                                int index = recordList.indexOf(record);
                                if (index > -1) {
                                    recordList.get(index).addMessage(message);
                                } else {
                                    recordList.add(record);
                                }
                                resultList.add(message);
                            }
                        }
                        // Only groups of two or more produce text, so a report is uploaded only
                        // when duplicates exist.
                        if (!recordList.isEmpty()) {
                            StringBuilder sb = new StringBuilder("");
                            for (MsgRecord record : recordList) {
                                sb.append(record.toString());
                            }
                            String msg = sb.toString();
                            if (msg.length() > 0) {
                                sb.append(",user=").append(IMSDKGlobalVariable.getCurrentUri());
                                ErrorUtils.uploadError("coresdk-impl", Log.VERBOSE, "exist duplicated messages:" + msg);
                            }
                        }
                    }
                } catch (DbException e) {
                    ErrorUtils.logger("getMessageListBySelector", e);
                }
            }
            // The integrity check runs after every non-null selector, even when the database was
            // missing or the query failed.
            MessageTableChecker.integrityCheck();
        }
        return resultList;
    }

    /**
     * Groups messages by msgId. equals and hashCode use msgId alone, so recordList.indexOf finds
     * the group created by an earlier message with the same msgId.
     */
    private static class MsgRecord {
        final long msgId;
        final List<IMMessage> messages = new ArrayList<>();

        MsgRecord(@Nonnull IMMessage message) {
            this.msgId = message.getMsgId();
            addMessage(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        void addMessage(IMMessage message) {
            messages.add(message);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MsgRecord record = (MsgRecord) o;

            return msgId == record.msgId;

        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int the same way Long.hashCode does.
            return (int) (msgId ^ (msgId >>> 32));
        }

        @Override
        public String toString() {
            String result = "";
            // A group with a single message renders as empty text, so it adds nothing to the
            // duplicate report.
            if (messages.size() < 2) {
                return result;
            }
            StringBuilder sb = new StringBuilder();
            for (IMMessage message : messages) {
                sb.append("[").append(message.getDebugString()).append(",origin=").append(message.getMessageOrigin()).append("],");
            }
            return sb.toString();
        }
    }


    /**
     * 获取指定消息之后的所有未读消息
     */
    public static List<IMMessage> getAllUnreadMessage(String conversationId, long maxReadMsgId) {
        // Newest first; uses the same unread rules as getUnreadMessageCount.
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId)).where(unreadCondition(conversationId, maxReadMsgId))
                .orderBy("time", true);
        return getMessageListBySelector(selector);
    }

    /**
     * 获取指定消息之后未读消息数量
     */
    public static int getUnreadMessageCount(String conversationId, long maxReadMsgId) {

        int result = 0;
        // An empty conversation id or a DbException yields 0.
        if (!TextUtils.isEmpty(conversationId)) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            try {
                String tableName = getTableName(conversationId);
                Selector selector = Selector.from(IMMessage.class, tableName).where(unreadCondition(conversationId, maxReadMsgId));
                result = (int) dbUtils.count(selector, tableName);
            } catch (DbException e) {
                ErrorUtils.logger("getUnreadMessageCount", e);
            }
        }
        return result;
    }

    /**
     * A message is unread when its rawMessage is non-empty, its recall_flag isn't 5, it wasn't
     * sent by the current user, its msgId is above maxReadMsgId (100 counts 101 and later) and it
     * is in this conversation.
     */
    private static WhereBuilder unreadCondition(String conversationId, long maxReadMsgId) {
        return WhereBuilder.b("rawMessage", "<>", "")
                .and("recall_flag", "<>", 5)
                .and("sender", "<>", IMSDKGlobalVariable.getCurrentUri())
                .and("msgId", ">", maxReadMsgId)
                .and("conversationId", "=", conversationId);
    }

    public static List<IMMessage> getAllSendingMessage(String conversationId) {
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId)).where("status", "=", 1)
                .and("conversationId", "=", conversationId);
        return getMessageListBySelector(selector);
    }

    public static List<IMMessage> getMessageByIds(List<String> ids) {
        List<IMMessage> ret;
        // An empty id list returns an empty list without querying.
        if (!ArrayUtils.isEmpty(ids)) {
            Selector selector = Selector.from(IMMessage.class, "messages").where("localMsgId", "in", ids)
                    .orderBy("time");
            ret = getMessageListBySelector(selector);
        } else {
            ret = new ArrayList<>();
        }
        return ret;
    }

    public static List<IMMessage> getAllUnSuccessMessage() {
        // Spans all conversations: status 2 or 1, oldest first.
        Selector selector = Selector.from(IMMessage.class, "messages").where("status", "=", 2)
                .or("status", "=", 1).orderBy("time", false);
        return getMessageListBySelector(selector);
    }

    public static boolean update(IMMessage message, String... fields) {
        boolean result = false;
        // Writes only the listed columns to the row matched by localMsgId; a null message, null
        // fields or a message not meant for storage gives false.
        if (message != null && fields != null && message.isSaveDb()) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils != null) {
                try {
                    dbUtils.update(message, WhereBuilder.b("localMsgId", "=", message.getLocalMsgID()), fields);
                    result = true;
                } catch (DbException e) {
                    ErrorUtils.logger("update", e);
                }
            }
        }
        return result;
    }

    public static IMMessage getLatestValidMessage(String conversationId) {
        // Raw expression: status 6 or 3 in this conversation, highest msgid first, so the first
        // row is the newest by msgId. The conversation id is escaped because it is pasted into the
        // literal.
        Selector selector = Selector.from(IMMessage.class, "messages").
                expr(String.format(Locale.getDefault(), " messages.conversationId = '%s' and status in (%d,%d) order by msgid desc",
                        escapeSql(conversationId), 6, 3));
        IMMessage message = getFirstMessageFromSelector(selector);
        message = processMessage(message);
        return message;
    }

}
