/*
 * Open helper for the temporary database that repair writes into. When the database file is new,
 * it runs the creation SQL of every copy action in the order RepairTools holds them. All of that
 * SQL runs inside one transaction, so the fresh database gets the tables that the same actions
 * later fill. Schema upgrades are never applied.
 */
package com.nd.android.coresdk.common.orm.repair;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.android.coresdk.common.orm.repair.repairAction.ICopyAction;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 用于修复数据库时建库创表
 */
public class RepairSqlHelper extends SQLiteOpenHelper {

    RepairSqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // This handler only logs a corruption report. It takes no other action on the database.
        super(context, name, factory, version, new DatabaseErrorHandler() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCorruption(SQLiteDatabase sqLiteDatabase) {
                Log.d(RepairTools.TAG, "onCorruption: " + sqLiteDatabase);
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A single transaction covers every action's creation SQL, so the tables are created
        // together or not at all.
        db.beginTransaction();
        try {
            for (ICopyAction action : RepairTools.getCopyActions()) {
                final List<String> sqlOnCreate = action.getSqlOnCreate();
                if (sqlOnCreate != null) {
                    for (String sql : sqlOnCreate) {
                        PlutoSqliteInstrumentation.execSQL(db,sql);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * RepairTools deletes any existing tempDb before opening it, so onCreate runs every time and
     * this method has nothing to do.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
