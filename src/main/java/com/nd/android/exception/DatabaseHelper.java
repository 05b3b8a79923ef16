/*
 * Owns the SQLite database that queues exception records. A single shared helper is created on the
 * first instance() call; it opens the database at once, creates the one table on first open and
 * turns on write-ahead logging. getCount and hasFatal run count queries against that table and
 * turn query failures into 0 or false instead of throwing. onDestroy closes the shared helper and
 * clears it, so the next instance() call builds a new one.
 */
package com.nd.android.exception;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 类<code><pre>
 * CLASS:
 *  创建数据库文件，
 *  <i> 上报异常使用到的表 {@link Constant#TABLE_NAME}</i>
 *
 * </pre></code>
 */

public class DatabaseHelper extends SQLiteOpenHelper {
    
    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "db_report_exception";
    
    // Database creation sql statement
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS "
            + Constant.TABLE_NAME + " ( _id integer primary key autoincrement, "
            + Constant.TRACE_ID + " text, "
            + Constant.ERROR_CODE + " text, "
            + Constant.ERROR_STACK + " text, "
            + Constant.EXTRAS + " blob, "
            + Constant.LEVEL + " text not null, "
            + Constant.LOGGER + " text not null, "
            + Constant.MESSAGE + " text not null, "
            + Constant.TIMESTAMP + " integer"
            + ");";
    
    private static final int DATABASE_VERSION = 1;
    /**
     * volatile together with the synchronized instance() gives one helper at a time, and the
     * context from the call that creates it is the one passed to SQLiteOpenHelper.
     */
    private static volatile DatabaseHelper databaseHelper;

    public static synchronized DatabaseHelper instance(Context context) {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
        }
        return databaseHelper;
    }

    /**
     * 关闭数据库并释放单例
     */
    public void onDestroy(){
        databaseHelper.close();
        databaseHelper = null;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        try {
            // Opening here makes SQLiteOpenHelper run onCreate at once on a new database file.
            // Open failures are only logged, so construction still succeeds, and later
            // getReadableDatabase calls try to open again.
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            if (sqLiteDatabase != null) {
                // Write-ahead logging lets reads such as getCount proceed while another thread is
                // writing.
                sqLiteDatabase.enableWriteAheadLogging();
            }
        }catch (SQLiteException e){
            Logger.e(TAG, "connot open a writableDatabase " + e.getMessage());
        }catch (IllegalStateException e){
            Logger.e(TAG, "the database is not open " + e.getMessage());
        }

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // IF NOT EXISTS makes the statement harmless if the table is already there. A failure
            // is printed and swallowed, which leaves the database without the table.
            sqLiteDatabase.execSQL(DATABASE_CREATE);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Not called while DATABASE_VERSION stays 1. A higher version would run this empty body and
     * keep the old table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // nothing to do
    }

    /**
     * 获取数据库中异常数据的条目数
     *
     * <p/>
     * @return 异常数据的条目数
     */
    public long getCount(){
        // The open call is outside the try, so an open failure reaches the caller; only the query
        // and the cursor read are guarded.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) from " + Constant.TABLE_NAME, null);
        } catch (SQLiteFullException e) {
            // If the device is full, the query throws SQLiteFullException, the cursor stays null
            // and the method returns 0.
            Logger.w(TAG, "\u8bbe\u5907\u5269\u4f59\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\uff0c\u5efa\u8bae\u6e05\u7406\u3002catch SQLiteFullException : " + e.getMessage());
        }
        if(cursor != null){
            try {
                // count(*) returns one row. Any read error is logged and also ends in 0, and the
                // cursor is closed either way.
                if(cursor.moveToFirst()){
                    long count = cursor.getLong(0);
                    Log.i(TAG, "count = " + count);
                    return count;
                }
            }catch (Exception e){
                Log.w(TAG, e.getMessage());
            }finally {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * 数据库中是否存在致命级别的异常记录
     *
     * @param context 上下文
     * @return true 存在致命异常<br/>false 不存在
     */
    public static boolean hasFatal(@NonNull Context context) {
        boolean fatalRet = false;
        // Goes through instance(), so calling this static method may create the shared helper and
        // open the database.
        SQLiteDatabase db = DatabaseHelper.instance(context).getReadableDatabase();
        Cursor cursor = null;
        // The WHERE clause is built from the string form of ExcLevel.FATAL, which has to match the
        // LEVEL text of stored records, such as BusinessException.getLevel for a FATAL report.
        try {
            //是否有致命异常信息
            cursor = db.rawQuery("select count(*) from " + Constant.TABLE_NAME
                            + " where " + Constant.LEVEL + " = '" + ExcLevel.FATAL + "'"
                    , null);
        } catch (SQLiteFullException e) {
            Logger.w(TAG, "\u8bbe\u5907\u5269\u4f59\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5b58\u50a8\u5f02\u5e38\u4fe1\u606f\uff0c\u5efa\u8bae\u6e05\u7406\u3002catch SQLiteFullException : " + e.getMessage());
        }
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long count = cursor.getLong(0);
                    // Any positive count, for example 1 fatal row out of 500, makes the result
                    // true; errors and a null cursor leave it false.
                    if (count > 0) {
                        Log.i(TAG, "\u8ddd\u79bb\u4e0a\u6b21\u4e0a\u62a5\u65f6\u95f4\u8d85\u8fc71\u5c0f\u65f6\uff0c\u5e76\u4e14\u6709\u81f4\u547d\u9519\u8bef\uff0c\u5e94\u8be5\u4e0a\u4f20");
                        fatalRet = true;
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return fatalRet;
    }



}
