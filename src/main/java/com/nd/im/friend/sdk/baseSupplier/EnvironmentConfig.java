package com.nd.im.friend.sdk.baseSupplier;

import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.imapp.fix.Hack;

public final class EnvironmentConfig {

    /**
     * 联系人服务地址
     */
    private static String friendUrl = "https://im-friend.sdp.101.com/v0.1";

    public EnvironmentConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取联系人服务地址，配置了地址时会替换缓存的地址
     */
    public static String getFriendUrl() {
        // A non-empty FRIEND_URL overwrites the cached address, and it is kept even if a later
        // lookup returns empty.
        String baseUrl = ConfigProxy.getService("com.nd.sdp.friend", "FRIEND_URL",null);
        if (TextUtils.isEmpty(baseUrl)) {
            // without a friend component of its own, the app configures the friend server with the IM component
            baseUrl = ConfigProxy.getService("com.nd.social.im", "FRIEND_URL", null);
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            friendUrl = baseUrl;
        }
        return friendUrl;
    }
}
