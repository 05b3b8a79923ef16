/*
 * Opens the SQLite file user_info_view.db at version 1 with the application context and creates no
 * tables itself.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;

import javax.inject.Inject;

/**
 * 用户资料缓存库；表在使用时按语言和用户建立（见 DbHandler）
 */
final class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "user_info_view.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which is empty, so existing tables would
     * stay as they are.
     */
    private static final int DB_VERSION = 1;

    @Inject
    DbHelper(@AppContext Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
