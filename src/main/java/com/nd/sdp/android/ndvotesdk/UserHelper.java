/*
 * Answers questions about the signed-in user by delegating to the account client's UCManager
 * singleton; the class keeps no state of its own, and its single instance is only reachable
 * through getInstance.
 */
package com.nd.sdp.android.ndvotesdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 人员相关帮助类
 *
 */
public class UserHelper {
    /**
     * 单例
     * @return
     */
    public static UserHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 单实例的生成器。
     */
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which the JVM does on the first
         * getInstance call, so creation is lazy and happens once.
         */
        public static final UserHelper INSTANCE = new UserHelper();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private UserHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回当前用户是否是未登录用户
     *
     * @return boolean，　true 未登陆，　false 已登陆
     */
    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    /**
     * 获取当前用户Id
     * @return uid或0，若返回为0则表示当前无人登录
     */
    public static long getUid() {
        // Returns 0 when either the current user or its inner user object is null, so 0 means
        // nobody is logged in; UCManager.getInstance().getCurrentUser() is called again for each
        // check rather than kept in a local.
        return UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null
                ? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0;
    }
}
