package com.nd.android.storesdk;

/**
 * 秒杀服务域名配置，由组件在初始化时提供
 */
public interface ISeckillConfig {
    /**
     * 秒杀服务的地址，以"/"结尾
     */
    String getSeckillUrl();
}
