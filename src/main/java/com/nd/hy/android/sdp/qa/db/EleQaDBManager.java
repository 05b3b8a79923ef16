/*
 * Singleton that lets many callers share one writable database through a reference count. Each
 * openDatabase call increments the count, and only the first open gets the database from the
 * helper. Each closeDatabase call decrements it, and only a drop to zero closes the database.
 * Every open must be paired with exactly one close, as the DAO does in its finally blocks.
 */
package com.nd.hy.android.sdp.qa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Qle 数据库管理类
 */
public class EleQaDBManager {

    private static EleQaDBManager sInstance;

    private EleQaDBHelper mDBHelper;                     //数据库帮助类
    private SQLiteDatabase mQleDB;                       //数据库实例
    /**
     * Number of opens not yet closed; for example, open, open, close leaves 1, so the database
     * stays open.
     */
    private AtomicInteger mDbOpenCounter = new AtomicInteger();

    private EleQaDBManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得Qle数据库管理实例
     *
     * @return 单例
     */
    public static EleQaDBManager INSTANCE() {
        // Checked again under the lock so two threads that both saw null still create only one
        // instance.
        if (sInstance == null) {
            synchronized (EleQaDBManager.class) {
                if (sInstance == null) {
                    sInstance = new EleQaDBManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 只在打开数据库使用
     */
    @Deprecated
    public EleQaDBHelper getDBHelper(Context context) {
        if (mDBHelper == null) {
            mDBHelper = new EleQaDBHelper(context);
        }
        return mDBHelper;
    }

    /**
     * Synchronized with closeDatabase so a close that reaches zero cannot run between another
     * caller's increment and its open.
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {
        int count = mDbOpenCounter.incrementAndGet();
        if (count == 1) {
            // Opening new database
            mQleDB = getDBHelper(context).getWritableDatabase();
        }
        return mQleDB;
    }

    public synchronized void closeDatabase() {
        int count = mDbOpenCounter.decrementAndGet();
        if (count == 0) {
            // Closing database
            if (mQleDB != null) {
                mQleDB.close();
            }
        }
    }
}
