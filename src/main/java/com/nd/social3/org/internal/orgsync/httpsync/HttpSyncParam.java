/*
 * Immutable holder of the user id, the node id and the tag database config built for that user and
 * node.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import android.content.Context;

/**
 * HTTP同步参数
 */
public class HttpSyncParam {

    final long uid;
    final long nodeId;
    final OrgTagDatabaseConfig databaseConfig;

    HttpSyncParam(Context context, long uid, long nodeId) {
        this.uid = uid;
        this.nodeId = nodeId;
        this.databaseConfig = new OrgTagDatabaseConfig(context, uid, nodeId);
    }
}
