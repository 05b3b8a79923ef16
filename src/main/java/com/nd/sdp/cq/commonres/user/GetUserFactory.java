/*
 * Chooses how user info is fetched, by UCManager's guest flag at each call. A logged-in user goes
 * through the organization manager, which gives null when the manager is missing or throws. A
 * guest gets a made-up user whose nickname is its uid, with no lookup.
 */
package com.nd.sdp.cq.commonres.user;

import com.nd.sdp.cq.commonres.user.bean.UserInfoGuestMode;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息的取得方式：登录用户经组织模块取得，游客只有 uid（昵称为 uid）
 */
final class GetUserFactory {

    /**
     * 取用户；取不到或出错时为 null
     */
    interface IGetUser {
        UserInfo getUser(long uid);

        List<UserInfo> getUsers(List<Long> uids);

        /**
         * 只查内存缓存
         */
        UserInfo getUserFromMemory(long uid);
    }

    /**
     * Fetches the manager anew on each call, so a manager that becomes available later is used.
     */
    private static final IGetUser ORG_GET_USER = new IGetUser() {
        @Override
        public UserInfo getUser(long uid) {
            try {
                IOrgManager manager = Org.getIOrgManager();
                return manager == null ? null : manager.getUserInfo(uid);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public List<UserInfo> getUsers(List<Long> uids) {
            try {
                IOrgManager manager = Org.getIOrgManager();
                return manager == null ? null : manager.getUserInfos(uids);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public UserInfo getUserFromMemory(long uid) {
            try {
                IOrgManager manager = Org.getIOrgManager();
                return manager == null ? null : manager.getUserInfoFromMemory(uid);
            } catch (Exception e) {
                return null;
            }
        }
    };

    private static final IGetUser GUEST_GET_USER = new IGetUser() {
        @Override
        public UserInfo getUser(long uid) {
            // Never null; a new object is made on every call.
            return new UserInfoGuestMode(uid, String.valueOf(uid));
        }

        @Override
        public List<UserInfo> getUsers(List<Long> uids) {
            // The list keeps the input order; a null uids list or a null element throws.
            List<UserInfo> users = new ArrayList<>(uids.size());
            for (Long uid : uids) {
                users.add(getUser(uid));
            }
            return users;
        }

        @Override
        public UserInfo getUserFromMemory(long uid) {
            // Guests have no cache, so the memory lookup is the same as getUser.
            return getUser(uid);
        }
    };

    private GetUserFactory() {
    }

    static IGetUser getIGetUser() {
        // Checked on every call, so switching between guest and logged-in changes the strategy
        // with no reset.
        return UCManager.getInstance().isGuest() ? GUEST_GET_USER : ORG_GET_USER;
    }
}
