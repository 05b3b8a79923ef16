package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users of the microblogs and comments: read from the organisation service once and kept in
 * memory, turned into the MicroblogUser the views show.
 */
public final class MicroblogUserHelper {

    private static final Map<Long, UserInfo> sUsers = new ConcurrentHashMap<>();

    private MicroblogUserHelper() {
    }

    /** the user of uid, from memory or else from the organisation service (force: from the service) */
    public static UserInfo getUserInfo(long uid, boolean force) {
        if (uid <= 0) {
            return null;
        }
        UserInfo user = force ? null : sUsers.get(uid);
        if (user == null) {
            try {
                user = Org.getIOrgManager().getUserInfo(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (user != null) {
                sUsers.put(uid, user);
            }
        }
        return user;
    }

    public static void loadUserInfo(long uid, boolean force) {
        getUserInfo(uid, force);
    }

    /** the name a user is shown by: nickname, else real name, else the uid */
    public static String getDisplayName(UserInfo user) {
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getNickName())) {
            return user.getNickName();
        }
        if (!TextUtils.isEmpty(user.getRealName())) {
            return user.getRealName();
        }
        return String.valueOf(user.getUid());
    }

    /** the name the user of uid is shown by */
    public static String getDisplayName(long uid, boolean force) {
        UserInfo user = getUserInfo(uid, force);
        return user != null ? getDisplayName(user) : String.valueOf(uid);
    }

    public static MicroblogUser toMicroblogUser(UserInfo user) {
        return user == null ? null : new MicroblogUser(user.getUid(), getDisplayName(user));
    }

    public static MicroblogUser convertUser(UserInfo user) {
        return toMicroblogUser(user);
    }

    /** the user of uid as kept in memory, else one named by the name the server gave */
    public static MicroblogUser getUser(long uid, String displayName) {
        UserInfo user = sUsers.get(uid);
        if (user != null) {
            return toMicroblogUser(user);
        }
        return new MicroblogUser(uid, TextUtils.isEmpty(displayName) ? String.valueOf(uid) : displayName);
    }

    /** as getUser, and the uid is kept in the option for the users' lookup after the list */
    public static MicroblogUser getUser(long uid, String displayName, MicroblogListOption option) {
        if (option != null && uid > 0) {
            option.userIds.add(uid);
        }
        return getUser(uid, displayName);
    }

    public static MicroblogUser buildUser(long uid, String displayName, MicroblogListOption option) {
        return getUser(uid, displayName, option);
    }

    public static MicroblogUser getCurrentUser() {
        long uid = WeiboConfig.getCurrentUid();
        UserInfo user = getUserInfo(uid, false);
        return user != null ? toMicroblogUser(user) : new MicroblogUser(uid, WeiboConfig.getCurrentUserName());
    }

    /** the users that the option collected and that the program's user cache already holds in memory */
    public static HashMap<Long, UserInfo> getCachedUsers(MicroblogListOption option) {
        HashMap<Long, UserInfo> result = new HashMap<>();
        if (option != null) {
            for (Long uid : new ArrayList<>(option.userIds)) {
                UserInfo user = UserAdapterHelper.getUserInfoFromCache(uid);
                if (user != null) {
                    result.put(uid, user);
                }
            }
        }
        return result;
    }

    public static HashMap<Long, UserInfo> getCachedUserMap(MicroblogListOption option) {
        return getCachedUsers(option);
    }

    public static HashMap<Long, MicroblogUser> getUserMap(List<Long> uids) {
        HashMap<Long, MicroblogUser> result = new HashMap<>();
        if (uids != null) {
            for (Long uid : uids) {
                MicroblogUser user = toMicroblogUser(getUserInfo(uid, false));
                if (user != null) {
                    result.put(uid, user);
                }
            }
        }
        return result;
    }

    /** the users of uids read from the organisation service */
    public static Map<Long, MicroblogUser> fetchUsers(List<Long> uids) {
        HashMap<Long, MicroblogUser> result = new HashMap<>();
        if (uids != null) {
            for (Long uid : uids) {
                MicroblogUser user = toMicroblogUser(getUserInfo(uid, true));
                if (user != null) {
                    result.put(uid, user);
                }
            }
        }
        return result;
    }

    public static void clear() {
        sUsers.clear();
    }
}
