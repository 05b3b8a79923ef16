/*
 * Supplies two settings for the local cache layer from a lazily created singleton: whether the
 * cache is enabled, and how long entries stay valid, in seconds. On first use, each getter reads
 * the component's config bean, stores the value, and marks the property as read through the
 * inherited isInited and markInited. Later calls return the stored value. While the config manager
 * or bean is unavailable, the getter returns the field's default without marking it, so the lookup
 * is retried on the next call.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import com.nd.hy.android.sdp.qa.config.AbstractConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.util.HashMap;

public class CacheDaoConfig extends AbstractConfig {

    private static final String PROPERTY_CACHE_DAO_EXPIRES = "cachedao_expires";

    private static final String PROPERTY_CACHE_DAO_ENABLE = "cachedao_enable";


    /**
     * 是否开启使用本地缓存默认值
     */
    private static final boolean DEFAULT_CACHE_DAO_ENABLE = true;

    /**
     * 缓存有效期默认值(秒), 30天有效
     */
    private static final int DEFAULT_CACHE_DAO_EXPIRES = 3600 * 24 * 30;


    /**
     * volatile lets the double-checked creation in INSTANCE publish a fully constructed object.
     */
    private static volatile CacheDaoConfig sInstance;

    private Boolean mCacheDaoEnable = DEFAULT_CACHE_DAO_ENABLE;

    private int mCacheDaoExpires = DEFAULT_CACHE_DAO_EXPIRES;


    private CacheDaoConfig() {
        mInitMap = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static CacheDaoConfig INSTANCE() {

        if (sInstance == null) {
            synchronized (CacheDaoConfig.class) {
                if (sInstance == null) {
                    sInstance = new CacheDaoConfig();
                }
            }
        }
        return sInstance;
    }


    /**
     * 是否开启使用本地缓存
     */
    public boolean isCacheDaoEnable() {
        if (isInited(PROPERTY_CACHE_DAO_ENABLE)) {
            return mCacheDaoEnable;
        }

        // 从配置文件中读取是否开启缓存配置
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
            if (configBean != null) {
                // A bean that lacks the property yields true, matching the default.
                mCacheDaoEnable = configBean.getPropertyBool(PROPERTY_CACHE_DAO_ENABLE, true);
                markInited(PROPERTY_CACHE_DAO_ENABLE);
            }
        }

        return mCacheDaoEnable;
    }


    /**
     * Get cache expires.
     *
     * @return expires
     */
    public int getCacheDaoExpires() {
        if (isInited(PROPERTY_CACHE_DAO_EXPIRES)) {
            return mCacheDaoExpires;
        }

        // 从配置文件中读取超时时间配置
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
            if (configBean != null) {
                mCacheDaoExpires = configBean.getPropertyInt(PROPERTY_CACHE_DAO_EXPIRES, 2592000);
                markInited(PROPERTY_CACHE_DAO_EXPIRES);
            }
        }

        return mCacheDaoExpires;
    }

}
