/*
 * Opens the alarm, remind and recent_no_ask tables through ORMLite and hands out one helper per
 * database file path. Callers get a helper from getHelper, which caches it in a static map, and
 * then take a typed DAO from getAlarmDao, getRemindDao or getRecentNoAskDao. clear closes and
 * forgets every cached helper. Tables are created when a file is first opened, and any missing
 * ones are created again whenever DATABASE_VERSION rises.
 */
package com.nd.android.im.remind.sdk.basicService.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.AlarmEntity;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RecentNoAskEntity;
import com.nd.android.im.remind.sdk.basicService.dao.db.data.RemindEntity;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The alarm database of a user (file from BusinessConfig.getDbPath): tables alarm, remind and
 * recent_no_ask. One helper per file.
 */
public class AlarmDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    /**
     * Keyed by file path and guarded by the class lock of the two synchronized static methods, so
     * each path maps to at most one helper.
     */
    private static final Map<String, AlarmDatabaseHelper> sHelpers = new HashMap<>();

    public static synchronized AlarmDatabaseHelper getHelper(Context pContext, String pFilePath) {
        AlarmDatabaseHelper helper = sHelpers.get(pFilePath);
        if (helper == null) {
            // Uses the application context so a cached helper does not keep the caller's Activity
            // or Service alive.
            helper = new AlarmDatabaseHelper(pContext.getApplicationContext(), pFilePath);
            sHelpers.put(pFilePath, helper);
        }
        return helper;
    }

    /** closes every open alarm database (sign-out) */
    public static synchronized void clear() {
        for (AlarmDatabaseHelper helper : sHelpers.values()) {
            helper.close();
        }
        // Emptied after closing so that a later getHelper for the same path builds a new helper
        // rather than returning a closed one.
        sHelpers.clear();
    }

    private AlarmDatabaseHelper(Context pContext, String pFilePath) {
        super(pContext, pFilePath, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase pDatabase, ConnectionSource pConnectionSource) {
        try {
            TableUtils.createTableIfNotExists(pConnectionSource, AlarmEntity.class);
            TableUtils.createTableIfNotExists(pConnectionSource, RemindEntity.class);
            TableUtils.createTableIfNotExists(pConnectionSource, RecentNoAskEntity.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so a failed table creation surfaces
            // as a RuntimeException instead.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase pDatabase, ConnectionSource pConnectionSource, int pOldVersion, int pNewVersion) {
        // Reuses onCreate. Its createTableIfNotExists calls leave existing tables and rows
        // untouched and only add tables that are missing.
        onCreate(pDatabase, pConnectionSource);
    }

    public RuntimeExceptionDao<AlarmEntity, Long> getAlarmDao() {
        return getRuntimeExceptionDao(AlarmEntity.class);
    }

    public RuntimeExceptionDao<RemindEntity, Long> getRemindDao() {
        return getRuntimeExceptionDao(RemindEntity.class);
    }

    public RuntimeExceptionDao<RecentNoAskEntity, Long> getRecentNoAskDao() {
        return getRuntimeExceptionDao(RecentNoAskEntity.class);
    }
}
