/*
 * Serves user lookups for the account client by asking the Org manager and converting each
 * returned UserInfo into an account-client User through AuthUtil. Only keyword search, single-user
 * fetch and batch fetch reach the Org manager; most other UserDao operations throw
 * UnsupportedOperationException. OrgException failures are logged and rethrown as DaoException
 * with code 1000. List conversion goes through the private helper at the end, which turns a null
 * list into an empty one.
 */
package com.nd.sdp.uc.adapter.auth;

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

/**
 * 新认证SDK的用户DAO实现
 */
public class AuthUserDao implements UserDao {

    private static final String TAG = "AuthUserDao";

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
    public List<User> search(String keyword, long orgId, long nodeId, int size, int pageNum) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> search(String keyword, String searchType, long orgId, long nodeId, int size, int pageNum) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> search(String keyword, String searchType, long orgId, long nodeId, int size, int pageNum, Map<String, String> extras) throws DaoException {
        return null;
    }


    /**
     * 搜索人员列表
     * @param keyword String 关键字
     * @param size int 每页记录数
     * @param pageNum int 页码
     * @throws DaoException
     */
    @Override
    public List<User> search(String keyword, int size, int pageNum) throws DaoException {
        // The page number becomes a row offset: page 2 with size 20 gives offset 40; a negative
        // result, from a negative page or an int overflow, is clamped to 0 on the next line.
        pageNum = pageNum * size;
        pageNum = pageNum >= 0 ? pageNum : 0;
        try {
            // Searches under organisation id 0 with the offset computed above; the true flag is
            // passed unchanged to searchChildUserInfo.
            List<UserInfo> userInfoList = Org.getIOrgManager().searchChildUserInfo(0, keyword, true, pageNum, size);
            return convertOrgUserToUcUser(userInfoList);
        } catch (OrgException e) {
            Logger.e(TAG, "获取组织用户失败，e=" + e.getMessage());
            throw new DaoException(1000, e.getMessage());
        }
    }

    /**
     * 获取一个用户的详情
     * @param uid userId
     * @param realm realm
     * @see #get(long, String, boolean)
     * @return User
     * @throws DaoException
     */
    @Override
    public User get(long uid, String realm) throws DaoException {
        return get(uid, realm, false);
    }

    /**
     * 获取一个用户实例
     * @param uid 用户的id
     * @param realm 用户所属的账号
     * @param forceRefresh 未使用
     * @return User 返回用户信息
     */
    @Override
    public User get(long uid, String realm, boolean forceRefresh) throws DaoException {
        try {
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(0, uid);
            // A missing user is reported as DaoException 1000; it is not an OrgException, so it
            // passes the catch below untouched.
            if (userInfo == null) {
                throw new DaoException(1000, "用户为空");
            }
            return AuthUtil.convertOrgUserToUcUser(userInfo, null);
        } catch (OrgException e) {
            Logger.e(TAG, "获取组织用户失败，e=" + e.getMessage());
            // Unlike the other methods here, this failure carries the full stack trace text rather
            // than just the message.
            throw new DaoException(1000, Log.getStackTraceString(e));
        }
    }

    /**
     * 获取多个用户的信息
     * @param uids 用户id的列表
     * @param realm 用户的名字空间
     * @return List<User>，uids为空时返回null
     */
    @Override
    public List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        if (uids == null || uids.length < 1) {
            return null;
        }

        List<User> result = null;
        // The Org manager takes a list of boxed ids, so the primitive array is copied in its
        // original order, duplicates included.
        List<Long> userUidlist = new ArrayList<>();
        for (long uid : uids){
            userUidlist.add(uid);
        }

        try {
            List<UserInfo> userInfoList = Org.getIOrgManager().getUserInfos(userUidlist);
            result = convertOrgUserToUcUser(userInfoList);
        } catch (OrgException e) {
            Logger.e(TAG, "获取组织用户失败，e=" + e.getMessage());
            throw new DaoException(1000, e.getMessage());
        }
        return result;
    }

    @Override
    public void triggerSynchronize(long orgId) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    /**
     * 不支持该API
     * @param uid 人员id
     * @param orgId 机构id
     * @param nodeId 所在节点id
     */
    @Override
    public User setCurrentNode(long uid, long orgId, long nodeId) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }


    @Override
    public User getUserDetailFromCache(long uid, String realm) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public void getUserInfo(long uid, String realm, boolean needDetail, IDataRetrieveListener<User> listener) {
        throw AuthUtil.newUnsupportedOperationException();
    }

    @Override
    public List<User> listAll(long rootId, int curPage, int pageSize, boolean inDepth) throws DaoException {
        throw AuthUtil.newUnsupportedOperationException();
    }

    // ===================================================
    // private methods
    // ===================================================

    /**
     * List<UserInfo>转 List<User>
     */
    private static List<User> convertOrgUserToUcUser(List<UserInfo> userInfoList){
        // Null input gives an empty list, so search and batch fetch return an empty list when the
        // Org manager returns null.
        List<User> result = new ArrayList<>();
        if(userInfoList == null){
            return result;
        }
        // A null entry yields a null User in the result, because AuthUtil returns its second
        // argument, here null, when given no UserInfo.
        for(UserInfo userInfo : userInfoList){
            result.add(AuthUtil.convertOrgUserToUcUser(userInfo, null));
        }
        return result;
    }
}
