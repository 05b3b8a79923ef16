package com.nd.sdp.im.customerservice.basicService.cache;

import com.nd.sdp.im.customerservice.info.ServiceSessionInfo;

/**
 * App会话内存缓存
 */
public interface AppConvCache {
    /**
     * 根据会话id获取会话
     * @param conversationID 会话id
     * @return 会话
     */
    ServiceSessionInfo getByConversationId(String conversationID);

    /**
     * 根据appKey获取会话
     * @param appKey app关键字
     * @return 会话
     */
    ServiceSessionInfo getByAppKey(String appKey);

    /**
     * 根据groupdId获取会话
     * @param groupId 群id
     * @return 会话
     */
    ServiceSessionInfo getByGroupId(long groupId);

    /**
     * 存入缓存
     * @param session 会话
     */
    void put(ServiceSessionInfo session);

    /**
     * 清除缓存
     */
    void clear();
}
