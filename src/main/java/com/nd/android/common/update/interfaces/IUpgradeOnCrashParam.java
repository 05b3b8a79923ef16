/*
 * Gives the update code an executor, a context, environment lookups by key, the user id as a Long,
 * an event trigger and an interceptor list when it runs for a crash-fix upgrade.
 */
package com.nd.android.common.update.interfaces;

import android.content.Context;

import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 崩溃修复升级时代替 AppFactory 提供运行环境
 */
public interface IUpgradeOnCrashParam {
    Executor getExecutor();

    Context getContext();

    String getEnvironment(String key);

    Long getUid();

    void triggerEvent(Context context, String key, MapScriptable param);

    List<UpdateInterceptor> getInterceptorList();
}
