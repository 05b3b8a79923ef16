/*
 * Creates and upgrades the SQLite schema for three ORMLite entity tables, and hands out
 * runtime-exception DAOs for them that are fetched once and then cached. One shared instance is
 * kept statically: getHelper builds it on the first call, releaseHelper closes and drops it, and
 * clear drops it without closing. close empties the DAO cache, so the getters fetch fresh DAOs
 * after it.
 */
package com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.CommonDbEntity;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.TenantInfoEntity;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.UploadEntity;

import java.sql.SQLException;

public class CommonDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private RuntimeExceptionDao<CommonDbEntity, Long> mEntityExceptionDao = null;
    private RuntimeExceptionDao<TenantInfoEntity, Long> mTenantExceptionDao = null;
    private RuntimeExceptionDao<UploadEntity, Long> mTransmitExceptionDao = null;
    /**
     * Schema version passed to the platform helper; onUpgrade has steps for old versions 1 and 2,
     * so raising this needs a new case there.
     */
    private static final int DATABASE_VERSION = 3;

    private static CommonDatabaseHelper sDatabaseHelper = null;


    /**
     * The argument check runs only after the superclass constructor; a null context or empty path
     * ends in IllegalArgumentException.
     */
    public CommonDatabaseHelper(Context pContext, String pDbPath) {
        super(pContext, pDbPath, null, DATABASE_VERSION);

        if (pContext == null || TextUtils.isEmpty(pDbPath)) {
            throw new IllegalArgumentException("context or dbPath can not be empty");
        }
    }

    /**
     * Called only when the database file is new; a SQLException is printed and the tables after
     * the failing one are not created.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, CommonDbEntity.class);
            TableUtils.createTable(connectionSource, TenantInfoEntity.class);
            TableUtils.createTable(connectionSource, UploadEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            String sqls = "";
            // Case 1 falls through into case 2, so a version 1 database gets the three upload_info
            // columns and then system_file; a version 2 database gets only system_file, and any
            // other old version gets nothing.
            switch (oldVersion) {
                case 1://升级至2
                    Dao<UploadEntity, Long> transmitDao = getDao(UploadEntity.class);
                    // SQLite 的 alter table 每条语句只能添加一列
                    sqls = "alter table upload_info add service_name TEXT";
                    transmitDao.executeRawNoArgs(sqls);
                    sqls = "alter table upload_info add local_path TEXT";
                    transmitDao.executeRawNoArgs(sqls);
                    sqls = "alter table upload_info add cs_store_path TEXT";
                    transmitDao.executeRawNoArgs(sqls);
                case 2://升级至3
                    sqls = "alter table collection_entity add system_file INT";
                    Dao<CommonDbEntity, Long> sysEntityDao = getDao(CommonDbEntity.class);
                    sysEntityDao.executeRawNoArgs(sqls);
                default:
                    break;
            }
        } catch (Exception e) {
            // A failing statement is printed and the later statements are skipped, and the upgrade
            // still returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Fetched once per helper lifetime; close sets it back to null, so the next call fetches
     * again.
     */
    public RuntimeExceptionDao<CommonDbEntity, Long> getEntityExDao() {
        if (mEntityExceptionDao == null) {
            mEntityExceptionDao = getRuntimeExceptionDao(CommonDbEntity.class);
        }
        return mEntityExceptionDao;
    }

    public RuntimeExceptionDao<TenantInfoEntity, Long> getTenantExDao() {
        if (mTenantExceptionDao == null) {
            mTenantExceptionDao = getRuntimeExceptionDao(TenantInfoEntity.class);
        }
        return mTenantExceptionDao;
    }

    public RuntimeExceptionDao<UploadEntity, Long> getTransmitExDao() {
        if (mTransmitExceptionDao == null) {
            mTransmitExceptionDao = getRuntimeExceptionDao(UploadEntity.class);
        }
        return mTransmitExceptionDao;
    }

    @Override
    public void close() {
        super.close();
        mEntityExceptionDao = null;
        mTenantExceptionDao = null;
        mTransmitExceptionDao = null;
    }

    /**
     * Only the first call's context and path are used; later calls return the same instance
     * whatever they pass, until releaseHelper or clear drops it.
     */
    public static CommonDatabaseHelper getHelper(Context pContext, String pDbPath) {
        if (sDatabaseHelper == null) {
            sDatabaseHelper = new CommonDatabaseHelper(pContext, pDbPath);
        }
        return sDatabaseHelper;
    }

    /**
     * Closes the shared helper, which also empties its DAO cache, and drops it so the next
     * getHelper builds a new one.
     */
    public static void releaseHelper() {
        if (sDatabaseHelper != null) {
            sDatabaseHelper.close();
            sDatabaseHelper = null;
        }
    }

    /**
     * Drops the shared reference without calling close, unlike releaseHelper; the next getHelper
     * builds a new helper.
     */
    public static void clear() {
        sDatabaseHelper = null;
    }
}
