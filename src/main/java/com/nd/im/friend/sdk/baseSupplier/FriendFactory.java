/*
 * Gives static access to the friend server base URL and to database operators. getBaseUrl asks
 * EnvironmentConfig on every call, so a newly configured address is picked up, and each operator
 * getter builds a new instance from the given context instead of caching one.
 */
package com.nd.im.friend.sdk.baseSupplier;

import android.content.Context;

import com.nd.im.friend.sdk.friend.FriendDbOperator;
import com.nd.im.friend.sdk.friendGroup.FriendGroupDbOperator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Provide more friend-type of related classes and objects
 */
public final class FriendFactory {
    private FriendFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取联系人的服务地址信息
     */
    public static String getBaseUrl() {
        return EnvironmentConfig.getFriendUrl();
    }

    /**
     * 获取联系人分组数据库操作
     */
    public static FriendGroupDbOperator getFriendGroupDbOperator(Context context) {
        return new FriendGroupDbOperator(context);
    }

    /**
     * 获取联系人数据库操作
     *
     * @param context The application's context
     */
    public static FriendDbOperator getFriendDbOperator(Context context) {
        return new FriendDbOperator(context);
    }
}
