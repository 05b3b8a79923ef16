/*
 * ORMLite SQLite helper for the database file at the given path, at schema version 1, creating the
 * AppConvEntity table when the file is first made.
 */
package com.nd.sdp.im.customerservice.basicService.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DbOpenHelper extends OrmLiteSqliteOpenHelper {
    public DbOpenHelper(Context context, String dataBasePath) {
        super(context, dataBasePath, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Errors are printed and not rethrown, so opening the database continues even when
            // table creation fails.
            TableUtils.createTable(connectionSource, AppConvEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }
}
