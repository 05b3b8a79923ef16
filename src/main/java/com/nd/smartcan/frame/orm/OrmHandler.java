/*
 * Static entry to the framework's default ORM database. setAppContext must be called first. The
 * helper then opens on first use and is kept until released. releaseResource drops the helper so
 * the next call reopens it, while releaseResourceAll also forgets the context, so setAppContext is
 * needed again.
 */
package com.nd.smartcan.frame.orm;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * 框架默认 ORM 数据库（OrmDatabaseHelper）的入口
 */
public final class OrmHandler {

    private static Context sContext;
    private static OrmDatabaseHelper sHelper;

    private OrmHandler() {
    }

    public static void setAppContext(Context context) {
        // Keeps the application context rather than the passed one, so this static field does not
        // hold on to a shorter-lived context.
        sContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one helper.
     */
    private static synchronized OrmDatabaseHelper helper() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("OrmHandler.setAppContext has not been called");
            }
            sHelper = OrmDatabaseHelper.getHelper(sContext, null);
        }
        return sHelper;
    }

    /**
     * 框架默认的数据库帮助类
     */
    public static OrmDatabaseHelper getOrmDatabaseHelper() {
        return helper();
    }

    /**
     * 注册 ORM 类：需要时创建或升级它的表
     *
     * @return 该类的 Dao，类没有 ORM 注解时为 null
     */
    public static <D extends RuntimeExceptionDao<T, ?>, T> D registerOrmClass(Class<T> cls) {
        return helper().registerOrmClass(cls);
    }

    /**
     * 释放数据库帮助类（下次使用时重新打开）
     */
    public static synchronized void releaseResource() {
        if (sHelper != null) {
            sHelper.releaseHelper();
            sHelper = null;
        }
    }

    /**
     * 释放全部资源，之后需重新 setAppContext
     */
    public static synchronized void releaseResourceAll() {
        releaseResource();
        sContext = null;
    }
}
