/*
 * Copies the conversation table from the old database into the rebuilt one during repair, first
 * trying the inherited whole-table copy and, when that fails but the column sets still match,
 * copying rows one at a time so a single unreadable row does not lose the rest. On either
 * successful path it resets the unread count, time, read cursor and last message id of every
 * copied row. It also adds an index on local_conversationId to the statements that create the new
 * table.
 */
package com.nd.android.coresdk.common.orm.repair.repairAction;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.orm.repair.RepairTools;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@Keep
@Service(ICopyAction.class)
public class CopyConversationAction extends FullCopyAction {

    public CopyConversationAction() {
        super(ConversationBean.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void addIndexSql(@NonNull List<String> sqlList) {
        //新增表建立索引
        String sql = "CREATE INDEX index_name ON conversation (local_conversationId)";
        // Runs after the create-table statement because the base class appends index statements
        // behind it in the same list.
        sqlList.add(sql);
    }

    @Override
    public boolean copyData(SQLiteDatabase oldDb, SQLiteDatabase newDb) {

        //同时支持全拷贝失败后的单条拷贝
        if (super.copyData(oldDb, newDb)) {
            clearMessageRelativeData(newDb);
            return true;
        }


        //如果表结构不匹配，则取消复制
        if (!mSameStructure) {
            // When the structures differ, a row-by-row copy would fail the same way, so false is
            // returned and nothing is reset.
            return false;
        }

        int count = 0;
        Cursor cursor = null;
        try {
            String getCountSql = "select count(*) from " + mTableName;
            cursor = rawQuery(oldDb, getCountSql);
            if (cursor != null) {
                cursor.moveToFirst();
                // With count(*) there is always exactly one row, so moveToFirst plus column 0
                // gives the row total.
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }

        // A count of 0 covers both an empty table and a failed count query, because count keeps
        // its initial 0 when the cursor is null.
        if (count == 0) {
            //默认300次
            count = 300;
        }

        //将原库中的数据逐条插入到新库中
        for (int i = 0; i < count; i++) {
            try {
                // Each pass fetches only the i-th row, for example i = 5 gives "... limit 1 offset
                // 5", the sixth row, so an exception only skips that row and the loop goes on.
                RepairTools.copyData(oldDb, newDb, mCopyDataSql + " limit 1 offset " + i, mTableName);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }catch (Error e){
                ThrowableExtension.printStackTrace(e);
            }
        }

        clearMessageRelativeData(newDb);
        return true;
    }

    //修复完成,清理会话相关数据
    private void clearMessageRelativeData(SQLiteDatabase newDb) {
        // Every row is updated because there is no where clause, so message-derived fields start
        // from zero after repair.
        String sql = "update " + mTableName + " set unreadcount = 0," +
                "time = 0," +
                "read_cursor = 0, " +
                "lastMsgId = ''";
        PlutoSqliteInstrumentation.execSQL(newDb, sql);
    }
}
