/*
 * Holds two process-wide settings in a lazily created singleton. The cache expiration is read from
 * the component configuration on demand and returned in milliseconds. The template update time is
 * set by callers, and -1 means it has not been obtained yet.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import javax.inject.Inject;

public final class UIVSInstance {

    /**
     * 模板更新时间为null时，使用此时间代替
     */
    private static final int NULL_TEMPLATE_UPDATE_TIME = -1;

    @Inject
    ILog mILog;

    /**
     * volatile so that the double-checked locking in instance() never hands out a partly built
     * object.
     */
    private volatile static UIVSInstance sInstance;

    /**
     * Zero means not loaded yet; getCacheExpirationSecond keeps rereading the config while it
     * stays zero, including when the config itself says 0.
     */
    private long mCacheExpirationSecond = 0;
    private long mTemplateUpdateTime = NULL_TEMPLATE_UPDATE_TIME;

    public static UIVSInstance instance() {
        if (sInstance == null) {
            synchronized (UIVSInstance.class) {
                if (sInstance == null) {
                    sInstance = new UIVSInstance();
                }
            }
        }
        return sInstance;
    }

    private UIVSInstance() {
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads uv_cache_expiration_second with a default of 86400 and replaces negative values with
     * 86400. For example, 86400 is returned as 86,400,000 ms. If the config manager or bean is
     * null, this returns 0 and retries on the next call.
     */
    public long getCacheExpirationSecond() {
        if (mCacheExpirationSecond == 0) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean iConfigBean = configManager.getComponentConfigBean("com.nd.sdp.component.userinfo-view-single-app");
                if (iConfigBean != null) {
                    mCacheExpirationSecond = iConfigBean.getPropertyInt("uv_cache_expiration_second", 86400);
                    if (mCacheExpirationSecond < 0 || mCacheExpirationSecond >= Long.MAX_VALUE) {
                        mCacheExpirationSecond = 86400;
                    }
                }
            }
        }
        return mCacheExpirationSecond * 1000;
    }

    public long getTemplateUpdateTime() {
        return mTemplateUpdateTime;
    }

    public void setTemplateUpdateTime(long templateUpdateTime) {
        mTemplateUpdateTime = templateUpdateTime;
    }

    /**
     * False until a value other than -1 is set; setting -1 again makes this false.
     */
    public boolean hasGetTemplateUpdateTime() {
        return mTemplateUpdateTime != NULL_TEMPLATE_UPDATE_TIME;
    }
}
