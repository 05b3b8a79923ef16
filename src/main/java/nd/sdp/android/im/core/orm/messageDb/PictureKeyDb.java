/*
 * Stores picture and video index rows in the pictures table and answers the queries that
 * PictureKeyTableOperator makes on them. The list queries join pictures to messages on pictureId
 * equal to localMsgId within one conversation, so a picture row without a matching message is not
 * returned, and msgContentType falls back to the message's contentType when the picture row has
 * none. Ids placed in raw SQL go through escapeSql first. Caught failures are printed and yield an
 * empty list, null or -1.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.orm.CommonIMDbOperator;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

final class PictureKeyDb extends CommonIMDbOperator<PictureKeyMessage> implements Removable {

    /**
     * The constructor is private, and PictureKeyTableOperator gets the instance through
     * Instance.get(PictureKeyDb.class); mTableName is fixed to pictures for the inherited helpers.
     */
    private PictureKeyDb() {
        mTableName = "pictures";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Doubles single quotes so a value cannot leave its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deletes with a LIKE pattern, so every row whose pictureId contains the local message id is
     * removed, not only an exact match; messages not flagged isSavePictureKey are ignored.
     */
    void deleteByMessage(SDPMessageImpl message) {
        if (null != message && message.isSavePictureKey()) {
            String content = "%" + message.getLocalMsgID() + "%";
            WhereBuilder builder = WhereBuilder.b("pictureId", "like", content);
            deleteByBuilder(builder);
        }
    }

    void deleteByConversationId(String conversationId) {
        if (null != conversationId) {
            WhereBuilder builder = WhereBuilder.b("conversationId", "=", conversationId);
            deleteByBuilder(builder);
        }
    }

    /**
     * Counts pictures in conversation cid whose time is earlier than the time of picture pid,
     * which is pid's zero-based position in ascending time order; for times 10, 20 and 30 with pid
     * at 30 the result is 2. The subquery finds pid in any conversation. Returns 0 when pid is not
     * found and -1 when the query throws.
     */
    int countLaterPictures(String cid, String pid) {
        int laterCount = -1;
        String sql = String.format("select count(1) from pictures p where exists(select 1 from  pictures where pictureId='%s' and p.time<time) and conversationId='%s'", escapeSql(pid), escapeSql(cid));
        try {
            Cursor cursor = mDbUtils.execQuery(sql);
            if (cursor.moveToNext()) {
                laterCount = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return laterCount;
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    private String buildPageQuery(String id, int offset, int count) {
        StringBuilder builder = new StringBuilder();
        builder.append("select p.pictureId, p.conversationId, p.time, p.name, p.url, p.thumb, p.thumbpath, p.path, p.size, p.md5, p.hasorigin, ifnull(p.msgContentType, m.contentType) as msgContentType from pictures p inner join messages m on p.pictureId=m.localMsgId and p.conversationId='");
        builder.append(escapeSql(id) + "'");
        if (count > 0) {
            builder.append(" limit " + count);
        }
        if (offset > 0) {
            if (count <= 0) {
                builder.append(" limit -1");
            }
            builder.append(" offset " + offset);
        }
        return builder.toString();
    }

    @Nullable
    List<PictureKeyMessage> listByConversation(String id) {
        return listPage(id, 0, 0);
    }

    @Nullable
    List<PictureKeyMessage> listPage(String id, int offset, int count) {
        List<PictureKeyMessage> pictureKeys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDbUtils.execQuery(buildPageQuery(id, offset, count));
            PictureKeyMessage temp;
            while (cursor.moveToNext()) {
                temp = CursorUtil.getEntity(mDbUtils, mTableName, cursor, PictureKeyMessage.class);
                if (null != temp) {
                    pictureKeys.add(temp);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }
        return pictureKeys;
    }

    /**
     * Returns the first row with exactly this pictureId, or null when the query throws.
     */
    PictureKeyMessage findByPictureId(String pictureId) {
        PictureKeyMessage key = null;
        try {
            Selector selector = Selector.from(PictureKeyMessage.class);
            selector.where("pictureId", "=", pictureId);
            key = mDbUtils.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * With time > 0 it takes pictures earlier than time, newest first, so the limit keeps the
     * count closest to it; with time 0 or less there is neither a time filter nor an ORDER BY.
     */
    private String buildBeforeQuery(String id, long time, int count) {
        StringBuilder builder = new StringBuilder();
        builder.append("select p.pictureId, p.conversationId, p.time, p.name, p.url, p.thumb, p.thumbpath, p.path, p.size, p.md5, p.hasorigin, ifnull(p.msgContentType, m.contentType) as msgContentType from pictures p inner join messages m on p.pictureId=m.localMsgId and p.conversationId='");
        builder.append(escapeSql(id) + "'");
        if (time > 0) {
            builder.append(" and p.time < '" + time + "' order by p.time desc");
        }
        if (count > 0) {
            builder.append(" limit " + count);
        }
        return builder.toString();
    }

    /**
     * Mirrors buildBeforeQuery: with time > 0 it takes later pictures oldest first, so the limit
     * keeps the count nearest after time.
     */
    private String buildAfterQuery(String id, long time, int count) {
        StringBuilder builder = new StringBuilder();
        builder.append("select p.pictureId, p.conversationId, p.time, p.name, p.url, p.thumb, p.thumbpath, p.path, p.size, p.md5, p.hasorigin, ifnull(p.msgContentType, m.contentType) as msgContentType from pictures p inner join messages m on p.pictureId=m.localMsgId and p.conversationId='");
        builder.append(escapeSql(id) + "'");
        if (time > 0) {
            builder.append(" and p.time > '" + time + "' order by p.time");
        }
        if (count > 0) {
            builder.append(" limit " + count);
        }
        return builder.toString();
    }

    @Nullable
    List<PictureKeyMessage> listBefore(String id, long time, int count) {
        List<PictureKeyMessage> pictureKeys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDbUtils.execQuery(buildBeforeQuery(id, time, count));
            PictureKeyMessage temp;
            while (cursor.moveToNext()) {
                temp = CursorUtil.getEntity(mDbUtils, mTableName, cursor, PictureKeyMessage.class);
                if (null != temp) {
                    pictureKeys.add(temp);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        // The query returns newest first, and reversing gives ascending time: for times 5 to 10
        // with time 9 and count 3 it reads 8, 7, 6 and returns 6, 7, 8.
        Collections.reverse(pictureKeys);
        return pictureKeys;
    }

    @Nullable
    List<PictureKeyMessage> listAfter(String id, long time, int count) {
        List<PictureKeyMessage> pictureKeys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDbUtils.execQuery(buildAfterQuery(id, time, count));
            PictureKeyMessage temp;
            while (cursor.moveToNext()) {
                temp = CursorUtil.getEntity(mDbUtils, mTableName, cursor, PictureKeyMessage.class);
                if (null != temp) {
                    pictureKeys.add(temp);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return pictureKeys;
    }

    /**
     * Moves every picture row of oldCid to newCid in one update statement.
     */
    void updateConversationId(String oldCid, String newCid) {
        String sql = "update " + mTableName + " set conversationId = '" +
                escapeSql(newCid) + "' where conversationId = '" + escapeSql(oldCid) + "'";
        execNonQuery(sql);
    }

}
