/*
 * Describes the full-sync database for one user and tag, at version 1, with a name that callers
 * may replace later.
 */
package com.nd.uc.account.internal.database.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.base.DatabaseConfig;
import com.nd.uc.account.internal.sync.SyncUtil;

import java.util.Locale;

public class FullDataSyncConfig extends DatabaseConfig {

    private static final String DATABASE_NAME = "nd_uc_1_%d_%d.db";
    private static final int DATABASE_VERSION = 1;

    private String mDatabaseName;

    public FullDataSyncConfig(long userId, long tag) {
        final String databaseNameOld=String.format(Locale.getDefault(), DATABASE_NAME, userId, tag);
        // The default name is formatted from the ids, so user 42 and tag 7 give nd_uc_1_42_7.db,
        // and SyncUtil picks the name actually used from it.
        mDatabaseName = SyncUtil.getDatabaseName(userId, tag, databaseNameOld);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDatabaseName() {
        return mDatabaseName;
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public void setDatabaseName(String dbName){
        mDatabaseName = dbName;
    }
}
