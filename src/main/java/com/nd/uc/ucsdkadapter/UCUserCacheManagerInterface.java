package com.nd.uc.ucsdkadapter;

/**
 * 用户信息缓存管理（由 UCUserCacheManager 提供实例）
 */
public interface UCUserCacheManagerInterface {
}
