/*
 * Keeps task records in a SQLite table through one OrmLite DAO that is built on first use and
 * shared by every call. getDao opens the helper on the application context once and caches the DAO
 * in sDao; each public method fetches it, runs a single query or write and returns. Lookups match
 * exactly on taskId, taskType, tag, status, sign, remotePath or tempUrl, and the two ordered
 * queries sort on lastModify. The helper creates the table on first open and leaves it unchanged
 * on upgrade.
 */
package com.nd.smartcan.content.obj.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.obj.decrypt.Secretkey;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * The task records of the content SDK, in the database "content_task.db" of the app. Every call
 * catches its SQL errors, logs them and answers null (or does nothing), so task bookkeeping never
 * breaks a transfer.
 */
public final class TaskOrmDao {

    private static final String TAG = TaskOrmDao.class.getSimpleName();
    private static final String DATABASE_NAME = "content_task.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Task type of downloads; the upload processor writes and matches type 1.
     */
    private static final int TASK_TYPE_DOWNLOAD = 2;

    /**
     * Set only inside the synchronized getDao and then reused for the life of the process.
     */
    private static Dao<TaskRecord, Long> sDao;

    private TaskOrmDao() {
    }

    /**
     * Synchronized so two threads arriving first do not each open a helper and build a DAO; the
     * helper is made on the context held by AppContextUtils.
     */
    private static synchronized Dao<TaskRecord, Long> getDao() throws SQLException {
        if (sDao == null) {
            TaskDatabaseHelper helper = new TaskDatabaseHelper(AppContextUtils.getContext());
            sDao = DaoManager.createDao(helper.getConnectionSource(), TaskRecord.class);
        }
        return sDao;
    }

    public static void create(TaskRecord taskRecord) {
        try {
            getDao().create(taskRecord);
        } catch (SQLException e) {
            Log.w(TAG, "create: " + e.getMessage());
        }
    }

    public static void updateData(TaskRecord taskRecord) {
        try {
            getDao().update(taskRecord);
        } catch (SQLException e) {
            Log.w(TAG, "updateData: " + e.getMessage());
        }
    }

    /**
     * Removes every record of the task id.
     */
    public static void delete(String taskId) {
        try {
            // Rows are loaded first and then deleted as a list, so every record under this id
            // goes, whatever its task type.
            List<TaskRecord> records = getDao().queryForEq("taskId", taskId);
            getDao().delete(records);
        } catch (SQLException e) {
            Log.w(TAG, "delete: " + e.getMessage());
        }
    }

    public static TaskRecord queryByTaskId(String taskId) {
        try {
            // No type filter and no order, so with an upload and a download record under one id
            // the row returned follows the database's own order.
            return getDao().queryBuilder().where().eq("taskId", taskId).queryForFirst();
        } catch (SQLException e) {
            Log.w(TAG, "queryByTaskId: " + e.getMessage());
            return null;
        }
    }

    public static TaskRecord queryByTaskId(String taskId, int taskType) {
        try {
            // Narrowed by type, as the upload processor does with type 1, so a record of the other
            // type under the same id is never picked.
            return getDao().queryBuilder().where().eq("taskId", taskId).and().eq("taskType", taskType).queryForFirst();
        } catch (SQLException e) {
            Log.w(TAG, "queryByTaskId: " + e.getMessage());
            return null;
        }
    }

    public static List<TaskRecord> queryTasks(String tag) {
        try {
            return getDao().queryForEq("tag", tag);
        } catch (SQLException e) {
            Log.w(TAG, "queryTasks: " + e.getMessage());
            return null;
        }
    }

    public static List<TaskRecord> queryTasks(String tag, int status, int taskType) {
        try {
            return getDao().queryBuilder().where().eq("tag", tag).and().eq("status", status)
                    .and().eq("taskType", taskType).query();
        } catch (SQLException e) {
            Log.w(TAG, "queryTasks: " + e.getMessage());
            return null;
        }
    }

    /**
     * Download records of a remote path (stored as remotePath, or as tempUrl by the protected
     * download), newest last.
     */
    public static List<TaskRecord> queryDownloadTaskByRemotePath(String remotePath) {
        try {
            QueryBuilder<TaskRecord, Long> builder = getDao().queryBuilder();
            Where<TaskRecord, Long> where = builder.where();
            where.and(where.eq("taskType", TASK_TYPE_DOWNLOAD), where.or(where.eq("remotePath", remotePath), where.eq("tempUrl", remotePath)));
            // Ascending on lastModify, so the newest record is the last element.
            return builder.orderBy("lastModify", true).query();
        } catch (SQLException e) {
            Log.w(TAG, "queryDownloadTaskByRemotePath: " + e.getMessage());
            return null;
        }
    }

    /**
     * The newest finished (status 2) download of the content with this md5.
     */
    public static TaskRecord queryCompletedDownloadBySign(String md5) {
        try {
            // Descending on lastModify, so queryForFirst returns the newest; status 2 is the done
            // state the processors write.
            return getDao().queryBuilder().orderBy("lastModify", false).where().eq("taskType", TASK_TYPE_DOWNLOAD)
                    .and().eq("sign", md5).and().eq("status", 2).queryForFirst();
        } catch (SQLException e) {
            Log.w(TAG, "queryCompletedDownloadBySign: " + e.getMessage());
            return null;
        }
    }

    /**
     * The encryption and key a finished download of this content (by md5) was stored with.
     */
    public static Secretkey getSecretkeyByMd5(String md5) {
        try {
            Where<TaskRecord, Long> where = getDao().queryBuilder().where();
            // Records come in database order; the first whose secretkey column is non-empty is
            // parsed as JSON into a Secretkey.
            List<TaskRecord> records = where.eq("taskType", TASK_TYPE_DOWNLOAD).and().eq("sign", md5).query();
            for (TaskRecord record : records) {
                if (!TextUtils.isEmpty(record.getSecretkey())) {
                    return JsonUtils.json2pojo(record.getSecretkey(), Secretkey.class);
                }
            }
        } catch (Exception e) {
            // Catches Exception, not just SQLException, since the JSON parse can also throw;
            // either way the answer is null.
            Log.w(TAG, "getSecretkeyByMd5: " + e.getMessage());
        }
        return null;
    }

    private static final class TaskDatabaseHelper extends OrmLiteSqliteOpenHelper {

        TaskDatabaseHelper(Context context) {
            // Default cursor factory; with version 1, onUpgrade runs only once DATABASE_VERSION is
            // raised.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                // IfNotExists leaves an existing table and its rows in place.
                TableUtils.createTableIfNotExists(connectionSource, TaskRecord.class);
            } catch (SQLException e) {
                Log.w(TAG, "onCreate: " + e.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
