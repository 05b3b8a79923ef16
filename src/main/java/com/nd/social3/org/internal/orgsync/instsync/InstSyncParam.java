/*
 * Holds the user id, organization id and the copy database's configuration for one sync run. The
 * configuration, and with it the database name, is chosen once, when this object is built.
 */
package com.nd.social3.org.internal.orgsync.instsync;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.database.core.DatabaseConfig;

class InstSyncParam {
    //uid
    final long uid;

    //组织ID
    final long orgId;

    //数据库信息
    final DatabaseConfig databaseConfig;

    public InstSyncParam(Context context, long uid, long orgId) {
        this.uid              = uid;
        this.orgId            = orgId;
        this.databaseConfig   = new InstDatabaseConfig(context, uid, orgId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
