package com.nd.im.friend.sdk.baseSupplier.enumConst;

/**
 * 好友操作
 */
public enum FriendOp {
    /**
     * 增加
     */
    add,
    /**
     * 修改
     */
    modify,
    /**
     * 删除
     */
    delete,
    /**
     * 基础系统消息操作，初始化通知
     */
    inited
}
