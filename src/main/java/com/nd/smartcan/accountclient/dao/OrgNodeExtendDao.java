/*
 * Keeps a per-member table of each node's path in the organization tree, stored in the
 * increment-cache database. A rebuild calls updateDB to stamp a new pass value, then insert for
 * each batch, then deleteUnnecessaryByOrgId to drop that organization's rows the pass did not
 * rewrite. The pass lives in the instance, so all three calls of one rebuild must use the same
 * object. queryByNodeId reads one node's path, and getSubCount counts the rows whose path mentions
 * a node.
 */
package com.nd.smartcan.accountclient.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.smartcan.accountclient.model.OrgNodeExtend;
import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.datalayer.tools.MemberWrapper;

import java.util.List;

/**
 * 节点辅助表：节点在组织树中的路径。每次重建（updateDB 开始一轮）写入的行带本轮标记，
 * 结束时删除组织中未写入的旧行
 */
class OrgNodeExtendDao {

    static final String TABLE = "com_nd_smartcan_accountclient_model_orgnode_extend";

    /**
     * Stays 0 until updateDB runs, so rows inserted before it are written with pass 0.
     */
    private long mPass;

    private SQLiteDatabase db() {
        SQLiteDatabase db = UcApiHelper.getUcIncrementCacheDb();
        // Creates the table on first use, and every access goes through db(), so no call needs a
        // separate setup step. The key (node_id, _member_id) lets each account keep its own copy
        // of a node.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (node_id INTEGER NOT NULL, org_id INTEGER, path TEXT, "
                + "_member_id TEXT NOT NULL, pass INTEGER, PRIMARY KEY (node_id, _member_id))");
        return db;
    }

    /**
     * 开始一轮重建
     */
    void updateDB() {
        db();
        // The current millisecond time serves as the pass id, which differs from earlier passes as
        // long as the clock moves forward.
        mPass = System.currentTimeMillis();
    }

    void insert(List<OrgNodeExtend> list) {
        SQLiteDatabase db = db();
        String member = MemberWrapper.instance().getId();
        // One transaction per batch, committed only after every row is written; an exception rolls
        // back the whole batch.
        db.beginTransaction();
        try {
            for (OrgNodeExtend item : list) {
                ContentValues cv = new ContentValues();
                cv.put("node_id", item.getNodeId());
                cv.put("org_id", item.getOrgId());
                cv.put("path", item.getPath());
                cv.put("_member_id", member);
                cv.put("pass", mPass);
                // Replace on key conflict, so rewriting an existing node updates its org, path and
                // pass instead of failing.
                db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除组织中本轮没有写入的行
     */
    void deleteUnnecessaryByOrgId(long orgId) {
        // Removes only this member's rows in this organization whose pass differs from the current
        // one. If updateDB was not called on this object, the current pass is 0.
        db().delete(TABLE, "org_id = ? AND _member_id = ? AND pass <> ?",
                new String[]{String.valueOf(orgId), MemberWrapper.instance().getId(), String.valueOf(mPass)});
    }

    OrgNodeExtend queryByNodeId(long nodeId) {
        Cursor c = db().query(TABLE, new String[]{"org_id", "path"}, "node_id = ? AND _member_id = ?",
                new String[]{String.valueOf(nodeId), MemberWrapper.instance().getId()}, null, null, null);
        try {
            // Returns null when the member has no row for the node; the returned object reuses the
            // nodeId passed in.
            return c.moveToFirst() ? new OrgNodeExtend(nodeId, c.getLong(0), c.getString(1)) : null;
        } finally {
            c.close();
        }
    }

    /**
     * @return 节点下所有层级的子节点数
     */
    long getSubCount(long nodeId) {
        // Matches paths containing #id# with # on both sides, so node 12 does not match 112. For
        // example, "#1#12#" and "#1#12#30#" both count for 12. A node's own row is counted too if
        // its path holds its own id.
        Cursor c = db().rawQuery("SELECT count(*) FROM " + TABLE + " WHERE path LIKE ? AND _member_id = ?",
                new String[]{"%#" + nodeId + "#%", MemberWrapper.instance().getId()});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        } finally {
            c.close();
        }
    }
}
