/*
 * Keeps one process-wide holder for the organization database connection and the user and node
 * DAOs built on it. connect closes any earlier database through disconnect, then opens a new
 * Database at a path built from the DatabaseConfig. disconnect closes it and drops the cached
 * DAOs, so the next connection builds fresh ones. The public DAO getters hand out real DAOs only
 * when the factory is unlocked and the database is open; otherwise they return the unavailable
 * DAOs. Because the lock starts set, unLockDatabase has to follow connect before those getters
 * return real DAOs, while the Inner getters and deleteAll skip the lock and check only that the
 * database is open.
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
 * 数据库工厂类
 */
public class DatabaseFactory {

    private static final String TAG = "DatabaseFactory";
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    /**
     * Sentinel meaning no instance yet; it can never equal a real DatabaseFactory, so the identity
     * checks in instance() cannot be confused.
     */
    private static final Object UNINITIALIZED = new Object();
    /**
     * Volatile so that the unsynchronized first read in instance() sees either the sentinel or a
     * fully constructed factory.
     */
    private static volatile Object sInstance = UNINITIALIZED;

    /**
     * Replaced by connect and cleared by disconnect, both under this object's monitor.
     */
    private Database mDatabase;
    /**
     * Cached on first successful creation and shared by both the public and the Inner getters;
     * disconnect resets it.
     */
    private UserDao mUserDao;
    private NodeDao mNodeDao;

    /**
     * Starts locked, so the public getters refuse real DAOs until unLockDatabase runs; the Inner
     * getters ignore this flag.
     */
    private volatile boolean isDatabaseLock = true;

    private DatabaseFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked lazy creation: once set, the fast path skips the lock, and the second read
     * inside the lock stops two threads that both saw the sentinel from building two factories.
     */
    public static DatabaseFactory instance() {
        Object result = sInstance;
        if (result == UNINITIALIZED) {
            synchronized (DatabaseFactory.class) {
                result = sInstance;
                if (result == UNINITIALIZED) {
                    result = new DatabaseFactory();
                    sInstance = result;
                }
            }
        }
        return (DatabaseFactory) result;
    }

    public static UserDao getUserDao() throws SQLException {
        return instance().getUserDaoInternal();
    }

    public static NodeDao getNodeDao() throws SQLException {
        return instance().getNodeDaoInternal();
    }

    /**
     * If createDao fails, mUserDao stays null and the unavailable DAO is returned, so the next
     * call tries again instead of caching the failure.
     */
    private UserDao getUserDaoInternal() throws SQLException {
        if (isDatabaseLock || !isOpen()) {
            Log.w(TAG, "Database is can not use, lock: " + isDatabaseLock);
            return UserUnavailableDao.instance();
        }
        if (mUserDao == null) {
            RuntimeExceptionDao dao = getDao(DbBeanUserInfo.class);
            if (dao != null) {
                mUserDao = new UserDaoImpl(dao, mDatabase);
            }
        }
        return (mUserDao == null ? UserUnavailableDao.instance() : mUserDao);
    }

    /**
     * Mirrors the user getter for DbBeanNodeInfo, with NodeUnavailableDao as the fallback.
     */
    private NodeDao getNodeDaoInternal() throws SQLException {
        if (isDatabaseLock || !isOpen()) {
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

    /**
     * Returns null both when the database is not open and when createDao throws; the exception is
     * logged, not passed on, so callers only see the null.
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
     * Throws only for a null config; disconnect runs first so the old database is closed and DAOs
     * bound to it are dropped before the new one replaces it.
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

            // For example, folder "/data/org" and name "org_7_3.db" give "/data/org/org_7_3.db";
            // with a blank folder the path is just "org_7_3.db".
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
            // Only an open database is closed; the reference and cached DAOs are dropped either way,
            // so a closed but non-null database does not leave DAOs for the next connection.
            if (isOpen()) {
                mDatabase.close();
            }
            mDatabase = null;
            mUserDao = null;
            mNodeDao = null;
        }
    }

    /**
     * Only sets the flag read by the public getters; the database stays open and cached DAOs are
     * kept, so unlocking later reuses them.
     */
    public void lockDatabase() {
        Log.d(TAG, "DatabaseFactory, lock database. ");
        isDatabaseLock = true;
    }

    public void unLockDatabase() {
        Log.d(TAG, "DatabaseFactory, unlock database.");
        isDatabaseLock = false;
    }


    // 用作内部使用
    public static UserDao getUserDaoInner() throws SQLException {
        return instance().getUserDaoInnerImpl();
    }

    public static NodeDao getNodeDaoInner() throws SQLException {
        return instance().getNodeDaoInnerImpl();
    }

    /**
     * Same as getUserDaoInternal except that the lock flag is skipped, so this works while the
     * factory is locked as long as the database is open.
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

        // Like the public getter, falls back to the unavailable DAO when createDao failed.
        return (mUserDao == null ? UserUnavailableDao.instance() : mUserDao);
    }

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

    /**
     * Clears node data before user data through the lock-ignoring getters; if the database is
     * closed, both calls go to the unavailable DAOs.
     */
    public void deleteAll() throws SQLException{
        getNodeDaoInnerImpl().deleteAll();
        getUserDaoInnerImpl().deleteAll();
    }
}
