/*
 * Opens one SQLite database per user through ORMLite and creates the Catalog table in it.
 * getInstance shares one helper across the process. close and releaseInstance clear that shared
 * helper, so the next getInstance opens the database again, under the current user's id.
 */
package com.nd.module_collections.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.db.dao.CatalogBadgeDao;
import com.nd.module_collections.ui.utils.ImUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "collections_dict_catalog";
    private static final String TAG = "DBHelper";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        // The user id is appended to the file name. A uid of 12345 opens
        // "collections_dict_catalog12345", so each user gets a separate database file.
        super(context, DB_NAME + ImUtil.getCurrentUid(), null, DB_VERSION);

        if( TextUtils.isEmpty(String.valueOf(ImUtil.getCurrentUid())) ) {
            Log.e("Robin", "DBHelper DBHelper 数据库初始化错误，没有当前用户");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // The table is created only if it is missing. A failure is logged and not rethrown,
            // which leaves the database without the table.
            TableUtils.createTableIfNotExists(connectionSource, Catalog.class);
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    @Override
    public void close() {
        super.close();
        // Clearing the singleton after closing makes the next getInstance build a new helper, for
        // example under a different user.
        sInstance = null;
    }

    // 单例
    private static DBHelper sInstance = null;

    /**
     * Synchronized, so concurrent first calls share one helper. Only the first caller's context is
     * used, and later contexts are ignored until the instance is cleared.
     */
    public synchronized static DBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBHelper(context);
        }
        return sInstance;
    }

    /**
     * Closes the database and drops the references, and also resets the badge DAO singleton
     * so it is rebuilt with the next helper.
     */
    public static void releaseInstance() {
        // The field is read and cleared before anything is closed, so a getInstance call after
        // this point builds a new helper instead of returning the one being closed.
        DBHelper helper = sInstance;
        sInstance = null;

        // The badge DAO clears its table through this helper, so it is released before the close.
        CatalogBadgeDao.releaseInstance();
        if (helper != null) {
            helper.close();
        }
    }
}
