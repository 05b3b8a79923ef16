// Stand-in for ConversationDbOperator of the maker's IM SDK, absent from the sources: the conversations kept
// in the signed-in user's IM database.
package com.nd.android.coresdk.conversation.db;

import android.util.Log;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;

import java.util.ArrayList;
import java.util.List;

public class ConversationDbOperator {
    private static final String TAG = "ConversationDbOperator";

    public static void saveOrUpdateConversation(IMConversationImpl conversation) {
        if (conversation != null) {
            saveOrUpdateConversation(conversation.getBean());
        }
    }

    public static void saveOrUpdateConversation(ConversationBean bean) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null || bean == null) {
            return;
        }
        try {
            dbUtils.saveOrUpdate(bean);
        } catch (RuntimeException e) {
            Log.w(TAG, "saveOrUpdateConversation", e);
        }
    }

    /** Saves inside a transaction the caller already holds. */
    public static void saveOrUpdateWithoutTransaction(DbUtils dbUtils, IMConversationImpl conversation) {
        if (dbUtils == null || conversation == null) {
            return;
        }
        dbUtils.saveOrUpdateWithNoTransaction(conversation.getBean(), ConversationBean.TABLE_NAME);
    }

    public static void deleteConversation(String conversationId) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null || conversationId == null) {
            return;
        }
        try {
            for (ConversationBean bean : getConversationsBySelector(Selector.from(ConversationBean.class)
                    .where(ConversationBean.COLUMN_CONVERSATION_ID, "=", conversationId)
                    .or(ConversationBean.COLUMN_LOCAL_CONVERSATION_ID, "=", conversationId))) {
                dbUtils.delete(bean);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "deleteConversation", e);
        }
    }

    public static List<ConversationBean> getAllConversations() {
        return getConversationsBySelector(Selector.from(ConversationBean.class).orderBy("lastMsgTime", true));
    }

    /** The ids of the conversations with unread messages. */
    public static List<String> getAllConversationWithUnreadMessage() {
        List<String> ids = new ArrayList<>();
        for (ConversationBean bean : getConversationsBySelector(Selector.from(ConversationBean.class)
                .where(ConversationBean.COLUMN_UNREAD_COUNT, ">", 0))) {
            ids.add(bean.getConversationId());
        }
        return ids;
    }

    public static List<ConversationBean> getConversationsBySelector(Selector selector) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null) {
            return new ArrayList<>();
        }
        try {
            List<ConversationBean> found = dbUtils.findAll(selector);
            return found == null ? new ArrayList<ConversationBean>() : found;
        } catch (RuntimeException e) {
            Log.w(TAG, "getConversationsBySelector", e);
            return new ArrayList<>();
        }
    }
}
