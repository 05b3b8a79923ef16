/*
 * Keeps one open group database per signed-in user and reopens it when the current user uri
 * changes. The first open copies an older database file into the new name once, guarded by a flag
 * kept in GroupConfig. It then opens the database in WAL mode. When the version rises, it hands
 * every intermediate version to each IGroupDbUpdateListener from the service loader. The checks,
 * close and open run under one lock, so concurrent callers wait for and share the same instance.
 */
package nd.sdp.android.im.reconstruct;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.model.GroupConfig;

public class GroupDbUtils {

    /**
     * Drives the upgrade loop: a stored version of 5 runs the steps for 5, 6, 7 and 8. A new
     * schema step needs this raised and a matching case in a listener.
     */
    private static final int DB_VERSION = 9;
    private static final String TAG = "GroupDbUtils";
    private static final String DB_NAME = "im_group_";
    /**
     * Volatile so the unlocked fast path sees a database that another thread published under the
     * lock.
     */
    private volatile DbUtils mDbUtils;
    private volatile String mDbUri;// the user the open database is named by
    /**
     * Used both as the GroupConfig key for the one-time migration and as the lock object.
     */
    private static final String KEY_MIGRATE = "KEY_MIGRATE";

    private static GroupDbUtils mGroupDbUtils = new GroupDbUtils();

    public static GroupDbUtils getInstance() {
        return mGroupDbUtils;
    }

    public DbUtils createDbUtil(Context context) {

        // Fast path without the lock once the database is open for the current user (work running on past a
        // sign-out may have opened it for nobody, uri "0", or for the user before).
        // (the uri read first: a reopening sets it before the new database)
        String dbUri = mDbUri;
        DbUtils dbUtils = mDbUtils;
        if (dbUtils != null && TextUtils.equals(dbUri, GroupCore.getCurrentUri())) {
            return dbUtils;
        }

        GroupCoreUtils.checkMainThread();

        synchronized (KEY_MIGRATE) {

            // 双重检测
            if (mDbUtils != null && TextUtils.equals(mDbUri, GroupCore.getCurrentUri())) {
                return mDbUtils;
            }
            // Closes the database opened for an earlier uri before another one is opened.
            destroy();

            // The flag is saved after dataMigrate returns, even when no old file existed and
            // nothing was copied.
            boolean isMigrate = GroupConfig.getInstance().getBoolean(KEY_MIGRATE);
            if (isMigrate == false) {
                Log.d(TAG, "migrate group db");
                dataMigrate(context);
                GroupConfig.getInstance().saveBoolean(KEY_MIGRATE, true);
            }

            Log.d(TAG, "create group db");

            // Set before the new database is created, matching the fast path, which reads the uri
            // before the database.
            mDbUri = GroupCore.getCurrentUri();
            dbUtils = DbUtils.createWAL(context, DB_NAME + mDbUri, DB_VERSION, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    Log.w(TAG, "onUpgrade old:" + oldVersion + " new:" + newVersion);

                    List<IGroupDbUpdateListener> upgradeListeners = ServiceLoaderUtils.getFromServiceLoader(IGroupDbUpdateListener.class);
                    // With old 5 and new 9, i runs 5, 6, 7 and 8; each listener gets each i, with
                    // DB_VERSION as the new version.
                    for (int i = oldVersion; i < newVersion; i++) {
                        for (IGroupDbUpdateListener listener : upgradeListeners) {
                            listener.onUpgrade(db, i, DB_VERSION);
                        }
                    }
                }
            });
            // 允许使用事务
            dbUtils.configAllowTransaction(true);
            // Published only after transactions are enabled, so no caller gets an unconfigured
            // instance.
            mDbUtils = dbUtils;
        }
        return mDbUtils;
    }

    private static void dataMigrate(Context context) {
        // 老的dbUtils
        final String uriValue = GroupCore.getCurrentUri();
        // For uri "123", this copies "_contact.db123" to "im_group_123.db" only if the new file is
        // absent, so an existing new database is never overwritten.
        File dbFileNew = context.getDatabasePath(DB_NAME + uriValue + ".db");
        if (dbFileNew.exists()) {
            return;
        }
        File dbFileOld = context.getDatabasePath("_contact.db" + uriValue);
        if (dbFileOld.exists()) {
            long start = System.currentTimeMillis();
            copyFile(dbFileOld, dbFileNew);
            long diff = System.currentTimeMillis() - start;
            Log.d(TAG, "dataMigrate used:" + diff + ",file size = " + dbFileOld.length());
        }
    }

    private static void copyFile(File src, File dst) {
        if (src.exists() && src.isFile() && src.canRead()) {
            // The destination's parent directories are created, and any old destination is deleted
            // before the copy.
            if (!dst.getParentFile().exists()) {
                dst.getParentFile().mkdirs();
            }
            if (dst.exists()) {
                dst.delete();
            }

            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(src);
                fos = new FileOutputStream(dst);
                byte[] buffer = new byte[1024];
                int count;
                // Copies in 1024-byte chunks until read returns no more bytes; any error is
                // printed, and a partial file may remain.
                while ((count = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fis.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Leaves mDbUri as it was; the null mDbUtils alone makes the next createDbUtil reopen.
     */
    public void destroy() {
        if (mDbUtils != null) {
            mDbUtils.close();
            mDbUtils = null;
        }
    }
}
