/*
 * Contract for the all-users list: the loader starts, loads all users or cancels, and reports
 * through UserListCallback by toggling loading, giving an error message or giving the loaded
 * users.
 */
package com.nd.module_im.friend.contract;

import com.nd.android.im.orgtree_adapter.IUser;

import java.util.List;

/**
 * 全员列表调用的接口
 */
public interface UserListContract {
    /**
     * 全员列表回调
     */
    interface UserListCallback {
        void showLoading();

        void hideLoading();

        /**
         * 载入出错的回调
         * @param message 出错信息
         */
        void onError(String message);

        /**
         * 载入完成的回调
         */
        void onUsersLoaded(List<IUser> users);
    }

    void start();

    /**
     * 取消载入
     */
    void cancel();

    /**
     * 载入全部用户
     */
    void loadUsers();
}
