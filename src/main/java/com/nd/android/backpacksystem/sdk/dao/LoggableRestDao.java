/*
 * Wraps the framework RestDao's get and post so each call first logs its URL and parameters at
 * debug level; on DaoException it logs a warning with the message and rethrows the same exception.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * RestDao of the backpack server that logs each request and the failures.
 */
public abstract class LoggableRestDao<T> extends RestDao<T> {

    private static final String TAG = "BackpackDao";

    @Override
    public <R> R get(String url, Map<String, Object> param, Class<R> cls) throws DaoException {
        // The URL still holds its ${...} placeholders here, so the log pairs them with the map
        // that fills them.
        Logger.d(TAG, "GET " + url + " " + param);
        try {
            return super.get(url, param, cls);
        } catch (DaoException e) {
            Logger.w(TAG, "GET " + url + " failed: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public <R> R post(String url, Object body, Map<String, Object> param, Class<R> cls) throws DaoException {
        // Only the params are logged, never the body.
        Logger.d(TAG, "POST " + url + " " + param);
        try {
            return super.post(url, body, param, cls);
        } catch (DaoException e) {
            Logger.w(TAG, "POST " + url + " failed: " + e.getMessage());
            throw e;
        }
    }
}
