/*
 * Contract for user lookups: paged listing under an organization node, and keyword searches
 * narrowed by realm, node and extra filters. It also covers single and bulk fetches,
 * organization-wide listing, changing a user's current node, and a cache-only read. The listener
 * overload of getUserInfo reports through a callback instead of returning. Each other method
 * except getUserDetailFromCache can fail with DaoException.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 用户数据访问
 */
public interface UserDao {

    List<User> list(long orgId, long nodeId, int size, int pageNum) throws DaoException;

    List<User> search(String keyword, long orgId, long nodeId, int size, int pageNum) throws DaoException;

    List<User> search(String keyword, String realm, long orgId, long nodeId, int size, int pageNum)
            throws DaoException;

    List<User> search(String keyword, String realm, long orgId, long nodeId, int size, int pageNum,
                      Map<String, String> filters) throws DaoException;

    List<User> search(String keyword, int size, int pageNum) throws DaoException;

    User get(long uid, String realm) throws DaoException;

    User get(long uid, String realm, boolean forceRefresh) throws DaoException;

    List<User> getUserInfo(long[] uids, String realm) throws DaoException;

    void triggerSynchronize(long orgId) throws DaoException;

    List<User> listAll(long orgId, int size, int pageNum, boolean forceRefresh) throws DaoException;

    User setCurrentNode(long uid, long orgId, long nodeId) throws DaoException;

    User getUserDetailFromCache(long uid, String realm);

    void getUserInfo(long uid, String realm, boolean forceRefresh, IDataRetrieveListener<User> listener);
}
