/*
 * Lazily created singleton that forwards user-name lookups to a single GuestUserDao and passes its
 * DaoException on to callers.
 */
package com.nd.sdf.activityui.utils;

import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public final class ActGuestUserUtil {

    private GuestUserDao userDao = new GuestUserDao("xxx");
    private ActGuestUserUtil() {
    }

    private static ActGuestUserUtil instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance and one DAO.
     */
    public synchronized static ActGuestUserUtil getInstance() {
        if (instance == null) {
            instance = new ActGuestUserUtil();
        }
        return instance;
    }

    /**
     * Resolves a batch of ids in one DAO call, with results keyed by uid.
     */
    public Map<Long, String> getUsersName(List<Long> uids) throws DaoException {
        return userDao.getUsersName(uids);
    }

    public String getUserName(long id) throws DaoException {
        return userDao.getUserName(id);
    }

}
