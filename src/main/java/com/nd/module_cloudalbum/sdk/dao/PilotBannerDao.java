/*
 * Stores and reads pilot-album banners in a local SQLite table. Rows are keyed by pilot album id,
 * the owner's URI (stored as a numeric uid) and an environment string. Each public method first
 * checks that key with invalidKey and returns an empty list or false without touching the
 * database. Otherwise it opens the database through the PilotAlbumOperator singleton and closes it
 * in a finally block. Rows become PilotBanner objects through readBanner and are built from them
 * through toContentValues. A SQLException is logged and reported as an empty or partial list, or
 * as false.
 */
package com.nd.module_cloudalbum.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.album.PilotAlbumOperator;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.pilotdb.PilotBannerTable;
import com.nd.module_cloudalbum.ui.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The banners of the pilot albums in the local database, per user and environment. A banner with
 * status -1 is closed; an available banner is one not closed whose expiry has not passed.
 */
public class PilotBannerDao {

    /**
     * Builds one row for a banner. The album id comes from the argument, not from the banner, so
     * the row gets the id it is saved under. The owner's URI must be numeric text; otherwise
     * Long.valueOf throws NumberFormatException, which is not a SQLException and so passes out of
     * saveBanners.
     */
    private static ContentValues toContentValues(PilotBanner banner, String pilotAlbumId, AlbumOwner albumOwner, String env) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pilot_banner_id", banner.getPilotBannerId());
        contentValues.put("uid", Long.valueOf(albumOwner.getUri()));
        contentValues.put("env", env);
        contentValues.put("pilot_album_id", pilotAlbumId);
        // Only the image's src is kept; the other Image fields are dropped, and a banner without
        // an image stores null.
        contentValues.put("pilot_image", banner.getImage() == null ? null : banner.getImage().getSrc());
        contentValues.put("pilot_banner", banner.getBanner());
        // Times are converted to the SQL format so that query can compare the stored expiry as
        // text with the current time and order rows by creation time.
        contentValues.put("pilot_issue_at", CommonUtils.convertServerTimeToSQLTime(banner.getIssueAt()));
        contentValues.put("pilot_expire_at", CommonUtils.convertServerTimeToSQLTime(banner.getExpireAt()));
        contentValues.put("pilot_create_time", CommonUtils.convertServerTimeToSQLTime(banner.getCreateTime()));
        contentValues.put("pilot_banner_status", banner.getStatus());
        return contentValues;
    }

    /**
     * Rebuilds a banner from the cursor's current row. It always attaches a new Image holding only
     * src, so a banner saved with no image comes back with an Image whose src is null.
     */
    private static PilotBanner readBanner(Cursor cursor) {
        PilotBanner banner = new PilotBanner();
        banner.setPilotBannerId(cursor.getString(cursor.getColumnIndexOrThrow("pilot_banner_id")));
        banner.setPilotAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("pilot_album_id")));
        Image image = new Image();
        image.setSrc(cursor.getString(cursor.getColumnIndexOrThrow("pilot_image")));
        banner.setImage(image);
        banner.setBanner(cursor.getString(cursor.getColumnIndexOrThrow("pilot_banner")));
        banner.setIssueAt(cursor.getString(cursor.getColumnIndexOrThrow("pilot_issue_at")));
        banner.setExpireAt(cursor.getString(cursor.getColumnIndexOrThrow("pilot_expire_at")));
        banner.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow("pilot_create_time")));
        banner.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("pilot_banner_status")));
        return banner;
    }

    /**
     * True when any part of the row key is missing: an empty album id, no owner, an owner with an
     * empty URI, or an empty env. It does not check that the URI is numeric.
     */
    private static boolean invalidKey(String pilotAlbumId, AlbumOwner albumOwner, String env) {
        return TextUtils.isEmpty(pilotAlbumId) || albumOwner == null || TextUtils.isEmpty(albumOwner.getUri())
                || TextUtils.isEmpty(env);
    }

    /**
     * Returns the banners of one album, owner and env, oldest pilot_create_time first. With
     * availableOnly set, closed and expired banners are dropped. An invalid key gives an empty
     * list without opening the database.
     */
    private static ArrayList<PilotBanner> query(Context context, String pilotAlbumId, AlbumOwner albumOwner,
                                                String env, boolean availableOnly) {
        ArrayList<PilotBanner> result = new ArrayList<>();
        if (invalidKey(pilotAlbumId, albumOwner, env)) {
            return result;
        }
        // Formatted the same way as the stored times, so the text comparison below orders
        // correctly only if that format sorts by time.
        String now = new SimpleDateFormat(CommonUtils.SQL_DATE_FORMAT).format(new Date());
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.query(new PilotBannerTable().tableName(), null, "pilot_album_id=? AND uid=? AND env=?",
                    new String[]{pilotAlbumId, albumOwner.getUri(), env}, null, null, "pilot_create_time");
            while (cursor.moveToNext()) {
                PilotBanner banner = readBanner(cursor);
                // Skips a banner that is closed (status -1) or whose expiry text sorts before now;
                // an empty expiry never expires. For example, status 0 with an empty expiry is
                // kept, while status -1 is dropped whatever its expiry.
                if (availableOnly && (banner.getStatus() == -1
                        || (!TextUtils.isEmpty(banner.getExpireAt()) && banner.getExpireAt().compareTo(now) < 0))) {
                    continue;
                }
                result.add(banner);
            }
        } catch (SQLException e) {
            // A failure mid-read is only logged. The banners already added are still returned, so
            // callers cannot tell a partial list from a full one.
            Log.e("PilotBannerDao", "query banners error", e);
        } finally {
            // cursor stays null when db.query itself threw, hence the check before closing.
            if (cursor != null) {
                cursor.close();
            }
            PilotAlbumOperator.getInstance().closeDatabase();
        }
        return result;
    }

    public static ArrayList<PilotBanner> queryAllBanners(Context context, String pilotAlbumId, AlbumOwner albumOwner, String env) {
        return query(context, pilotAlbumId, albumOwner, env, false);
    }

    public static ArrayList<PilotBanner> queryAvailableBanners(Context context, String pilotAlbumId, AlbumOwner albumOwner, String env) {
        return query(context, pilotAlbumId, albumOwner, env, true);
    }

    /** Replaces the stored banners of the pilot album by the ones it carries. */
    public static boolean saveBanners(Context context, PilotAlbumExt pilotAlbumExt, AlbumOwner albumOwner, String env) {
        // Without a pilot album there is no id to key the rows by, so nothing is changed.
        if (pilotAlbumExt == null || pilotAlbumExt.getPilotAlbum() == null) {
            return false;
        }
        String pilotAlbumId = pilotAlbumExt.getPilotAlbum().getPilotAlbumId();
        if (invalidKey(pilotAlbumId, albumOwner, env)) {
            return false;
        }
        List<PilotBanner> banners = pilotAlbumExt.getBanners();
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);
        try {
            String table = new PilotBannerTable().tableName();
            // Clears the album's current rows first, so banners missing from the new list
            // disappear, and a null list just clears them and returns true. The delete and inserts
            // run outside a transaction, so a SQLException partway keeps the changes made so far
            // and returns false.
            db.delete(table, "pilot_album_id=? AND uid=? AND env=?", new String[]{pilotAlbumId, albumOwner.getUri(), env});
            if (banners != null) {
                for (PilotBanner banner : banners) {
                    // Null entries and entries without a pilotBannerId are skipped without failing
                    // the save.
                    if (banner != null && !TextUtils.isEmpty(banner.getPilotBannerId())) {
                        // CONFLICT_REPLACE makes an insert that clashes with the table's
                        // constraints overwrite the clashing row instead of failing. A repeated
                        // entry therefore ends with the later values.
                        db.insertWithOnConflict(table, null, toContentValues(banner, pilotAlbumId, albumOwner, env),
                                SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            }
            return true;
        } catch (SQLException e) {
            Log.e("PilotBannerDao", "saveBanners error", e);
            return false;
        } finally {
            PilotAlbumOperator.getInstance().closeDatabase();
        }
    }

    /**
     * Removes every banner row of the album for this owner and env, and returns true even when no
     * row matched.
     */
    public static boolean deleteBanners(Context context, String pilotAlbumId, AlbumOwner albumOwner, String env) {
        if (invalidKey(pilotAlbumId, albumOwner, env)) {
            return false;
        }
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);
        try {
            db.delete(new PilotBannerTable().tableName(), "pilot_album_id=? AND uid=? AND env=?",
                    new String[]{pilotAlbumId, albumOwner.getUri(), env});
            return true;
        } catch (SQLException e) {
            Log.e("PilotBannerDao", "deleteBanners error", e);
            return false;
        } finally {
            PilotAlbumOperator.getInstance().closeDatabase();
        }
    }

    /**
     * Writes only the banner's status, matching the row by banner id, owner and env. The banner's
     * album id must be non-empty but is not part of the match.
     */
    public static boolean updateBanner(Context context, PilotBanner banner, AlbumOwner albumOwner, String env) {
        if (banner == null || TextUtils.isEmpty(banner.getPilotBannerId())
                || invalidKey(banner.getPilotAlbumId(), albumOwner, env)) {
            return false;
        }
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);
        try {
            ContentValues values = new ContentValues();
            values.put("pilot_banner_status", banner.getStatus());
            // db.update returns the number of rows changed, so the >= 0 test also gives true when
            // no row matched.
            return db.update(new PilotBannerTable().tableName(), values, "pilot_banner_id=? AND uid=? AND env=?",
                    new String[]{banner.getPilotBannerId(), albumOwner.getUri(), env}) >= 0;
        } catch (SQLException e) {
            Log.e("PilotBannerDao", "updateBanner error", e);
            return false;
        } finally {
            PilotAlbumOperator.getInstance().closeDatabase();
        }
    }

    /**
     * Sets one status on all banners of the album. Passing -1 closes them all, after which
     * queryAvailableBanners returns an empty list for that album, owner and env.
     */
    public static boolean updateBannersStatus(Context context, int status, String pilotAlbumId, AlbumOwner albumOwner, String env) {
        if (invalidKey(pilotAlbumId, albumOwner, env)) {
            return false;
        }
        SQLiteDatabase db = PilotAlbumOperator.getInstance().openDatabase(context);
        try {
            ContentValues values = new ContentValues();
            values.put("pilot_banner_status", status);
            return db.update(new PilotBannerTable().tableName(), values, "pilot_album_id=? AND uid=? AND env=?",
                    new String[]{pilotAlbumId, albumOwner.getUri(), env}) >= 0;
        } catch (SQLException e) {
            Log.e("PilotBannerDao", "updateBannersStatus error", e);
            return false;
        } finally {
            PilotAlbumOperator.getInstance().closeDatabase();
        }
    }
}
