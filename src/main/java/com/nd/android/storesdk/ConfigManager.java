/*
 * Enum singleton that holds the store, logistics and seckill config objects and publishes each
 * one's base URL as a global argument on ClientResource. Each setter first stores its config, then
 * asks the matching private getter for the URL and binds it under its own key: baseURL,
 * logisticBaseURL or seckillBaseURL. When the config is null or its URL is empty, the getter
 * throws, the binding is skipped and only an error is logged, so the setters never pass that
 * exception to the caller.
 */
package com.nd.android.storesdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 通用的服务域名配置管理类
 */
public enum ConfigManager {
    INSTANCE;

    private IStoreConfig mConfigInterface; // 商城配置
    private ILogisticsConfig mILogisticsConfig; //物流配置
    private ISeckillConfig mISeckillConfig; //秒杀配置

    ConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置商城配置
     */
    public void setStoreConfig(IStoreConfig pConfigInterface) {
        mConfigInterface = pConfigInterface;
        try {
            // Any IllegalArgumentException in this block is logged and swallowed, including the
            // one getStoreUrl throws for a missing URL; the config stays stored even when nothing
            // is bound.
            ClientResource.bindGlobalArgument("baseURL", getStoreUrl());
        } catch (IllegalArgumentException e){
            Logger.e(ConfigManager.class.getSimpleName(),e.getMessage());
        }

    }

    private String getStoreUrl(){
        // A null config and an empty URL are handled the same way, because TextUtils.isEmpty
        // treats null and "" alike.
        if(mConfigInterface == null || TextUtils.isEmpty(mConfigInterface.getStoreUrl())) {
            throw new IllegalArgumentException("商城服务域名未配置");
        }
        return mConfigInterface.getStoreUrl();
    }

    /**
     * 设置物流配置
     */
    public void setLogisticsConfig(ILogisticsConfig pLogisticsConfig){
        mILogisticsConfig = pLogisticsConfig;
        try {
            // Same store-then-bind pattern as setStoreConfig, under its own key.
            ClientResource.bindGlobalArgument("logisticBaseURL", getLogisticsUrl());
        } catch (IllegalArgumentException e){
            Logger.e(ConfigManager.class.getSimpleName(),e.getMessage());
        }
    }

    private String getLogisticsUrl(){
        if(mILogisticsConfig == null || TextUtils.isEmpty(mILogisticsConfig.getLogisticsUrl())) {
            throw new IllegalArgumentException("物流服务域名未配置");
        }
        return mILogisticsConfig.getLogisticsUrl();
    }

    /**
     * 设置秒杀配置
     */
    public void setSeckillConfig(ISeckillConfig pSeckillConfig){
        mISeckillConfig = pSeckillConfig;
        try{
            // Same pattern for the seckill URL; a missing URL leaves seckillBaseURL unbound and
            // only logs.
            ClientResource.bindGlobalArgument("seckillBaseURL", getSeckillUrl());
        }catch (IllegalArgumentException e){
            Logger.e(ConfigManager.class.getSimpleName(),e.getMessage());
        }
    }

    private String getSeckillUrl(){
        if (mISeckillConfig == null || TextUtils.isEmpty(mISeckillConfig.getSeckillUrl())){
            throw new IllegalArgumentException("秒杀服务域名未配置");
        }
        return mISeckillConfig.getSeckillUrl();
    }

}
