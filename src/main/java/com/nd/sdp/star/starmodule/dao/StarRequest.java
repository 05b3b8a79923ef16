/*
 * Background command whose subclass implements execute and reuses one lazily created StarRestDao
 * per request object.
 */
package com.nd.sdp.star.starmodule.dao;

/**
 * 在工作线程执行的命令；getDao() 提供 REST 请求
 */
public abstract class StarRequest<T> {
    private StarRestDao mDao;

    public abstract T execute() throws Exception;

    protected StarRestDao getDao() {
        if (mDao == null) {
            mDao = new StarRestDao();
        }
        return mDao;
    }
}
