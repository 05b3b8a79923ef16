/*
 * Opens the flower module's SQLite file through ORMLite as one shared helper, creates the flower
 * record and send status tables on first open, and hands the two record classes' ORMLite Daos to
 * the DAOs of this package.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.sql.SQLException;

/**
 * The flower module's local database: the flower records (rebates) and the send status per receiver.
 */
final class FlowerDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "backpack_flower.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Set once by getInstance under the class lock, so concurrent first calls share one helper.
     */
    private static FlowerDatabaseHelper sInstance;

    private FlowerDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    static synchronized FlowerDatabaseHelper getInstance() {
        if (sInstance == null) {
            // Uses the application context so the long-lived helper holds no activity;
            // AppContextUtils must already have a context when this first runs.
            sInstance = new FlowerDatabaseHelper(AppContextUtils.getContext().getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // IfNotExists leaves a table that already exists untouched instead of failing.
            TableUtils.createTableIfNotExists(connectionSource, SendFlowerData.class);
            TableUtils.createTableIfNotExists(connectionSource, FlowerSendStatus.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked ORMLite exception, so it becomes Android's
            // unchecked SQLException, keeping only the message.
            throw new android.database.SQLException(e.getMessage());
        }
    }

    /**
     * Empty: while the version stays 1, the tables keep the layout onCreate gave them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    Dao<SendFlowerData, String> getSendFlowerDataDao() throws SQLException {
        return getDao(SendFlowerData.class);
    }

    Dao<FlowerSendStatus, Long> getFlowerSendStatusDao() throws SQLException {
        return getDao(FlowerSendStatus.class);
    }
}
