/*
 * Keeps a second process-wide database holder, separate from DatabaseFactory, with its own
 * singleton, connection and cached user and node DAOs. connect closes any earlier database through
 * disconnect and opens a new one at the path built from the DatabaseConfig. disconnect closes it
 * and clears the DAO cache. DAOs are reachable only through the Inner getters, which depend only
 * on whether the database is open and return the unavailable DAOs otherwise. There are no lock
 * methods here, and isDatabaseLock appears only in the warning text.
 */
package com.nd.social3.org.internal.database;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.core.Database;
import com.nd.social3.org.internal.database.core.DatabaseConfig;
import com.nd.social3.org.internal.database.dao.NodeDao;
import com.nd.social3.org.internal.database.dao.UserDao;
import com.nd.social3.org.internal.database.dao.impl.NodeDaoImpl;
import com.nd.social3.org.internal.database.dao.impl.UserDaoImpl;
import com.nd.social3.org.internal.database.dao.unavailable.NodeUnavailableDao;
import com.nd.social3.org.internal.database.dao.unavailable.UserUnavailableDao;
import com.nd.social3.org.internal.di.OrgDagger;

import java.io.File;
import java.sql.SQLException;

/**
 * 增量数据库工厂类
 */
public class IncreaseDatabaseFactory {

    private static final String TAG = IncreaseDatabaseFactory.class.getSimpleName();
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    /**
     * Sentinel for a not-yet-created instance, compared by identity in instance().
     */
    private static final Object UNINITIALIZED = new Object();
    /**
     * Volatile so the unlocked first read in instance() sees a fully built factory.
     */
    private static volatile Object sInstance = UNINITIALIZED;

    /**
     * Set only by connect and cleared by disconnect, each under this object's monitor.
     */
    private Database mDatabase;
    private UserDao mUserDao;
    private NodeDao mNodeDao;

    private volatile boolean isDatabaseLock = true;

    private IncreaseDatabaseFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked lazy creation, the same scheme as DatabaseFactory.instance(); only the thread
     * holding the class lock can replace the sentinel.
     */
    public static IncreaseDatabaseFactory instance() {
        Object result = sInstance;
        if (result == UNINITIALIZED) {
            synchronized (IncreaseDatabaseFactory.class) {
                result = sInstance;
                if (result == UNINITIALIZED) {
                    result = new IncreaseDatabaseFactory();
                    sInstance = result;
                }
            }
        }
        return (IncreaseDatabaseFactory) result;
    }


    /**
     * Returns null when the database is closed or when createDao throws; the exception is only
     * logged.
     */
    private RuntimeExceptionDao getDao(Class clazz) throws SQLException {
        if (isOpen()) {
            try {
                return mDatabase.createDao(clazz);
            } catch (Exception e) {
                Log.e(TAG, e);
            }
        }
        return null;
    }

    public boolean isOpen() {
        return mDatabase != null && mDatabase.isOpen();
    }

    /**
     * A null config throws before anything is closed; otherwise the previous database is closed
     * before the new path is built.
     */
    public void connect(Context context, DatabaseConfig databaseConfig) throws SQLException {
        if (databaseConfig == null) {
            throw new SQLException("database config can not be null.");
        }
        disconnect();
        Log.d(TAG, "DatabaseFactory, connect database, databaseName: "
                + databaseConfig.getDatabaseName());
        Log.d(TAG, "DatabaseFactory, connect database, databaseVersion: "
                + databaseConfig.getDatabaseVersion());
        Log.d(TAG, "DatabaseFactory, connect database, databaseFolder: "
                + databaseConfig.getDatabaseFolder());
        synchronized (this) {
            String folderPath = databaseConfig.getDatabaseFolder();
            // A null or blank folder skips mkdirs and also drops the prefix below.
            if (folderPath != null && !"".equals(folderPath.trim())) {
                //1.如果数据库路径不为空，则需要创建相关的文件夹
                File file = new File(folderPath);
                file.mkdirs();
            }

            // For example, folder "/sdcard/inc" and name "org_7_3.db" give
            // "/sdcard/inc/org_7_3.db".
            String databasePath = ((folderPath == null || "".equals(folderPath.trim()))
                    ? databaseConfig.getDatabaseName() :
                    (folderPath + "/" + databaseConfig.getDatabaseName()));

            //2. 创建数据库对象，创建与数据库的连接
            mDatabase = new Database(context, databasePath, databaseConfig.getDatabaseVersion());
        }
    }

    public void disconnect() {
        Log.d(TAG, "DatabaseFactory, disconnect database. ");
        synchronized (this) {
            // Only an open database is closed; the reference and cached DAOs are dropped either way.
            if (isOpen()) {
                mDatabase.close();
            }
            mDatabase = null;
            mUserDao = null;
            mNodeDao = null;
        }
    }

    // 用作内部使用
    public static UserDao getUserDaoInner() throws SQLException {
        return instance().getUserDaoInnerImpl();
    }

    public static NodeDao getNodeDaoInner() throws SQLException {
        return instance().getNodeDaoInnerImpl();
    }

    /**
     * Built lazily on the first call while the database is open; a failed createDao leaves the
     * cache empty, so the next call retries.
     */
    private UserDao getUserDaoInnerImpl() throws SQLException {
        if (!isOpen()) {
            Log.w(TAG, "Database is can not use, lock: " + isDatabaseLock);
            return UserUnavailableDao.instance();
        }
        if (mUserDao == null) {
            RuntimeExceptionDao dao = getDao(DbBeanUserInfo.class);
            if (dao != null) {
                mUserDao = new UserDaoImpl(dao, mDatabase);
            }
        }

        // Falls back to the unavailable DAO when createDao failed.
        return (mUserDao == null ? UserUnavailableDao.instance() : mUserDao);
    }

    /**
     * Mirrors the user getter for DbBeanNodeInfo, with NodeUnavailableDao as the fallback.
     */
    private NodeDao getNodeDaoInnerImpl() throws SQLException {
        if (!isOpen()) {
            Log.w(TAG, "Database is can not use, lock: " + isDatabaseLock);
            return NodeUnavailableDao.instance();
        }
        if (mNodeDao == null) {
            RuntimeExceptionDao dao = getDao(DbBeanNodeInfo.class);
            if (dao != null) {
                mNodeDao = new NodeDaoImpl(dao, mDatabase);
            }
        }

        return (mNodeDao == null ? NodeUnavailableDao.instance() : mNodeDao);
    }
}
