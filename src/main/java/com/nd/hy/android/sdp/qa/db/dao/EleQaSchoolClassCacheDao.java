/*
 * Reads and writes the per-user school class cache table. saveAcademicSchoolClass inserts a row
 * only when the user has none; otherwise it updates that row or replaces it, depending on the
 * school id already stored. updateAcademicSchoolExpires moves the expiry of an existing user and
 * school row to a new time. getSchoolClassCachedItem reads the user's first row, and
 * buildSchoolClassCacheItem maps a cursor row to an item. Each public method borrows the database
 * from EleQaDBManager and releases it in a finally block, and all methods lock on the class, so
 * calls run one at a time.
 */
package com.nd.hy.android.sdp.qa.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.sdp.qa.db.EleQaDBManager;
import com.nd.hy.android.sdp.qa.db.eneity.academic.AcademicSchoolClassCacheItem;
import com.nd.hy.android.sdp.qa.view.model.glu.academic.UserSchoolQaVo;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

/**
 * 学校班级数据缓存表的读写
 * t_ele_qa_school_class_cache(_id varchar PRIMARY KEY NOT NULL,_uid varchar,school_id varchar,data varchar,expires integer,_create_time integer,_modify_time integer)
 */
public class EleQaSchoolClassCacheDao {
    private static final String LOG_TAG = "ELQSchoolClassCacheDao";

    protected static final String TABLE_SCHOOL_CLASS_CACHE = "t_ele_qa_school_class_cache";

    private EleQaSchoolClassCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存缓存
     *
     * @param context  上下文
     * @param uid      用户ID
     * @param vo       数据实体
     * @param rawData  原始数据
     * @param interval 有效时长(秒)
     * @return 操作结果
     */
    public static synchronized boolean saveAcademicSchoolClass(Context context, String uid, UserSchoolQaVo vo, String rawData, long interval) {
        // Bad input returns false before the database is opened, so no matching close is owed.
        if (context == null || TextUtils.isEmpty(uid) || vo == null || TextUtils.isEmpty(rawData)) {
            return false;
        }

        boolean result = false;
        // This open is matched by the closeDatabase in the last finally block below.
        SQLiteDatabase db = EleQaDBManager.INSTANCE().openDatabase(context);

        String foundCacheSchoolId = null;

        Cursor cursor = null;
        try {
            // Only the first row for the user is used; a failed query leaves foundCacheSchoolId
            // null, which leads to the insert path.
            cursor = PlutoSqliteInstrumentation.query(db, TABLE_SCHOOL_CLASS_CACHE, null, "_uid=?", new String[]{uid}, null, null, null);
            if (cursor.moveToFirst()) {
                foundCacheSchoolId = cursor.getString(cursor.getColumnIndexOrThrow("school_id"));
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "saveAcademicSchoolClass error-->", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }

        // interval is in seconds; for example, interval 3600 at now = 1,000,000 ms gives expires =
        // 4,600,000 ms.
        long now = System.currentTimeMillis();
        //缓存过期时间
        long targetExpires = now + 1000L * interval;
        // Tracks whether beginTransaction ran, so endTransaction is called only for a transaction
        // that was started.
        boolean isTransaction = false;
        try {
            ContentValues cv;
            cv = new ContentValues();
            cv.put("_uid", uid);
            cv.put("school_id", vo.getSchool_id());
            cv.put("data", rawData);
            cv.put("expires", targetExpires);
            cv.put("_modify_time", now);

            // The user has no cached row, so a new row gets a random _id and a creation time.
            if (TextUtils.isEmpty(foundCacheSchoolId)) {
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前没有记录，插入");
                cv.put("_id", UUID.randomUUID().toString());
                cv.put("_create_time", now);

                db.beginTransaction();
                isTransaction = true;
                PlutoSqliteInstrumentation.insert(db, TABLE_SCHOOL_CLASS_CACHE, null, cv);
                db.setTransactionSuccessful();
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前没有记录，插入 :: 成功");
            } else if (foundCacheSchoolId.equals(vo.getSchool_id())) {
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前有记录，更新");
                db.beginTransaction();
                isTransaction = true;
                PlutoSqliteInstrumentation.update(db, TABLE_SCHOOL_CLASS_CACHE, cv, "_uid=? AND school_id=?", new String[]{uid, foundCacheSchoolId});
                db.setTransactionSuccessful();
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前有记录，更新 :: 成功");
            } else {
                //                删除之前的，插入新的
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前有记录，不同学校，删除旧的后插入");
                // The stored school differs, so the old row is deleted and a new row inserted in
                // one transaction; an exception between them means setTransactionSuccessful is
                // never reached and the delete is rolled back.
                cv.put("_id", UUID.randomUUID().toString());
                cv.put("_create_time", now);

                db.beginTransaction();
                isTransaction = true;
                PlutoSqliteInstrumentation.delete(db,
                        TABLE_SCHOOL_CLASS_CACHE,
                        "_uid=? AND school_id=?",
                        new String[]{uid, foundCacheSchoolId});
                PlutoSqliteInstrumentation.insert(db, TABLE_SCHOOL_CLASS_CACHE, null, cv);
                db.setTransactionSuccessful();
                Log.i("学校班级数据缓存", "保存班级学校缓存 :: 之前有记录，不同学校，删除旧的后插入 :: 成功");
            }
            // result is true whenever the chosen branch finishes without an exception; the values
            // returned by insert, update and delete do not affect it.
            result = true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "saveAcademicSchoolClass error-->", e);
        } finally {
            // endTransaction commits if setTransactionSuccessful was reached and rolls back
            // otherwise.
            if (isTransaction) {
                db.endTransaction();
            }
            EleQaDBManager.INSTANCE().closeDatabase();
        }

        return result;
    }

    /**
     * 调整缓存的有效期
     *
     * @param context   上下文
     * @param uid       用户ID
     * @param school_id 学校ID
     * @param retryTime 延长的有效时长(秒)
     * @return 操作结果
     */
    public static synchronized boolean updateAcademicSchoolExpires(Context context, String uid, String school_id, long retryTime) {
        // retryTime must be positive; zero or a negative value returns false without opening the
        // database.
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(school_id) || retryTime <= 0) {
            return false;
        }

        boolean result = false;
        SQLiteDatabase db = EleQaDBManager.INSTANCE().openDatabase(context);

        AcademicSchoolClassCacheItem itemInDB = null;
        Cursor cursor = null;
        try {
            // A missing row or a failed query leaves itemInDB null, and the method then returns
            // false.
            cursor = PlutoSqliteInstrumentation.query(db, TABLE_SCHOOL_CLASS_CACHE, null, "_uid=? AND school_id=?", new String[]{uid, school_id}, null, null, null);
            if (cursor.moveToFirst()) {
                itemInDB = buildSchoolClassCacheItem(cursor);
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "updateAcademicSchoolExpires error-->", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }

        boolean isTransaction = false;
        try {
            long now = System.currentTimeMillis();
            if (null != itemInDB) {
                // The new expiry counts from now, not from the old expiry; for example, retryTime
                // 60 at now = 1,000,000 ms gives 1,060,000 ms.
                long targetExpires = now + 1000L * retryTime;
                ContentValues cv;
                cv = new ContentValues();
                cv.put("expires", targetExpires);
                cv.put("_modify_time", now);

                db.beginTransaction();
                isTransaction = true;
                Log.i("学校班级数据缓存", "班级学校缓存 :: 有效期延长");
                int updated = PlutoSqliteInstrumentation.update(db, TABLE_SCHOOL_CLASS_CACHE,
                        cv,
                        "_uid=? AND school_id=?",
                        new String[]{uid, itemInDB.getSchoolId()});
                // Returns true only if at least one row was changed.
                if (updated > 0) {
                    result = true;
                    Log.i("学校班级数据缓存", "班级学校缓存 :: 有效期延长 :: update成功");
                }
                // Marked successful even when zero rows changed, so the transaction still commits
                // and nothing is rolled back.
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "updateAcademicSchoolExpires error-->", e);
        } finally {
            if (isTransaction) {
                db.endTransaction();
            }
            EleQaDBManager.INSTANCE().closeDatabase();
        }
        return result;
    }

    /**
     * 获取缓存
     *
     * @param context 上下文
     * @param uid     用户ID
     * @return 缓存的数据
     */
    public static synchronized AcademicSchoolClassCacheItem getSchoolClassCachedItem(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return null;
        }
        SQLiteDatabase db = EleQaDBManager.INSTANCE().openDatabase(context);
        AcademicSchoolClassCacheItem result = null;
        Cursor cursor = null;
        try {
            // expires is not compared with the current time here, so an expired row is returned
            // like any other.
            cursor = PlutoSqliteInstrumentation.query(db, TABLE_SCHOOL_CLASS_CACHE, null, "_uid=?", new String[]{uid}, null, null, null);
            if (cursor.moveToFirst()) {
                // Returning inside try still runs finally, so the cursor is closed and the
                // database released after the item is built.
                return buildSchoolClassCacheItem(cursor);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "getSchoolClassCachedItem error-->", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            EleQaDBManager.INSTANCE().closeDatabase();
        }
        // Reached only with null, when the user has no row or the query threw.
        return result;
    }

    /**
     * Reads the cursor's current row by column name, so callers must first move it onto a row, as
     * both callers do with moveToFirst. getColumnIndexOrThrow throws if a column is missing, and
     * the callers' catch blocks log that error. A null or closed cursor gives null.
     */
    private static synchronized AcademicSchoolClassCacheItem buildSchoolClassCacheItem(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("_uid"));
        String schoolId = cursor.getString(cursor.getColumnIndexOrThrow("school_id"));
        String data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
        long expires = cursor.getLong(cursor.getColumnIndexOrThrow("expires"));
        long _create_time = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
        long _modify_time = cursor.getLong(cursor.getColumnIndexOrThrow("_modify_time"));

        AcademicSchoolClassCacheItem item = new AcademicSchoolClassCacheItem();
        item.setId(id);
        item.setUid(uid);
        item.setSchoolId(schoolId);
        item.setData(data);
        item.setExpires(expires);
        item.setCreateTime(_create_time);
        item.setModifyTime(_modify_time);
        return item;
    }

}
