/*
 * Connects the view layer's graph to the SDK's graph. Each singleton binding is fetched from the
 * SDK component held by Dagger.instance the first time it is needed, and is then kept for the life
 * of this component.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.DIModule;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.di.InvalidDuration;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * 视图层对 SDK 的依赖：应用上下文、日志、资料操作、失效时长均取自 SDK 的依赖图
 */
@dagger.Module
public class UserInfoViewModule {

    @Provides
    @Singleton
    @AppContext
    Context getAppContext() {
        return Dagger.instance.getSDKCmp().getAppContext();
    }

    @Provides
    @Singleton
    ILog getILog() {
        return Dagger.instance.getSDKCmp().getILog();
    }

    @Provides
    @Singleton
    IUIVSOperator operator() {
        return Dagger.instance.getSDKCmp().operator();
    }

    /**
     * This binding is unscoped, so DIModule.invalidDuration() runs again each time an injection
     * needs the value.
     */
    @Provides
    @InvalidDuration
    long getInvalidDuration() {
        return DIModule.invalidDuration();
    }
}
