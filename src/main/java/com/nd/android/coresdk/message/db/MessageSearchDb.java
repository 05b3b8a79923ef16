package com.nd.android.coresdk.message.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The search index of the user's messages: each message's search text, split into words, in a full-text table of
 * the user's message index database ({@link DefaultFtsDb}), with its conversation and local id.
 */
public class MessageSearchDb {
    private static final String CREATE = "CREATE VIRTUAL TABLE IF NOT EXISTS message_search"
            + " USING fts4(localMsgId, conversationId, time, content, notindexed=localMsgId, notindexed=conversationId, notindexed=time)";
    private static final IFtsDb FTS_DB = new DefaultFtsDb();
    private static SQLiteDatabase sCreatedIn;// the index database the table was last made in (one per user)

    public static void delete(String localMsgId) {
        exec("DELETE FROM message_search WHERE localMsgId = ?", localMsgId);
    }

    public static void deleteAll(String conversationId) {
        exec("DELETE FROM message_search WHERE conversationId = ?", conversationId);
    }

    public static void saveMessage(IMMessage message) {
        String words = FTS_DB.getSpiltText(message.getSearchText());
        delete(message.getLocalMsgID());
        if (!TextUtils.isEmpty(words)) {
            exec("INSERT INTO message_search (localMsgId, conversationId, time, content) VALUES (?, ?, ?, ?)",
                    message.getLocalMsgID(), message.getConversationId(), String.valueOf(message.getTime()), words);
        }
    }

    /**
     * The messages whose text holds each word of the keyword, the latest first, in one conversation or (null) in all:
     * pairs of conversation id and local message id.
     */
    public static List<String[]> search(String keyword, String conversationId) {
        List<String[]> found = new ArrayList<>();
        String words = FTS_DB.getSpiltText(keyword);
        if (TextUtils.isEmpty(words)) {
            return found;
        }
        Cursor cursor = null;
        try {
            createTable();
            String match = "\"" + words.replace(" ", "\" \"") + "\"";
            cursor = conversationId == null
                    ? FTS_DB.execQuery("SELECT conversationId, localMsgId FROM message_search WHERE content MATCH ?"
                    + " ORDER BY CAST(time AS INTEGER) DESC", new String[]{match})
                    : FTS_DB.execQuery("SELECT conversationId, localMsgId FROM message_search WHERE content MATCH ?"
                    + " AND conversationId = ? ORDER BY CAST(time AS INTEGER) DESC", new String[]{match, conversationId});
            while (cursor != null && cursor.moveToNext()) {
                found.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } catch (Exception e) {
            ErrorUtils.logger("search messages", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    /** Makes the table once per index database, not before every statement. */
    private static synchronized void createTable() throws DbException {
        DbUtils dbUtils = IMDbUtils.createMessageIndex();
        if (dbUtils != null && dbUtils.getDatabase() != sCreatedIn) {
            FTS_DB.execNonQuery(CREATE);
            sCreatedIn = dbUtils.getDatabase();
        }
    }

    private static void exec(String sql, String... args) {
        try {
            createTable();
            FTS_DB.execNonQuery(sql, args);
        } catch (Exception e) {
            ErrorUtils.logger("message search index", e);
        }
    }
}
