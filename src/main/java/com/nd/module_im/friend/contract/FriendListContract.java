package com.nd.module_im.friend.contract;

import java.util.List;

import com.nd.im.friend.sdk.friend.Friend;

/**
 * 好友列表调用的上下文对象
 */
public interface FriendListContract {
    /**
     * 显示好友列表
     */
    void reload();

    /**
     * 释放资源
     */
    void release();

    /**
     * 好友列表的返回监听
     */
    interface FriendListCallback {
        /**
         * 错误后的回调
         * @param t 异常
         */
        void error(Throwable t);

        /**
         * 网络请求请求前和请求结束后的回调
         * @param pending true，请求前。false，请求结束后。
         */
        void pending(boolean pending);

        /**
         * 请求好友列表成功后的回调
         */
        void getFriendListSuccess(List<Friend> friendList);
    }
}
