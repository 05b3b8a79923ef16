package com.nd.sdp.android.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.plugin.capability.IAppfactoryInfoProvider;
import com.nd.sdp.android.plugin.capability.INDReplugin;
import com.nd.sdp.android.plugin.capability.IPluginInfoRegister;
import com.nd.sdp.android.plugin.impl.DefaultNDRePlugin;
import com.nd.sdp.android.plugin.pinfo.IPluginInfoProvider;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 外部使用类.
 */

public final class NDRePlugin {
    /**
     * This defaults to DefaultNDRePlugin, so the start methods work before any custom
     * implementation is set.
     */
    private static INDReplugin sINDRePluginImpl = new DefaultNDRePlugin();
    /**
     * This field starts as null. registerNDPluginInfo returns false until setPluginInfoRegister is
     * called.
     */
    private static IPluginInfoRegister sPluginInfoRegister;
    /**
     * Both providers stay null until their init method runs, so the getters can return null.
     */
    private static IPluginInfoProvider sPluginInfoProvider;
    private static IAppfactoryInfoProvider sAppfactoryInfoProvider;

    public NDRePlugin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动Activity.
     * @param context 上下文
     * @param intent 标识activity的intent
     * @return boolean 启动的结果
     */
    public static boolean startActivity(Context context, Intent intent) {
        // All start methods forward to the current implementation. Passing null to
        // setINDRePluginImpl makes them throw NullPointerException.
        return sINDRePluginImpl.startActivity(context, intent);
    }

    /**
     * 启动Activity.
     * @param context 上下文
     * @param intent 标识activity的intent
     * @param ndPluginId 启动插件的标识
     * @param workingDir 插件APK所在目录
     * @return boolean 启动的结果
     */
    public static boolean startActivity(Context context, Intent intent, String ndPluginId, String workingDir) {
        return sINDRePluginImpl.startActivity(context, intent, ndPluginId, workingDir);
    }

    /**
     * 启动Activity.
     * @param activity 上下文
     * @param intent 标识activity的intent
     * @param requestCode 请求码
     * @return boolean 启动的结果
     */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        return sINDRePluginImpl.startActivityForResult(activity, intent, requestCode);
    }

    /**
     * 启动Activity.
     * @param activity 上下文
     * @param intent 标识activity的intent
     * @param requestCode 请求码
     * @param animatorFlag 动画标志位
     * @return boolean 启动的结果
     */
    public static boolean startActivityForResult(
            Activity activity,
            Intent intent,
            int requestCode,
            Bundle animatorFlag) {
        return sINDRePluginImpl.startActivityForResult(activity, intent, requestCode, animatorFlag);
    }




    /**
     * 注册插件.
     * @param ndPluginInfos 插件信息列表
     * @return 注册结果
     */
    public static boolean registerNDPluginInfo(List<NDPluginInfo> ndPluginInfos) {
        // Short-circuit: the register method is never called while no register has been set.
        return sPluginInfoRegister != null && sPluginInfoRegister.registerNDPluginInfo(ndPluginInfos);
    }

    /**
     * 手动注入PluginInfoProvider.
     * @param pluginInfoProvider 插件信息提供者
     * @return 插件信息提供者
     */
    public static IPluginInfoProvider initPluginInfoProvider(IPluginInfoProvider pluginInfoProvider) {
        // The provider is stored as is and returned, so the call can be chained. A later call
        // replaces it.
        sPluginInfoProvider = pluginInfoProvider;
        return sPluginInfoProvider;
    }
    /**
     * 获取插件相关信息.
     * @return 获取插件相关信息的接口
     */
    public static IPluginInfoProvider getPluginInfoProvider() {
        return sPluginInfoProvider;

    }
    /**
     * 手动注入AppfactoryInfoProvider.
     * @param appfactoryInfoProvider appFactory层相关信息结构
     * @return appFactory相关信息结构
     */
    public static IAppfactoryInfoProvider initAppfactoryInfoProvider(IAppfactoryInfoProvider appfactoryInfoProvider) {
        sAppfactoryInfoProvider = appfactoryInfoProvider;
        return sAppfactoryInfoProvider;
    }
    /**
     * 获取AppFactory相关信息.
     * @return appFactory相关信息结构
     */
    public static IAppfactoryInfoProvider getAppfactoryInfoProvider() {
        return sAppfactoryInfoProvider;
    }

    /**
     * 自定义启动插件方式.
     * @param INDRePluginImpl 启动插件的实现
     */
    public static void setINDRePluginImpl(INDReplugin INDRePluginImpl) {
        // This replaces the implementation for all later calls across the process.
        sINDRePluginImpl = INDRePluginImpl;
    }

    /**
     * 自定义插件信息注册方式.
     * @param pluginInfoRegister 插件信息注册者
     */
    public static void setPluginInfoRegister(IPluginInfoRegister pluginInfoRegister) {
        sPluginInfoRegister = pluginInfoRegister;
    }
}
