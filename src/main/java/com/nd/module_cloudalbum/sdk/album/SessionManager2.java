/*
 * Holds a lazily created singleton that loads the session through SessionDao2.
 */
package com.nd.module_cloudalbum.sdk.album;

import com.nd.module_cloudalbum.sdk.bean.session.Session;
import com.nd.module_cloudalbum.sdk.session.SessionDao2;
import com.nd.smartcan.frame.exception.DaoException;

public class SessionManager2 {

    private Session session;
    private static SessionManager2 instance;

    private SessionManager2() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static SessionManager2 getInstance() {
        if(instance == null) {
            synchronized(SessionManager2.class) {
                if(instance == null) {
                    instance = new SessionManager2();
                }
            }
        }
        return instance;
    }

    private Session fetchSession() throws DaoException {
        SessionDao2 sessionDao = new SessionDao2();
        session = sessionDao.get(null);
        return session;
    }

    /**
     * Every call reloads the session from the DAO with a null argument and overwrites the cached
     * field, so an earlier value is never reused.
     */
    public Session getSession() throws DaoException {
        session = fetchSession();
        return session;
    }

}
