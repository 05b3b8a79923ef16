/*
 * Keeps the current user's organization database up to date. When the local database has expired,
 * it downloads a full database file from the content service. It then runs an incremental task if
 * the sync time has also expired. prepare builds the run parameters from the current user and
 * organization and connects that database; the constructor, start, isSynced, canSync and run all
 * call it, and it rebuilds whenever the cached uid differs from the current one. start hands this
 * object to a pool thread, and run's finally always unlocks the database.
 */
package com.nd.social3.org.internal.orgsync.filesync;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.Sync;
import com.nd.social3.org.SyncListener;
import com.nd.social3.org.internal.bean.response.ResponseFullData;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.OrgDatabaseConfig;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.orgsync.SyncUtil;
import com.nd.social3.org.internal.orgsync.filesync.download.DownloadUtil;
import com.nd.social3.org.internal.orgsync.task.IncreaseTask;
import com.nd.social3.org.internal.utils.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 以文件方式同步数据
 */
public class FileSync implements Sync, Runnable {

    protected static final String TAG = "FileSync";

    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();
    private static final String DOWNLOAD_FILE_NAME = "org.db";
    private final Object mLock_param = new Object();

    private OrgCmp mOrgCmp;
    private Context mContext;
    private ThreadPoolExecutor mThreadPool;

    private FileSyncParam mParam;

    public FileSync() {
        mOrgCmp = OrgDagger.instance.getOrgCmp();
        mContext = mOrgCmp.appContext();
        // Four core and four maximum threads with an unbounded queue, so extra submissions wait
        // instead of being rejected; isSyncing reads this pool's queue and active count.
        mThreadPool = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Connects early so the database is ready before the first start; the boolean result is
        // ignored here, and later callers retry prepare.
        prepare();
    }

    @Override
    public void start() {
        // When prepare fails, start returns without logging or notifying anyone.
        if (prepare()) {
            if (isSyncing()) {
                Log.w(TAG, "sync is running.");
            } else {
                Log.d(TAG, "file sync start.");
                mThreadPool.execute(this);
            }
        }
    }

    @Override
    public void stop() {
        // Clearing the parameters forces the next prepare to rebuild them and reconnect; work
        // already in the pool is not cancelled.
        mParam = null;
    }

    @Override
    public void reSyncAllData() {

    }

    @Override
    public void addObserver(SyncListener listener) {

    }

    @Override
    public void removeObserver(SyncListener listener) {

    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public boolean isSyncing() {
        boolean bQ = mThreadPool.getQueue().isEmpty();
        boolean bC = mThreadPool.getActiveCount() == 0;
        // Syncing means the pool is not shut down and has queued or active work. For example, an
        // empty queue with one active thread gives true, and a shut-down pool always gives false.
        return !(mThreadPool.isShutdown() || (bQ && bC));
    }

    @Override
    public boolean isSynced() {
        boolean isSync = false;
        if (!prepare()) {
            Log.e(TAG, "isSynced(), Sync param not prepared, return false. ");
        } else {
            boolean isExpire = SyncUtil.syncExpired(mContext, mParam.uid, mParam.nodeId);
            Log.d(TAG, "isSynced(), sync expired: " + isExpire);
            isSync = !isExpire;
        }
        return isSync;
    }

    @Override
    public boolean canSync() {
        boolean canSync = false;
        if (!prepare()) {
            Log.e(TAG, "canSync(), Sync param not prepared, return false. ");
        } else if (isSyncing()) {
            Log.w(TAG, "canSync(), It`s syncing, return false. ");
        } else if (!SyncUtil.isSyncConditionAvailable()) {
            Log.w(TAG, "canSync(), Condition unavailable, return false. ");
        } else {
            boolean isWifi = SyncUtil.isWifi(mContext);
            boolean dbExpire = SyncUtil.databaseExpired(mContext, mParam.uid, mParam.nodeId);
            boolean syncExpire = SyncUtil.syncExpired(mContext, mParam.uid, mParam.nodeId);
            // An expired database needs a full download, so sync is allowed only on Wi-Fi;
            // otherwise it is allowed whenever the sync time has expired. Example: an expired
            // database on mobile data gives false, and a fresh database with an expired sync gives
            // true.
            canSync = dbExpire ? isWifi : syncExpire;
        }
        return canSync;
    }

    @Override
    public void run() {
        Log.d(TAG, "run() running");
        try {
            if (!prepare()) {
                Log.e(TAG, "run(), Sync param not prepared, exiting.");
                return;
            }
            long nodeId = mParam.nodeId;
            long uid = mParam.uid;
            long instId = mOrgCmp.getHttpDao().getInstId();

            // The full download happens only for an expired database; increase runs in every case
            // and applies its own checks.
            if (SyncUtil.databaseExpired(mContext, uid, nodeId)) {
                download(instId, uid, nodeId, mParam.databaseConfig);
            }
            increase(instId, nodeId, uid);

            Log.d(TAG, "OrgFileSync update success . ");
        } catch (Exception e) {
            Log.e(TAG, "OrgFileSync Exception, " + e);
        } finally {
            // Runs whether the sync succeeded, failed or returned early, so an expired database
            // that connectDatabase left locked is released here.
            DatabaseFactory.instance().unLockDatabase();
            Log.d(TAG, "OrgFileSync update end. ");
        }
    }

    /**
     * Downloads the organization's full-data file by its dentry id into the download folder, then
     * reconnects the database under the lock. A null config fails with a DaoException before any
     * network call.
     */
    private void download(final long instId, final long uid, final long orgId, OrgDatabaseConfig databaseConfig) throws DaoException, IOException, OrgException {
        if (databaseConfig == null) {
            throw new DaoException(-1, "Org databaseConfig is null. ");
        }
        Log.d(TAG, "download(), download data file. uid: " + databaseConfig.getUid() + ", orgId: " + orgId + ", instId: " + instId);

        // 获取配置
        final HttpDao httpDao = mOrgCmp.getHttpDao();
        String dentryId = httpDao.getOrgFullDataDentryId(orgId);
        String path = DownloadUtil.getDownloadFolder(mContext);
        String serviceName = Util.getPropertyFromConfig("cs_service_name", "");
        Log.d(TAG, "download(), download config: {'dentryId':" + dentryId + ", 'serviceName':" + serviceName + ", 'path':" + path + "}");

        // 下载文件
        try {
            // A dentry id that is not a valid UUID string makes UUID.fromString throw inside this
            // try, so it surfaces as an OrgException like any other download failure.
            CSClient.downloadByIdSync(serviceName, UUID.fromString(dentryId), path, "orgsdk", 0, new IGetToken() {
                @Override
                public TokenInfo getToken(TokenType tokenType, String remotePath, String remoteDentryId, String params) throws Exception {
                    ResponseFullData.TokenParam csToken = httpDao.getCsToken(orgId, tokenType.toString(), params);
                    TokenInfo tokenInfo = new TokenInfo();
                    tokenInfo.token = csToken.getToken();
                    tokenInfo.expireAt = csToken.getExpireAt();
                    tokenInfo.policy = csToken.getPolicy();
                    return tokenInfo;
                }
            }, null);
        } catch (Exception e) {
            throw new OrgException(e);
        }

        // 连接数据库
        DatabaseFactory.instance().lockDatabase();
        connectDatabase(uid, orgId, databaseConfig);
        Log.d(TAG, "download(), download file success， database file path = " + databaseConfig.getDatabasePath());
        DatabaseFactory.instance().unLockDatabase();
    }

    /**
     * @param zipFile    zip文件
     * @param targetPath 解压后的数据库路径
     * @throws IOException
     */
    private void upZipFile(File zipFile, String targetPath) throws IOException {
        // Every entry is written to the same targetPath, and each new FileOutputStream truncates
        // it, so for an archive with several entries only the last entry's bytes remain.
        ZipFile zfile = new ZipFile(zipFile);
        Enumeration zList = zfile.entries();
        ZipEntry ze = null;
        byte[] buf = new byte[1024];
        while (zList.hasMoreElements()) {
            ze = (ZipEntry) zList.nextElement();
            OutputStream os = new BufferedOutputStream(new FileOutputStream(targetPath));
            InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
            int readLen = 0;
            while ((readLen = is.read(buf, 0, 1024)) != -1) {
                os.write(buf, 0, readLen);
            }
            is.close();
            os.close();
        }
        zfile.close();
    }

    private void increase(long instId, long nodeId, long uid) {
        boolean isDbHasOpened = DatabaseFactory.instance().isOpen();
        boolean isExpire = SyncUtil.syncExpired(mContext, uid, nodeId);
        // The incremental task runs synchronously on the calling pool thread, and only when the
        // database is open and the sync time has expired.
        if (isDbHasOpened && isExpire) {
            IncreaseTask increase = new IncreaseTask(instId, nodeId, uid);
            increase.run();
        }
    }


    /**
     * 准备运行参数：
     * 参数为空或当前用户变化时重新初始化，
     * 并连接对应的数据库
     */
    private boolean prepare() {
        boolean result = true;
        // The lock keeps two threads from rebuilding parameters and reconnecting at the same time;
        // any change of the current uid triggers a rebuild.
        synchronized (mLock_param) {
            if (mParam == null || mParam.uid != mOrgCmp.getCurrentUid()) {
                mParam = FileSyncUtil.initParam(mContext);
                if (mParam != null) {
                    connectDatabase(mParam.uid, mParam.nodeId, mParam.databaseConfig);
                }
                if (mParam == null) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 连接uid和nodeId对应的数据库
     * 判断当前数据库状态，如果数据库未过期，unlock db
     */
    private void connectDatabase(long uid, long nodeId, OrgDatabaseConfig databaseConfig) {
        try {
            // An SQLException from connect clears the parameters, so prepare returns false when
            // the connection failed.
            DatabaseFactory.instance().connect(mContext, databaseConfig);
            // Only a database that has not expired is unlocked here; an expired one is left for
            // run, whose finally unlocks it after the download.
            boolean isExpire = SyncUtil.databaseExpired(mContext, uid, nodeId);
            if (!isExpire) {
                DatabaseFactory.instance().unLockDatabase();
            }
        } catch (SQLException e) {
            Log.e(TAG, "connectDatabase(), connect failed, " + e);
            mParam = null;
        }
    }

}
