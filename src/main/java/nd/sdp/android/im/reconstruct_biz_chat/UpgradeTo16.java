/*
 * A database upgrade from version 15 to 16 that gathers per-conversation extension data from the
 * old storage and saves it into the conversationExt table. It reads draft and pin times from
 * conversation, @ records from the old conversationExt table and flags from noDisturb. Each item
 * is wrapped by addToList in a ConversationExt row keyed by conversation id and extension key. The
 * old conversationExt and noDisturb tables are dropped after reading; conversation is only read.
 * upgrade returns false for a null DbUtils or a DbException and true otherwise.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Up;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库升级,从15-16,
 */
public class UpgradeTo16 implements IDbUpgrade {

    /**
     * Column names read from the old conversation table.
     */
    private static final String COLUMN_DRAFT = "draft";
    private static final String COLUMN_UPTIME = "upTime";
    private static final String COLUMN_ORDER_TIME = "orderTime";

    public UpgradeTo16() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upgrade(DbUtils db) {
        boolean result = false;
        if (null != db) {
            try {
                //将conversation里的draft与uptime,conversationExt与noDisturb
                //转移到conversationExt中
                moveDataToConversationExt(db);
                result = true;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将原来Conversation中的draft,up等信息,以及原来整个conversationExt表及noDisturb表的数据转移到新的表conversationExt中
     *
     * @param dbUtils utils
     * @throws DbException
     */
    private static void moveDataToConversationExt(DbUtils dbUtils) throws DbException {

        SQLiteDatabase db = dbUtils.getDatabase();
        // With a null database nothing is migrated, yet upgrade still returns true.
        if (db != null) {

            List<ConversationExt> oldData = new ArrayList<>();

            //step1: conversation表取数据
            if (IMDbUtils.isTableExist(db, "conversation")) {
                oldData.addAll(getExistExt_DraftAndUp(db));
            }

            //step2: conversationExt表数据
            if (IMDbUtils.isTableExist(dbUtils.getDatabase(), "conversationExt")) {
                // This step drops the old conversationExt table before step 4 saves into a table
                // of the same name, so the order must hold. Saving first would put new rows into
                // the old table, which this step would then read and drop.
                oldData.addAll(getExistExt_AT(db));
            }

            //step3: noDisturb表取数据
            if (IMDbUtils.isTableExist(dbUtils.getDatabase(), "noDisturb")) {
                oldData.addAll(getExistExt_NoDisturb(db));
            }

            //step4: 给新table insert数据
            if (!oldData.isEmpty()) {
                // saveAll is skipped when no old data qualified.
                dbUtils.saveAll(oldData, "conversationExt");
            }

        }
    }


    /**
     * 得到原来表 noDisturb 中的数据, 然后转化为对应的格式
     *
     * @param db database
     * @return 转移的数据
     */
    private static List<ConversationExt> getExistExt_NoDisturb(SQLiteDatabase db) {

        List<ConversationExt> resultData = new ArrayList<>();

        String sql = "select * from noDisturb";
        Cursor cursor = PlutoSqliteInstrumentation.rawQuery(db,sql, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                //使用conversationId做key
                String conversationId = IMDbUtils.getStringFromCursor(cursor, "conversationId");
                if (!TextUtils.isEmpty(conversationId)) {

                    ConversationExt_NoDisturb ext = new ConversationExt_NoDisturb();
                    String uri = IMDbUtils.getStringFromCursor(cursor, "uri");
                    long time = IMDbUtils.getLongFromCursor(cursor, "time");
                    // The flag column is spelled with capitals as "IsNoDisturb".
                    int isNoDisturb = IMDbUtils.getIntFromCursor(cursor, "IsNoDisturb");

                    //只保存有意义的数据
                    if (!TextUtils.isEmpty(conversationId) && (isNoDisturb != 0)) {
                        ext.initData(uri, isNoDisturb, time);

                        ext.setConversationId(conversationId);
                        addToList(conversationId,ext,resultData);
                    }

                }
            }
            PlutoSqliteInstrumentation.cursorClose(cursor);
            // The table is dropped even when every row was skipped, so its data is only kept
            // through the returned list.
            PlutoSqliteInstrumentation.execSQL(db,"drop table noDisturb");
        }
        return resultData;
    }


    /**
     * 用来返回从就表加表中提取AT信息
     *
     * @param db database
     * @return 转移的表数据
     */
    private static List<ConversationExt> getExistExt_AT(SQLiteDatabase db) {

        List<ConversationExt> resultData = new ArrayList<>();

        String sql = "select * from conversationExt";
        Cursor cursor = PlutoSqliteInstrumentation.rawQuery(db,sql, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                //使用 conversation_id
                String conversation_id = IMDbUtils.getStringFromCursor(cursor, "conversation_id");
                if (!TextUtils.isEmpty(conversation_id)) {

                    //凡是能查出来的数据都是存储有效的
                    ConversationExt_At ext = new ConversationExt_At();

                    //需要将value的string转为Json
                    String value = IMDbUtils.getStringFromCursor(cursor, "value");
                    try {
                        JSONArray AtListJsons = new JSONArray(value);
                        int size = AtListJsons.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = AtListJsons.optJSONObject(i);
                            if (obj != null) {
                                Iterator<String> msgId = obj.keys();

                                //将这些转换为IMMessagex列表
                                IMMessage message = new IMMessage(new EmptyBody());
                                //msgId
                                String short_msgId = msgId.next();
                                message.setMsgId(StringUtils.getLong(short_msgId));
                                //sender
                                String uri = obj.optString(short_msgId);
                                message.setSender(uri);
                                SDPMessageImpl<?> sdpMessage = new SDPMessageImpl<>(message);
                                ext.addAtMessage(sdpMessage);
                            }
                        }

                        // An array with no objects still yields an @ entry with no messages.
                        ext.setConversationId(conversation_id);
                        addToList(conversation_id,ext,resultData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            PlutoSqliteInstrumentation.cursorClose(cursor);
            PlutoSqliteInstrumentation.execSQL(db,"drop table conversationExt");
        }
        return resultData;
    }


    /**
     * 用来返回从就表加表中提取草稿信息
     *
     * @param db database
     * @return 转移的表数据
     */
    private static List<ConversationExt> getExistExt_DraftAndUp(SQLiteDatabase db) {

        List<ConversationExt> resultData = new ArrayList<>();

        // The query returns only rows that have a draft or a positive pin time, so most
        // conversations are never visited.
        final String sql = "select * from conversation where draft <> '' or upTime > 0";
        Cursor cursor = PlutoSqliteInstrumentation.rawQuery(db,sql, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                //使用conversationId做key
                String conversationId = IMDbUtils.getStringFromCursor(cursor, "conversationId");
                if (!TextUtils.isEmpty(conversationId)) {

                    /**
                     *  只保存有意义的数据
                     *  1:如果草稿有值优先加草稿，并在时间列防置草稿值
                     *  2,如果草稿值为空，并且uptime不为0，加uptime;
                     *  3.草稿与置顶同时满足时，两个值都要转移
                     */

                    String draftContent = IMDbUtils.getStringFromCursor(cursor, COLUMN_DRAFT);
                    // The draft's time is taken from orderTime, not from a draft-specific column.
                    long draftTime = IMDbUtils.getLongFromCursor(cursor, COLUMN_ORDER_TIME);
                    if (!TextUtils.isEmpty(draftContent)) {
                        ConversationExt_Draft ext = new ConversationExt_Draft();
                        ext.initData(draftContent,draftTime);
                        ext.setConversationId(conversationId);
                        addToList(conversationId,ext,resultData);
                    }

                    // A row with both a draft and a pin time yields two entries. With draft "hi",
                    // orderTime 500 and upTime 0, only the draft entry is made.
                    long upTime = IMDbUtils.getLongFromCursor(cursor, COLUMN_UPTIME);
                    if (upTime > 0) {
                        ConversationExt_Up ext_up = new ConversationExt_Up();
                        ext_up.setConversationId(conversationId);
                        ext_up.setUpTime(upTime);
                        addToList(conversationId,ext_up,resultData);
                    }
                }
            }
            PlutoSqliteInstrumentation.cursorClose(cursor);
        }
        return resultData;
    }


    /**
     * 将扩展信息序列化为 ConversationExt 并加入列表
     *
     * @param conversationId 会话ID
     * @param src            扩展信息
     * @param oldData        目标列表
     */
    private static void addToList(String conversationId, IConversationExt src,List<ConversationExt> oldData) {
        // Any null argument skips the item silently.
        if (oldData != null && (src != null && conversationId != null)) {
            ConversationExt data = new ConversationExt();
            // The row key pairs the conversation id with the extension's own key, so draft, pin, @
            // and no-disturb data for one conversation stay separate rows.
            data.setConversationIdAndKey(conversationId,src.getKey());
            try {
                // The whole extension object is serialized to JSON as the value. On a
                // ResourceException the item is dropped and the other items are still migrated.
                data.setValue(ClientResourceUtils.turnObjectToJsonParams(src));
                oldData.add(data);
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
    }

}
