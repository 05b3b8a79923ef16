/*
 * Looks up users by delegating to the organization manager returned by Org.getIOrgManager() and
 * converting each returned UserInfo into an account-client User through AuthUtil. Only the keyword
 * search, the single-user get and the batch getUserInfo reach the organization manager, and
 * several other overrides throw the UnsupportedOperationException built by AuthUtil. Each
 * OrgException from the manager is logged and rethrown as a DaoException with status 1000.
 */
package com.nd.sdp.uc.auth;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UserDao;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthUserDao implements UserDao {

    private final static String TAG = "AuthUserDao";

    public AuthUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<User> list(long orgId, long nodeId, int size, int pageNum) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> search(String searchType, long orgId, long nodeId, int size, int pageNum) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> search(String searchTye, String kw, long orgId, long nodeId, int size, int pageNum) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> search(String searchTye, String kw, long orgId, long nodeId, int size, int pageNum, Map<String, String> params) throws DaoException {
        return null;
    }

    @Override
    public List<User> search(String kw, int size, int pageNum) throws DaoException {
        // Pages start at zero, so size 20 with pageNum 2 skips 40 users and pageNum 0 skips none.
        // A negative product, for example from pageNum -1, is clamped to 0 so the manager never
        // gets a negative offset.
        int skip = size * pageNum;
        if (skip < 0) {
            skip = 0;
        }

        try{
            // The first argument is 0, as in get, and skip and size become the offset and limit of
            // the child-user search.
            List<UserInfo> userInfoEntities = Org.getIOrgManager().searchChildUserInfo(0l, kw,  true,skip, size);
            return convertOrgUserToUcUser(userInfoEntities);
        } catch (OrgException oe) {
            Logger.e(TAG, "获取组织用户失败，e=" + oe.getMessage());
            // Only the exception message is kept here, while get puts the full stack trace string
            // into its DaoException.
            throw new DaoException(1000, oe.getMessage());
        }
    }

    @Override
    public User get(long uid, String memo) throws DaoException {
        // Passes false for isTransfer. The three-argument overload ignores both memo and
        // isTransfer, so neither changes the result.
        return get(uid, memo, false);
    }

    @Override
    public User get(long uid, String memo, boolean isTransfer) throws DaoException {

        try {
            UserInfo userInfoEntity = Org.getIOrgManager().getUserInfo(0l, uid);
            // A missing user becomes a DaoException rather than a null return. Because it is not
            // an OrgException, the catch below does not intercept it.
            if (userInfoEntity == null) {
                throw new DaoException(1000, "用户为空");
            }

            // Passing null makes the converter build a fresh User instead of filling an existing
            // one.
            return AuthUtil.convertOrgUserToUcUser(userInfoEntity, null);
        } catch (OrgException oe) {
            Logger.e(TAG, "获取组织用户失败，e=" + oe.getMessage());
            throw new DaoException(1000, Log.getStackTraceString(oe));
        }
    }

    @Override
    public User getUserDetailFromCache(long uid, String userDetailType) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void getUserInfo(long uid, String path, boolean isTransfer, IDataRetrieveListener<User> listener) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> getUserInfo(long[] uids, String path) throws DaoException {
        List<User> list = null;
        // A null or empty array returns null, not an empty list. A non-empty array whose ids match
        // nothing returns an empty list through the converter.
        if (uids == null || uids.length < 1) {
            return list;
        }

        // The primitive ids are boxed into a List<Long> because getUserInfos takes a list.
        List<Long> userIdList = new ArrayList<>();
        for (long id : uids) {
            userIdList.add(id);
        }

        try{
            List<UserInfo> userInfoEntities = Org.getIOrgManager().getUserInfos(userIdList);
            return convertOrgUserToUcUser(userInfoEntities);
        } catch (OrgException e) {
            Logger.e(TAG, "获取组织用户失败，e=" + e.getMessage());
            throw new DaoException(1000, e.getMessage());
        }
    }

    @Override
    public void triggerSynchronize(long timestamp) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> listAll(long orgId, int batchSize, int batchIndex, boolean isExclusive) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public User setCurrentNode(long userId, long orgId, long nodeId) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    /**
     * 将 After Org UserInfoEntity 转换成 UC User
     */
    private static List<User> convertOrgUserToUcUser(List<UserInfo> userInfoEntities) {
        // A null input list yields an empty list. A null element inside the list comes back from
        // AuthUtil as null and is added as a null entry.
        List<User> usersList = new ArrayList<>();
        if (userInfoEntities != null) {
            for (UserInfo userInfoEntity : userInfoEntities) {
                usersList.add(AuthUtil.convertOrgUserToUcUser(userInfoEntity, null));
            }
        }
        return usersList;
    }
}
