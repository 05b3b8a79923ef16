/*
 * Works as a static facade. At class initialization it takes the first entry of the list from
 * getFromServiceLoaderAndSort, then forwards user, server-time, auth, client-info and
 * token-refresh calls to it. When no implementation was found, each method logs an error and
 * returns null, 0 or false instead of throwing, so callers must check results. getCurrentUserId
 * builds on getCurrentUser by parsing the user's URI as a number.
 */
package com.nd.sdp.android.proxylayer.ucProxy;

import android.util.Log;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 用户中心相关代理
 * 群组、常联系人等服务，需要获取用户身份信息，此代理提供获取用户信息的接口
 *
 */
public class UCProxy {
    private static final String TAG = "UCProxy";
    /**
     * Null when the loader returned no entries. Each forwarding method checks it first, and
     * getCurrentUserId reaches it through getCurrentUser.
     */
    private static IUCProxy mUserProxy;

    static {
        List<IUCProxy> creators = ServiceLoaderUtils.getFromServiceLoaderAndSort(IUCProxy.class);
        if (!creators.isEmpty()) {
            mUserProxy = creators.get(0);
        }
    }

    public UCProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前用户信息
     *
     * @return 返回{@link IUser}
     */
    public static IUser getCurrentUser() {
        if (mUserProxy == null) {
            Log.e(TAG, "can't found any implementation for IUCProxy");
            return null;
        }
        return mUserProxy.getCurrentUser();
    }

    /**
     * 获取当前用户id
     */
    public static long getCurrentUserId() {
        // Returns 0 when there is no user, no URI, or a URI that is not a decimal long. For
        // example, "12345" gives 12345, while "abc" prints a stack trace and leaves 0.
        long result = 0;
        IUser user = UCProxy.getCurrentUser();
        if (user != null && user.getUri() != null) {
            try {
                result = Long.parseLong(user.getUri());
            } catch (NumberFormatException pE) {
                pE.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取Uc系统服务器端的时间戳
     *
     * @return 返回服务器端时间毫秒
     */
    public static long getServerTime() {
        if (mUserProxy == null) {
            Log.e(TAG, "can't found any implementation for IUCProxy");
            // A 0 here means no implementation was loaded, not a real server time.
            return 0;
        }
        return mUserProxy.getServerTime();
    }

    /**
     * 更新Uc系统服务器端的时间戳
     *
     * @return 是否更新成功
     */
    public static boolean updateServerTime() {
        Log.w(TAG, "updateServerTime");
        if (mUserProxy == null) {
            Log.e(TAG, "can't found any implementation for IUCProxy");
            return false;
        }
        return mUserProxy.updateServerTime();
    }

    /**
     * 获取当前用户身份信息
     */
    public static AuthInf getAuthInfo() throws Exception {
        // With no implementation this returns null rather than throwing; only the implementation's
        // own call can raise the declared Exception.
        Log.w(TAG, "getAuthInfo");
        if (mUserProxy == null) {
            Log.e(TAG, "can't found any implementation for IUCProxy");
            return null;
        }
        return mUserProxy.getAuthInfo();
    }

    /**
     * 获取客户端的相关信息
     */
    public static ClientInf getClientInfo() {
        Log.w(TAG, "getClientInfo");
        if (mUserProxy == null) {
            Log.e(TAG, "can't found any implementation for IUCProxy");
            return null;
        }
        return mUserProxy.getClientInfo();
    }

    /**
     * 刷新当前登录状态
     */
    public static boolean refreshToken() {
        Log.w(TAG, "refreshToken");
        if (mUserProxy == null) {
            Log.e(TAG, "can't found any implementation for IUCProxy");
            return false;
        }
        return mUserProxy.refreshToken();
    }
}
