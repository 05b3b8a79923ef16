package com.nd.module_im.friend.contract;

/**
 * 黑名单调用的接口
 */
public interface BlackListContract {
    /**
     * 黑名单回调
     */
    interface BlackListCallback {
        /**
         * 检查黑名单的结果回调
         * @param pending 是否在黑名单中
         */
        void onPendingChanged(boolean pending);

        /**
         * 检查黑名单出错的回调
         */
        void onError(Throwable t);

        /**
         * 好友被加入或移出黑名单时的回调
         */
        void onBlackListChanged(String friendId, boolean inBlackList);
    }

    /**
     * 检查是否是黑名单
     */
    void checkBlackList(final String friendId);

    /**
     * 释放资源
     */
    void release();
}
