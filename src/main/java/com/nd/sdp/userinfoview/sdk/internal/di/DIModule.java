/*
 * Dagger module for the SDK's base bindings. The context and the log are singletons. The current
 * uid and the invalid duration are recomputed at each injection, so they reflect the logged-in
 * user and the config at that moment.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import android.content.Context;

import com.nd.ent.EntAppContext;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.Const;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * SDK 的基础依赖：应用上下文、当前用户、日志、资料失效时长
 */
@dagger.Module
public class DIModule {

    @Provides
    @Singleton
    @AppContext
    Context getAppContext() {
        return EntAppContext.instance.getAppContext();
    }

    @Provides
    @CurrentUid
    long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    @Provides
    @Singleton
    ILog getILog() {
        return EntLog.instance().get("com.nd.sdp.userinfoview", Const.TAG_PREFIX);
    }

    /**
     * 组件配置 uv_cache_expiration_second（秒），没有时为一天；单位毫秒
     */
    @Provides
    @InvalidDuration
    long getInvalidDuration() {
        return invalidDuration();
    }

    /**
     * Public and static, so it can be called without the module. With the config set to 3600
     * seconds the result is 3600 * 1000L = 3,600,000; the 1000L makes the product a long, so large
     * values do not overflow int.
     */
    public static long invalidDuration() {
        ComponentBase component = AppFactory.instance().getComponent(Const.COMPONENT_ID);
        IConfigBean config = component == null ? null : component.getComponentConfigBean();
        int second = config == null ? Const.DEFAULT_EXPIRATION_SECOND
                : config.getPropertyInt(Const.PROPERTY_CACHE_EXPIRATION_SECOND, Const.DEFAULT_EXPIRATION_SECOND);
        return second * 1000L;
    }
}
