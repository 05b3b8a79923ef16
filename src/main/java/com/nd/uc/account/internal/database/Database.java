/*
 * Owns the helper for one database connection. connect builds the file path from the config and
 * creates a helper, disconnect closes and drops it, and reconnect does both in that order. DAOs
 * come from the current helper, so connect must run before createDao.
 */
package com.nd.uc.account.internal.database;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.uc.account.internal.database.base.DatabaseConfig;
import com.nd.uc.account.internal.util.Logger;

import java.io.File;
import java.sql.SQLException;

public class Database {
    private final static String TAG = Database.class.getSimpleName();

    private DatabaseHelper mDatabaseHelper;

    public Database() {

    }

    public void connect(Context context, DatabaseConfig databaseConfig) {
        Logger.d(TAG, "DatabaseHolder, connect database, databaseName: " + databaseConfig.getDatabaseName());
        Logger.d(TAG, "DatabaseHolder, connect database, databaseVersion: " + databaseConfig.getDatabaseVersion());
        Logger.d(TAG, "DatabaseHolder, connect database, databaseFolder: " + databaseConfig.getDatabaseFolder());

        String databaseFolder = databaseConfig.getDatabaseFolder();
        StringBuilder filePath = new StringBuilder();
        // mkdirs returns false when the folder already exists, so isDirectory confirms it. If
        // neither holds, the file is opened under the bare name with no folder. For example,
        // folder /sdcard/db and name a.db give /sdcard/db/a.db.
        if (!TextUtils.isEmpty(databaseFolder)) {
            boolean folderExist = new File(databaseFolder).mkdirs() || new File(databaseFolder).isDirectory();
            if (folderExist) {
                filePath.append(databaseFolder).append("/");
            }
        }
        filePath.append(databaseConfig.getDatabaseName());

        // Creating the helper does not open the file; SQLiteOpenHelper opens it on first use.
        mDatabaseHelper = new DatabaseHelper(context, filePath.toString(), databaseConfig.getDatabaseVersion());
    }

    public void disconnect() {
        Logger.d(TAG, "DatabaseHolder, disconnect database. ");
        // A helper that exists but is not open is kept rather than cleared.
        if (isOpen()) {
            mDatabaseHelper.close();
            mDatabaseHelper = null;
        }
    }

    public boolean isOpen() {
        return mDatabaseHelper != null && mDatabaseHelper.isOpen();
    }

    public void lockDatabase() {

    }

    public void unlockDatabase() {

    }


    public void reconnect(Context context, DatabaseConfig databaseConfig) {
        disconnect();
        connect(context, databaseConfig);
    }

    public RuntimeExceptionDao createDao(Class clazz) throws SQLException {
        return mDatabaseHelper.createDao(clazz);
    }

}
