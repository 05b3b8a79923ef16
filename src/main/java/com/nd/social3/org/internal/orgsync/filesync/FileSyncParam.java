/*
 * Holds the uid and node id of one sync, together with the database config built from those same
 * values when the object is constructed.
 */
package com.nd.social3.org.internal.orgsync.filesync;

import android.content.Context;

import com.nd.social3.org.internal.database.OrgDatabaseConfig;

/**
 * 文件同步参数：每个用户 + 组织有独立的数据库
 */
class FileSyncParam {

    final long uid;
    final long nodeId;
    final OrgDatabaseConfig databaseConfig;

    FileSyncParam(Context context, long uid, long nodeId) {
        this.uid = uid;
        this.nodeId = nodeId;
        // The config is created once here from the context, the uid and the nodeId, and it is
        // final.
        this.databaseConfig = new OrgDatabaseConfig(context, uid, nodeId);
    }
}
