/*
 * Reads and writes UploadInfo rows in the IM database, opening it through
 * IMDbUtils.createDefaultIM on every call. When that gives no database, writes do nothing and
 * queries give an empty list or null. A RuntimeException from the database is logged and
 * swallowed, never thrown to the caller. Every query is narrowed to one owner, and the lookups by
 * dentry, md5 or path add one more equality test through first.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.util.Log;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The uploads kept in the signed-in user's IM database, per owner.
 */
public class UploadInfoDbOperator {
    private static final String TAG = "UploadInfoDbOperator";

    /**
     * True only when a database was there, info was non-null and the write raised nothing.
     */
    public static boolean saveOrUpdate(UploadInfo info) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null || info == null) {
            return false;
        }
        try {
            dbUtils.saveOrUpdate(info);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "saveOrUpdate", e);
            return false;
        }
    }

    public static void delete(UploadInfo info) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null || info == null) {
            return;
        }
        try {
            dbUtils.delete(info);
        } catch (RuntimeException e) {
            Log.w(TAG, "delete", e);
        }
    }

    /**
     * Removes every row of the owner, finished or not.
     */
    public static void deleteAllUploadInfo(String ownerId) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null) {
            return;
        }
        try {
            dbUtils.delete(UploadInfo.class, WhereBuilder.b(UploadInfo.COLUMN_OWNER_ID, "=", ownerId));
        } catch (RuntimeException e) {
            Log.w(TAG, "deleteAllUploadInfo", e);
        }
    }

    /** The owner's uploads without an uploaded entry yet. */
    public static List<UploadInfo> getUnfinishedUploadInfoList(String ownerId) {
        // The unfinished test runs in memory, not in SQL, so null and empty dentry ids both count:
        // rows with null, "" and "d1" give back the first two.
        List<UploadInfo> all = find(Selector.from(UploadInfo.class)
                .where(UploadInfo.COLUMN_OWNER_ID, "=", ownerId));
        List<UploadInfo> unfinished = new ArrayList<>();
        for (UploadInfo info : all) {
            if (info.getDentryId() == null || info.getDentryId().isEmpty()) {
                unfinished.add(info);
            }
        }
        return unfinished;
    }

    public static UploadInfo getUploadInfoByDentry(String ownerId, String dentryId) {
        return first(ownerId, UploadInfo.COLUMN_DENTRY_ID, dentryId);
    }

    public static UploadInfo getUploadInfoByMD5(String ownerId, String md5) {
        return first(ownerId, UploadInfo.COLUMN_MD5, md5);
    }

    public static UploadInfo getUploadInfoByPath(String ownerId, String path) {
        return first(ownerId, UploadInfo.COLUMN_PATH, path);
    }

    /**
     * With several matches, such as one file uploaded twice under the same md5, the row given back
     * is whichever the database lists first, as the selector sets no order.
     */
    private static UploadInfo first(String ownerId, String column, String value) {
        List<UploadInfo> found = find(Selector.from(UploadInfo.class)
                .where(UploadInfo.COLUMN_OWNER_ID, "=", ownerId).and(column, "=", value));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<UploadInfo> find(Selector selector) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null) {
            return new ArrayList<>();
        }
        try {
            List<UploadInfo> found = dbUtils.findAll(selector);
            // Never null, so callers can iterate or test isEmpty without a check.
            return found == null ? new ArrayList<UploadInfo>() : found;
        } catch (RuntimeException e) {
            Log.w(TAG, "find", e);
            return new ArrayList<>();
        }
    }
}
