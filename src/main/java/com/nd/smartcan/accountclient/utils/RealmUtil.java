/*
 * Helpers around the DEFAULT_REALM constant: an equality test with it, where null counts as
 * unequal, and substituting it for a null or empty realm.
 */
package com.nd.smartcan.accountclient.utils;

import android.text.TextUtils;

/**
 * 域（realm）工具
 */
public final class RealmUtil {

    /** 默认域 */
    public static final String DEFAULT_REALM = "uc.sdp.nd";

    private RealmUtil() {
    }

    public static boolean equalsDefaultRealm(String realm) {
        return DEFAULT_REALM.equals(realm);
    }

    /**
     * @return 为空时返回默认域
     */
    public static String defaultRealm(String realm) {
        return TextUtils.isEmpty(realm) ? DEFAULT_REALM : realm;
    }
}
