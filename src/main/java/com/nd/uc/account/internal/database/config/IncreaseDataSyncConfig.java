/*
 * Describes the incremental-sync database for one user and tag at version 1, choosing the nd_uc_1
 * or nd_uc_2 file opposite to the name SyncUtil returns.
 */
package com.nd.uc.account.internal.database.config;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.base.DatabaseConfig;
import com.nd.uc.account.internal.sync.SyncUtil;

import java.util.Locale;

public class IncreaseDataSyncConfig extends DatabaseConfig {

    private static final String TAG = IncreaseDataSyncConfig.class.getSimpleName();

    private static final String DATABASE_NAME_1 = "nd_uc_1_%d_%d.db";
    private static final String DATABASE_NAME_2 = "nd_uc_2_%d_%d.db";
    private static final int DATABASE_VERSION = 1;

    private String mDatabaseName;

    public IncreaseDataSyncConfig(long userId, long tag) {
        final String databaseNameOld=String.format(Locale.getDefault(), DATABASE_NAME_1, userId, tag);

        // Use the database file other than the one currently in use
        final String databaseName = SyncUtil.getDatabaseName(userId, tag, databaseNameOld);
        // For user 42 and tag 7, a returned name starting with nd_uc_1 gives nd_uc_2_42_7.db, and
        // one starting with nd_uc_2 gives nd_uc_1_42_7.db.
        if(databaseName.startsWith("nd_uc_1")){
            mDatabaseName=String.format(Locale.getDefault(), DATABASE_NAME_2, userId, tag);
        }else if (databaseName.startsWith("nd_uc_2")){
            mDatabaseName=databaseNameOld;
        }else {
            // Any other prefix leaves no name to choose, so construction logs an error and fails
            // with IllegalArgumentException.
            Log.e(TAG,"Database name is error!!!");
            throw new IllegalArgumentException("Database name is error!!!");
        }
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
}
