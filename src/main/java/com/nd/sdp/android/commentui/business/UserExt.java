/*
 * Looks up user information for the comment UI. It reads from the UC memory cache, or from the UC
 * database and network with an optional forced network request, or, in guest mode, builds a User
 * locally from a guest-name DAO. It also derives display names from the User it finds.
 */
package com.nd.sdp.android.commentui.business;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.sdp.android.commentui.GlobalSetting;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import utils.LogUtils;

/**
 * desc: 用户信息扩展类
 *
 */
public class UserExt {

    /**
     * UC定义的realm值
     */
    public static final String REALM = "uc.sdp.nd";

    private static final String TAG = "UserExt";

    public UserExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * 从UC内存缓存获取用户信息
	 * 
	 * @param uid 用户ID
	 * @return 用户信息
	 */
	public static User getUserFromUcMemCache(final long uid) {
		User userInfo = null;

        // Any exception is logged and swallowed, so the caller gets null for both a cache miss and
        // a failure.
        try {
            // 访问内存缓存接口
            userInfo = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        } catch (Exception e) {
            LogUtils.e(TAG, "getUserFromUcMemCache uid=" + uid + ", Exception=" + e.getMessage());
        }
        return userInfo;
	}

	/**
	 * Delegates entirely to UserHelper, including its handling of a null user.
	 */
	public static String getNickName(final User userInfo) {
		return UserHelper.getUserDisplayName(userInfo);
	}

	/**
	 * 获取用户信息，非强制时先查数据库，取不到再通过网络同步获取
	 * 
	 * @param uid
	 *            用户ID
	 * @return 用户信息
	 */
	public static User getUserFromUc(final long uid, final boolean forceRequest) {
		User user = null;
		// In guest mode the UC service is never queried; the returned User has only its UID and
		// nickname set. If the guest name lookup throws DaoException, the nickname becomes the UID
		// as text, for example "1234".
		if (GlobalSetting.isGuestMode()) {
			user = new User();
			user.setUid(uid);
			try {
				final GuestUserDao guestUserDao = new GuestUserDao("");
				final String guestUserName = guestUserDao.getUserName(uid);
				user.setNickName(guestUserName);
			} catch (DaoException daoEx) {
				user.setNickName(String.valueOf(uid));
			}
		} else {
            try {
                // When forceRequest is false, the database is tried first and the network is used
                // only on a miss. When it is true, the database is skipped and the network is
                // always called synchronously, so this must not run where blocking is disallowed.
                if (!forceRequest) {
                    user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
                }
                if (user == null) {
                    user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
                }
            } catch (DaoException e) {
                user = null;
            }
		}
		return user;
	}

	/**
	 * 通过内存中获取用户昵称
	 * 
	 * @param uid 用户ID
	 * @return 用户昵称
	 */
	public static String getNickNameFromUcMemCache(final long uid) {
        // A cache miss passes null on to getNickName, so the result is whatever UserHelper returns
        // for a null user.
        User ucInfo = getUserFromUcMemCache(uid);
		return getNickName(ucInfo);
	}

}
