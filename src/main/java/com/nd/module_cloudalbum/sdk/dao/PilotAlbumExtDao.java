/*
 * Keeps composite pilot albums in a local SQLite table, with each row keyed by pilot album id,
 * owner uid and env. Each public method that touches the database gets it from the
 * PilotAlbumOperator singleton and calls closeDatabase in its finally block. Reads turn each row
 * into a PilotAlbumExt and attach banners fetched through PilotBannerDao. flushAllPilotAlbums
 * replaces an owner's rows by calling deleteAllPilotAlbums after beginTransaction, then inserting
 * each album and saving its banners. Missing owner uri or env gives null, an empty list or false
 * without a query.
 */
package com.nd.module_cloudalbum.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.pilotdb.PilotAlbumExtTable;
import com.nd.module_cloudalbum.sdk.album.PilotAlbumOperator;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;

import java.util.ArrayList;

/**
 * <p>Description: 云相册入口类数据库操作类<br>
 * <p>Description: 导航相册dao接口实现
 *
 */
public class PilotAlbumExtDao {

    /**
     * Returns null when the ext or its PilotAlbum is null. albumOwner is used without a null
     * check, so callers check it first. Server times are converted through CommonUtils before
     * storage.
     */
    private static ContentValues toContentValues(PilotAlbumExt pilotAlbumExt, AlbumOwner albumOwner, String env) {
        ContentValues contentValues = null;
        if (pilotAlbumExt != null) {
            PilotAlbum pilotAlbum = pilotAlbumExt.getPilotAlbum();
            if (pilotAlbum != null) {
                contentValues = new ContentValues();
                contentValues.put("pilot_album_id", pilotAlbum.getPilotAlbumId());
                // The owner uri is stored as a long, so "10086" becomes 10086, and a non-numeric
                // uri throws NumberFormatException.
                contentValues.put("uid", Long.valueOf(albumOwner.getUri()));
                contentValues.put("env", env);
                contentValues.put("org_id", pilotAlbum.getOrgId());
                contentValues.put("pilot_album_title", pilotAlbum.getTitle());
                contentValues.put("pilot_album_create_time", CommonUtils.convertServerTimeToSQLTime(pilotAlbum.getCreateTime()));
                contentValues.put("pilot_album_last_update", CommonUtils.convertServerTimeToSQLTime(pilotAlbumExt.getLastUpdateAt()));
                contentValues.put("normal_album_id", pilotAlbumExt.getNormalAlbumId());
                contentValues.put("pilot_album_status", Integer.valueOf(pilotAlbumExt.getStatus()));
            }
        }

        return contentValues;
    }

    /**
     * 获取相册
     *
     * @param context 上下文
     * @param pilotAlbumId 导航相册ID
     * @param albumOwner 相册拥有者
     * @param env 指定环境
     * @return 复合导航相册对象
     */
    public static PilotAlbumExt queryPilotAlbumExt(Context context, String pilotAlbumId, AlbumOwner albumOwner, String env) {
        PilotAlbumExt result = null;
        // All three key parts must be present, otherwise null is returned before the database is
        // opened.
        if (TextUtils.isEmpty(pilotAlbumId) || albumOwner == null || TextUtils.isEmpty(albumOwner.getUri()) || TextUtils.isEmpty(env)) {
            return result;
        }
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.query(new PilotAlbumExtTable().tableName(), null, "pilot_album_id=? AND uid=? AND env=?",
                    new String[]{pilotAlbumId, albumOwner.getUri(), env}, null, null, null);
            // Only the first matching row is read; with no rows the result stays null.
            if (cursor.moveToFirst()) {
                result = readPilotAlbumExt(cursor, context, albumOwner, env);
            }
        } catch (SQLException e) {
            Log.e("PilotAlbumExtDao", "getPilotAlbumExtById error --> ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Runs even after a failure, so every openDatabase above is balanced by a close.
            PilotAlbumOperator.getInstance().closeDatabase();
        }

        return result;
    }

    private static PilotAlbumExt readPilotAlbumExt(Cursor cursor, Context context, AlbumOwner albumOwner, String env) {
       // Flag 0 selects all banners instead of only the available ones.
       return readPilotAlbumExtWithBannerMode(cursor, context, albumOwner, env, 0);
    }


    /**
     * Builds the model from the cursor's current row without moving the cursor, so callers control
     * iteration. Column names must match the ones toContentValues writes, because
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column. Each row runs
     * its own banner query. The result is null only when the cursor is null or closed.
     */
    private static PilotAlbumExt readPilotAlbumExtWithBannerMode(Cursor cursor, Context context, AlbumOwner albumOwner, String env, int flag) {
        PilotAlbumExt model = null;
        ArrayList<PilotBanner> listBanners = null;
        if (cursor != null && !cursor.isClosed()) {
            model = new PilotAlbumExt();

            String pilotAlbumId = cursor.getString(cursor.getColumnIndexOrThrow("pilot_album_id"));
            String orgId = cursor.getString(cursor.getColumnIndexOrThrow("org_id"));
            String title = cursor.getString(cursor.getColumnIndexOrThrow("pilot_album_title"));
            String createTime = cursor.getString(cursor.getColumnIndexOrThrow("pilot_album_create_time"));
            String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("pilot_album_last_update"));
            String normalAlbumId = cursor.getString(cursor.getColumnIndexOrThrow("normal_album_id"));
            int PilotAlbumStatus = cursor.getInt(cursor.getColumnIndexOrThrow("pilot_album_status"));

            // 0 loads every banner; any other value loads only the available ones.
            if (0 == flag) {
                listBanners = PilotBannerDao.queryAllBanners(context, pilotAlbumId, albumOwner, env);
            } else {
                listBanners = PilotBannerDao.queryAvailableBanners(context, pilotAlbumId, albumOwner, env);
            }
            PilotAlbum pilotalbum = new PilotAlbum();
            pilotalbum.setPilotAlbumId(pilotAlbumId);
            pilotalbum.setOrgId(orgId);
            pilotalbum.setTitle(title);
            pilotalbum.setCreateTime(createTime);
            model.setPilotAlbum(pilotalbum);
            model.setBanners(listBanners);
            model.setLastUpdateAt(lastUpdate);
            model.setNormalAlbumId(normalAlbumId);
            model.setStatus(PilotAlbumStatus);
        }

        return model;
    }

    /**
     * 获取相册列表
     *
     * @param context 上下文
     * @param albumOwner 相册拥有者
     * @param env 指定环境
     * @return 排序相册对象列表
     */
    public static ArrayList<PilotAlbumExt> queryPilotAlbumExts(Context context, AlbumOwner albumOwner, String env) {
        ArrayList<PilotAlbumExt> result = new ArrayList<>();
        if (albumOwner == null || TextUtils.isEmpty(albumOwner.getUri()) || TextUtils.isEmpty(env)) {
            return result;
        }
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);
        Cursor cursor = null;
        try {
            // Rows with status -1 or lower are excluded. Results sort by status ascending, then by
            // newest last update, so two status-0 albums come newest first, ahead of any status-1
            // album.
            cursor = db.query(new PilotAlbumExtTable().tableName(), null, "uid=? AND env=? AND pilot_album_status>?",
                    new String[]{albumOwner.getUri(), env, "-1"}, null, null, "pilot_album_status ASC, pilot_album_last_update DESC");
            // Returning inside try still runs the finally block, so the cursor and database are
            // closed.
            if (cursor == null || !cursor.moveToFirst()) {
                return result;
            }

            result = new ArrayList<>();
            do {
                PilotAlbumExt PilotAlbumExt = readPilotAlbumExt(cursor, context, albumOwner, env);
                if (PilotAlbumExt != null) {
                    result.add(PilotAlbumExt);
                }
            } while (cursor.moveToNext());

            // The current user gets every album with its banners. Any other owner gets only albums
            // passed by filterValidAlbums.
            boolean currentUser = ImUtil.isCurrentUser(albumOwner.getUri());
            return currentUser ? result : filterValidAlbums(result);
        } catch (SQLException e) {
            Log.e("PilotAlbumExtDao", "SQLException:getSortedPilotAlbumExts error --> ", e);
            // On SQLException an empty list is returned rather than the rows read so far.
            return new ArrayList<>();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            PilotAlbumOperator.getInstance().closeDatabase();
        }
    }

    /**
     * Keeps entries whose normal album id is neither empty nor "0", and clears the banners on the
     * kept objects in place. For ids null, "0" and "55", only "55" survives, with an empty banner
     * list. Null or empty input gives a new empty list.
     */
    private static ArrayList<PilotAlbumExt> filterValidAlbums(ArrayList<PilotAlbumExt> list) {
        ArrayList<PilotAlbumExt> filterList = list;
        if (list == null || list.isEmpty()) {
            filterList = new ArrayList<>();
        } else {
            filterList = new ArrayList<>();
            for (PilotAlbumExt PilotAlbumExt : list) {
                if (TextUtils.isEmpty(PilotAlbumExt.getNormalAlbumId()) || "0".equals(PilotAlbumExt.getNormalAlbumId())) {
                    continue;
                }
                PilotAlbumExt.setBanners(new ArrayList<PilotBanner>());
                filterList.add(PilotAlbumExt);
            }
        }
        return filterList;
    }

    /**
     * 更新相册
     *
     * @param context 上下文
     * @param pilotAlbumExt 复合导航相册对象
     * @param albumOwner 相册拥有者
     * @param env 指定环境
     * @return 成功状态(true-成功;false-失败)
     */
    public static boolean updatePilotAlbumExt(Context context, PilotAlbumExt pilotAlbumExt, AlbumOwner albumOwner, String env) {
        boolean isSuccess = false;
        if (pilotAlbumExt == null || albumOwner == null || TextUtils.isEmpty(albumOwner.getUri()) || TextUtils.isEmpty(env)) {
            return isSuccess;
        }
        PilotAlbum pilotAlbum = pilotAlbumExt.getPilotAlbum();
        if (pilotAlbum == null || TextUtils.isEmpty(pilotAlbum.getPilotAlbumId())) {
            return isSuccess;
        }
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);

        // The ext and its PilotAlbum were checked above, so these values are non-null. They
        // rewrite the key columns with the same values they are matched on.
        ContentValues contentValues = toContentValues(pilotAlbumExt, albumOwner, env);

        int updateResult = -1;
        try {
            updateResult = db.update(new PilotAlbumExtTable().tableName(), contentValues, "pilot_album_id=? AND uid=? AND env=?", new String[]{pilotAlbum.getPilotAlbumId(), albumOwner.getUri(), env});
            // update returns the number of rows changed, so zero matching rows still counts as
            // success.
            if (updateResult < 0) {
                isSuccess = false;
            } else {
                isSuccess = true;
            }
        } catch (SQLException e) {
            Log.e("PilotAlbumExtDao", "updatePilotAlbumExtStatus error", e);
        } finally {
            PilotAlbumOperator.getInstance().closeDatabase();
        }
        return isSuccess;
    }

    /**
     * 更新所有相册
     *
     * @param context 上下文
     * @param listPilotAlbumExts 导航相册对象列表
     * @param albumOwner 相册拥有者
     * @param env 指定环境
     * @return 成功状态(true-成功;false-失败)
     */
    public static boolean flushAllPilotAlbums(Context context, ArrayList<PilotAlbumExt> listPilotAlbumExts, AlbumOwner albumOwner, String env) {
        boolean isSuccess = false;
        // A null list returns false without opening the database. An empty list still deletes the
        // owner's rows and commits, returning true when the delete succeeds.
        if (listPilotAlbumExts == null || albumOwner == null || TextUtils.isEmpty(albumOwner.getUri()) || TextUtils.isEmpty(env)) {
            return isSuccess;
        }
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);
        db.beginTransaction();
        try {
            // deleteAllPilotAlbums opens and closes the database itself; a false result skips
            // every insert and leaves the transaction uncommitted.
            isSuccess = deleteAllPilotAlbums(context, albumOwner, env);
            if (isSuccess) {
                for (PilotAlbumExt pilotAlbumExt : listPilotAlbumExts) {
                    ContentValues contentValues = toContentValues(pilotAlbumExt, albumOwner, env);
                    // insert returns -1 on failure rather than throwing, so the return value is
                    // checked and a failed row aborts the flush.
                    if (db.insert(new PilotAlbumExtTable().tableName(), null, contentValues) == -1) {
                        isSuccess = false;
                        break;
                    }
                    // Banners are saved after each album row, and the flush does not look at any
                    // outcome of saveBanners.
                    PilotBannerDao.saveBanners(context, pilotAlbumExt, albumOwner, env);
                }
            }
            // The transaction is committed only when the delete and every insert succeeded.
            if (isSuccess) {
                db.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            Log.e("PilotAlbumExtDao", "flushAllPilotAlbums error", e);
            isSuccess = false;
        } finally {
            // Always ends the transaction begun above, which rolls its changes back unless
            // setTransactionSuccessful was reached.
            db.endTransaction();
            PilotAlbumOperator.getInstance().closeDatabase();
        }
        return isSuccess;
    }

    /**
     * 获取相册列表
     * @param context context
     * @param albumOwner 相册拥有者
     * @param env 指定环境
     * @return 复合导航相册列表对象
     */
    public static ArrayList<PilotAlbumExt> queryAllPilotAlbumExts(Context context, AlbumOwner albumOwner, String env) {
        ArrayList<PilotAlbumExt> result;
        if (albumOwner == null || TextUtils.isEmpty(albumOwner.getUri()) || TextUtils.isEmpty(env)) {
            result = new ArrayList<PilotAlbumExt>();
            return result;
        }
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);
        Cursor cursor = null;
        try {
            // Unlike queryPilotAlbumExts, this query has no status filter, no ordering and no
            // current-user filter, and it loads only the available banners.
            cursor = db.query(new PilotAlbumExtTable().tableName(), null, "uid=? AND env=?",
                    new String[]{albumOwner.getUri(), env}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                result = new ArrayList<PilotAlbumExt>();
                return result;
            }

            result = new ArrayList<PilotAlbumExt>();
            do {
                PilotAlbumExt PilotAlbumExt = readPilotAlbumExtWithBannerMode(cursor, context, albumOwner, env,1);
                if (PilotAlbumExt != null) {
                    result.add(PilotAlbumExt);
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            Log.e("PilotAlbumExtDao", "getSortedPilotAlbumExts error --> ", e);
            result = new ArrayList<PilotAlbumExt>();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            PilotAlbumOperator.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * 删除相册列表
     * @param context 上下文
     * @param albumOwner 相册拥有者
     * @param env 指定环境
     * @return 成功状态(true-成功;false-失败)
     */
    public static boolean deleteAllPilotAlbums(Context context, AlbumOwner albumOwner, String env) {
        // Removes every row for this uid and env whatever its status, and touches only this table.
        // delete returns a row count, so zero deleted rows still counts as success.
        boolean isSuccess = false;
        if (albumOwner == null || TextUtils.isEmpty(albumOwner.getUri()) || TextUtils.isEmpty(env)) {
            return isSuccess;
        }
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);

        int deleteResult = -1;
        try {
            deleteResult = db.delete(new PilotAlbumExtTable().tableName(), "uid=? AND env=?", new String[]{albumOwner.getUri(), env});
            if (deleteResult < 0) {
                isSuccess = false;
            } else {
                isSuccess = true;
            }
        } catch (SQLException e) {
            Log.e("PilotAlbumExtDao", "deleteAllPilotAlbums error --> ", e);
        } finally {
            PilotAlbumOperator.getInstance().closeDatabase();
        }
        return isSuccess;
    }
}
