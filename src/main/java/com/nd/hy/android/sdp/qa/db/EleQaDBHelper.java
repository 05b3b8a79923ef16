/*
 * Opens the SQLite file eleQa.db at version 1. On first creation it builds the school class cache
 * table, keyed by _id, with user id, school id, raw data, expiry and create and modify times. On a
 * version upgrade it walks the shared upgrader list in insertion order and runs each entry whose
 * target version is above the old version. It logs and skips any upgrader that throws, so later
 * ones still run.
 */
package com.nd.hy.android.sdp.qa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.Upgrader;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EleQaDBHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = "EleQaDBHelper";

    private Context mContext;

    public EleQaDBHelper(Context context) {
        super(context, DB_NAME + ".db", null, DB_VERSION);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Upgrade steps read by onUpgrade; the list is static, so every helper instance shares it.
     */
    private static List<Upgrader> sUpgraders = new ArrayList<>();

    public static final String DB_NAME = "eleQa";

    public static final int DB_VERSION = 1;


    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS means creation does nothing when the table is already present.
        PlutoSqliteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS t_ele_qa_school_class_cache ( _id VARCHAR PRIMARY KEY NOT NULL, _uid VARCHAR, school_id VARCHAR, data VARCHAR, expires INTEGER, _create_time INTEGER, _modify_time INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.w(LOG_TAG, "onUpgrade " + oldVersion + " to " + newVersion);

        for (Upgrader upgrader : sUpgraders) {
            // Only toNewVersion is compared, and only against oldVersion; for example, with
            // oldVersion 1, an upgrader with toNewVersion 2 runs and one with toNewVersion 1 is
            // skipped.
            if (upgrader.toNewVersion > oldVersion) {
                try {
                    upgrader.upgrade(mContext, db, oldVersion, newVersion);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "upgrade " + e.getMessage());
                }
            }
        }
    }

}
