/*
 * Looks up users through the organization manager. Each blocking lookup is wrapped in a Command
 * and passed, together with the caller's callback, to StoreUtils.runInBackground. The synchronous
 * getDisplayName applies the name fallback and is reused by the asynchronous overload. The other
 * methods return the raw user info, a uid-keyed map, or the current user's org name.
 */
package com.nd.android.store.businiss;

import android.text.TextUtils;

import com.nd.android.store.util.StoreUtils;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城页面用到的用户信息（来自组织服务），请求在后台执行，结果在主线程交给回调
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private UserInfoManager() {
    }

    public static UserInfoManager instance() {
        return INSTANCE;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(final long uid, CommandCallback<UserInfo> callback) {
        StoreUtils.runInBackground(new Command<UserInfo>() {
            @Override
            public UserInfo execute() throws Exception {
                // The uid is captured as a final variable so the command can read it when it
                // executes later.
                return Org.getIOrgManager().getUserInfo(uid);
            }
        }, callback);
    }

    /**
     * 获取一组用户的信息，按 uid 索引
     */
    public void getUserList(final List<Long> uids, CommandCallback<Map<Long, UserInfo>> callback) {
        StoreUtils.runInBackground(new Command<Map<Long, UserInfo>>() {
            @Override
            public Map<Long, UserInfo> execute() throws Exception {
                // Entries are keyed by each returned info's own uid. Uids the service did not
                // return are simply absent, and if two infos share a uid the later one wins.
                Map<Long, UserInfo> users = new HashMap<>();
                List<UserInfo> infos = Org.getIOrgManager().getUserInfos(uids);
                // A null result from the org manager gives an empty map rather than an error.
                if (infos != null) {
                    for (UserInfo info : infos) {
                        users.put(info.getUid(), info);
                    }
                }
                return users;
            }
        }, callback);
    }

    /**
     * 用户的显示名：组织中的显示名，没有时为昵称，再没有时为 uid
     */
    public String getDisplayName(UserInfo userInfo) {
        // Fallback order example: an empty display name with nickname "sky" gives "sky". If both
        // are empty, the uid is returned as text, such as "1001". A null user gives "".
        if (userInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(userInfo.getDisplayName())) {
            return userInfo.getDisplayName();
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            return userInfo.getNickName();
        }
        return String.valueOf(userInfo.getUid());
    }

    /**
     * 获取用户的显示名
     */
    public void getDisplayName(final long uid, CommandCallback<String> callback) {
        StoreUtils.runInBackground(new Command<String>() {
            @Override
            public String execute() throws Exception {
                // Fetches on the background thread and then applies the same fallback, so a lookup
                // that does not throw always yields a non-null name.
                return getDisplayName(Org.getIOrgManager().getUserInfo(uid));
            }
        }, callback);
    }

    /**
     * 获取当前用户所在组织的名称
     */
    public void getOrgName(CommandCallback<String> callback) {
        StoreUtils.runInBackground(new Command<String>() {
            @Override
            public String execute() throws Exception {
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(UserAdapterHelper.getCurrentUserUid());
                // A null user info gives an empty name. Otherwise the org name is passed through
                // as returned and may itself be null.
                return userInfo == null ? "" : userInfo.getOrgName();
            }
        }, callback);
    }
}
