/*
 * Migrates per-conversation settings into one key/value table during the database upgrade to
 * version 16. upgrade passes the DbUtils to migrateConversationData, which reads drafts and pin
 * times from the conversation table, at-mention lists from the old conversationExt table and
 * do-not-disturb flags from the noDisturb table, each only if that table exists. Each loader turns
 * rows into typed extension objects, and addConversationExt wraps each one as a ConversationExt
 * keyed by conversation id and extension key, with a JSON value. The old conversationExt and
 * noDisturb tables are dropped after being read, and the collected rows are then saved under the
 * conversationExt name.
 */
package nd.sdp.android.im.core.im.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.impl.IMMessage;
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
 * 数据库升级:从16版本以前升级到16版本 <br>
 */
public class UpgradeTo16 implements IDbUpgrade {

    /**
     * The branch never runs, because Boolean.FALSE unboxes to false; it only references
     * Hack.class.
     */
    public UpgradeTo16() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns false when db is null or the migration throws DbException; unchecked exceptions from
     * the loaders are not caught here and reach the caller.
     */
    @Override
    public boolean upgrade(DbUtils db) {
        boolean success = true;
        try {
            if (null != db) {
                migrateConversationData(db);
            } else {
                success = false;
            }
        } catch (DbException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Order matters: loadAtExts reads and drops the old conversationExt table before saveAll
     * writes the migrated rows under that same table name, and the save runs only after all three
     * sources are read. Nothing is written when no source yields a row, and nothing happens at all
     * when getDatabase returns null.
     */
    private static void migrateConversationData(DbUtils db) throws DbException {
        SQLiteDatabase database = db.getDatabase();
        if (null != database) {
            List<ConversationExt> conversations = new ArrayList<ConversationExt>();
            if (IMDbUtils.isTableExist(database, "conversation")) {
                conversations.addAll(loadDraftAndUpExts(database));
            }
            if (IMDbUtils.isTableExist(db.getDatabase(), "conversationExt")) {
                conversations.addAll(loadAtExts(database));
            }
            if (IMDbUtils.isTableExist(db.getDatabase(), "noDisturb")) {
                conversations.addAll(loadNoDisturbExts(database));
            }
            if (!conversations.isEmpty()) {
                db.saveAll(conversations, "conversationExt");
            }
        }
    }

    /**
     * Keeps only rows with a non-empty conversationId and a non-zero IsNoDisturb value, and stores
     * uri, flag and time in a ConversationExt_NoDisturb. The noDisturb table is dropped once the
     * cursor is read, even when every row was skipped.
     */
    private static List<ConversationExt> loadNoDisturbExts(SQLiteDatabase database) {
        List<ConversationExt> exts = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from noDisturb", null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                String conversationId = IMDbUtils.getStringFromCursor(cursor, "conversationId");
                if (TextUtils.isEmpty(conversationId)) {
                    continue;
                }

                ConversationExt_NoDisturb noDisturb = new ConversationExt_NoDisturb();

                String uri = IMDbUtils.getStringFromCursor(cursor, "uri");
                long time = IMDbUtils.getLongFromCursor(cursor, "time");

                int isNoDisturb = IMDbUtils.getIntFromCursor(cursor, "IsNoDisturb");
                if (TextUtils.isEmpty(conversationId) || isNoDisturb == 0) {
                    continue;
                }
                noDisturb.initData(uri, isNoDisturb, time);
                noDisturb.setConversationId(conversationId);
                addConversationExt(conversationId, noDisturb, exts);
            }
            cursor.close();

            database.execSQL("drop table noDisturb");
        }

        return exts;
    }

    /**
     * Each row's value column holds a JSON array of single-entry objects that map a message id to
     * a sender uid; for example [{"123":"u1"}] adds one at-message to a ConversationExt_At, with
     * its id parsed from "123" by StringUtils.getLong and sender u1. A row whose value is not a
     * valid JSON array is skipped after the stack trace is printed. The old conversationExt table
     * is dropped after the cursor is read.
     */
    private static List<ConversationExt> loadAtExts(SQLiteDatabase dataBase) {
        List<ConversationExt> exts = new ArrayList<>();
        Cursor cursor = dataBase.rawQuery("select * from conversationExt", null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                String cid = IMDbUtils.getStringFromCursor(cursor, "conversation_id");
                if (TextUtils.isEmpty(cid)) {
                    continue;
                }

                ConversationExt_At ext = new ConversationExt_At();
                String value = IMDbUtils.getStringFromCursor(cursor, "value");

                try {
                    JSONArray array = new JSONArray(value);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            Iterator<String> iterator = object.keys();

                            // Only the first key of each object is read; the EmptyBody message
                            // carries just the id and sender that the at-list needs.
                            IMMessage message = new IMMessage(new EmptyBody());
                            String mid = iterator.next();  //msg id
                            message.setMsgId(StringUtils.getLong(mid));
                            String uid = object.optString(mid);  //uid
                            message.setSender(uid);
                            ext.addAtMessage(new SDPMessageImpl<>(message));
                        }
                    }

                    // A valid array yields a record even when it holds no objects, which leaves
                    // the at-list empty.
                    ext.setConversationId(cid);
                    addConversationExt(cid, ext, exts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();

            dataBase.execSQL("drop table conversationExt");
        }

        return exts;
    }

    /**
     * Selects conversation rows with a non-empty draft or a positive upTime, and one row can yield
     * two records: a ConversationExt_Draft stamped with orderTime and a ConversationExt_Up
     * carrying upTime. Unlike the other loaders, this one leaves its source table in place.
     */
    private static List<ConversationExt> loadDraftAndUpExts(SQLiteDatabase db) {
        List<ConversationExt> exts = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        builder.append("select * from ");
        builder.append("conversation");
        builder.append(" where ");
        builder.append("draft");
        builder.append(" <> ");
        // Joined, the statement reads: select * from conversation where draft <> '' or upTime > 0.
        builder.append(" '' ");
        builder.append(" or ");
        builder.append("upTime");
        builder.append(" > ");
        builder.append(0);

        Cursor cursor = db.rawQuery(builder.toString(), null);
        if (null != cursor) {

            while (cursor.moveToNext()) {
                String cid = IMDbUtils.getStringFromCursor(cursor, "conversationId");
                if (TextUtils.isEmpty(cid)) {
                    continue;
                }

                String draft = IMDbUtils.getStringFromCursor(cursor, "draft");
                long orderTime = IMDbUtils.getLongFromCursor(cursor, "orderTime");

                if (!TextUtils.isEmpty(draft)) {
                    ConversationExt_Draft draftObj = new ConversationExt_Draft();
                    draftObj.initData(draft, orderTime);
                    draftObj.setConversationId(cid);
                    addConversationExt(cid, draftObj, exts);
                }

                long upTime = IMDbUtils.getLongFromCursor(cursor, "upTime");
                if (upTime > 0) {
                    ConversationExt_Up upTimeObj = new ConversationExt_Up();
                    upTimeObj.setConversationId(cid);
                    upTimeObj.setUpTime(upTime);
                    addConversationExt(cid, upTimeObj, exts);
                }

            }

            cursor.close();
        }
        return exts;
    }

    /**
     * Serializes ext to JSON via ClientResourceUtils.turnObjectToJsonParams and stores it in a
     * ConversationExt identified by the conversation id plus ext.getKey(). Null arguments and
     * serialization failures add nothing to the list.
     */
    private static void addConversationExt(String conversationId, IConversationExt ext, List<ConversationExt> exts) {
        if (null == exts || ext == null || null == conversationId) {
            return;
        }
        ConversationExt e = new ConversationExt();
        e.setConversationIdAndKey(conversationId, ext.getKey());
        try {
            e.setValue(ClientResourceUtils.turnObjectToJsonParams(ext));
            exts.add(e);
        } catch (ResourceException e1) {
            e1.printStackTrace();
        }
    }
}
