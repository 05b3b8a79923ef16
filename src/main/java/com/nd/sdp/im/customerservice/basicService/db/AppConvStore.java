package com.nd.sdp.im.customerservice.basicService.db;

import android.support.annotation.Nullable;

import com.nd.sdp.im.customerservice.info.ServiceSessionInfo;

/**
 * App会话本地缓存
 */
public interface AppConvStore {

    /**
     * 获取会话
     * @param appKey app关键字
     * @return 会话实体
     */
    @Nullable
    ServiceSessionInfo getByAppKey(String appKey);

    /**
     * 获取app会话
     * @param conversationId 会话id
     * @return 会话实体
     */
    @Nullable
    ServiceSessionInfo getByConversationId(String conversationId);

    /**
     * 保存会话
     * @param appKey app关键字
     * @param conversationID 会话id
     * @param groupId 群id
     */
    void save(String appKey, String conversationID, long groupId) throws Exception;

    /**
     * 关闭数据库
     */
    void close();
}
