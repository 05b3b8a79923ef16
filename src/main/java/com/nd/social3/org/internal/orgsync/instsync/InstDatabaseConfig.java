/*
 * Database configuration for the incremental sync copy. It picks the name opposite to the one
 * stored by SyncUtil, alternating between the tag1 and tag2 prefixes, so the copy gets a different
 * file name from the stored one.
 */
package com.nd.social3.org.internal.orgsync.instsync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.database.core.DatabaseConfig;
import com.nd.social3.org.internal.orgsync.SyncUtil;

import java.util.Locale;

/**
 * 增量同步数据库配置，数据库名在tag1与tag2之间交替
 */
public class InstDatabaseConfig extends DatabaseConfig {

    private static final String DATABASE_NAME_1 = "tag1_%d_%d.db";
    private static final String DATABASE_NAME_2 = "tag2_%d_%d.db";

    private static final int DATABASE_VERSION = 1;

    private static final String TAG    = InstDatabaseConfig.class.getSimpleName();

    private String                      mDatabaseName;

    public InstDatabaseConfig(Context context, long uid, long orgId) {

        // Example for uid 5 and orgId 7: a stored name of tag1_5_7.db gives tag2_5_7.db,
        // tag2_5_7.db gives tag1_5_7.db, and an empty name gives tag2_5_7.db. Any other prefix
        // throws IllegalArgumentException.
        String databaseName = SyncUtil.getDatabaseName(context, uid, orgId);

        if (TextUtils.isEmpty(databaseName)) {

            //default dbname
            mDatabaseName = String.format(Locale.getDefault(), DATABASE_NAME_2, uid, orgId);

        } else if (databaseName.startsWith("tag1")){
            mDatabaseName = String.format(Locale.getDefault(), DATABASE_NAME_2, uid, orgId);
        } else if (databaseName.startsWith("tag2")) {
            mDatabaseName = String.format(Locale.getDefault(), DATABASE_NAME_1, uid, orgId);
        } else {
            Log.e(TAG, "databasename is error");
            throw new IllegalArgumentException("databasename is error");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDatabaseName() {
        // Logs the name on every call.
        Log.i(TAG, "increase databasename: " + mDatabaseName);
        return mDatabaseName;
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }
}
