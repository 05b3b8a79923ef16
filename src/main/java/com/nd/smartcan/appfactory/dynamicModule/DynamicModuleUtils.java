/*
 * Static helpers that decide whether on-demand delivery applies and that install split modules.
 * Bundle mode comes from the app option "is_open_bundle", split packaging from manifest meta-data,
 * and each component's flag from its "enable_dynamic_delivery" config property, looked up by
 * component id or by provider name. Every installed check and install request converts the
 * component id with componentId2ModuleName, so split names must follow that mapping. Each install
 * method creates its own SplitInstallManager from the given context.
 */
package com.nd.smartcan.appfactory.dynamicModule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ProviderInfo;

import java.util.Arrays;
import java.util.Set;

/**
 * 动态模块相关工具类
 */
public final class DynamicModuleUtils {
    private static final String TAG = DynamicModuleUtils.class.getSimpleName();

    /**
     * 动态模块开关
     */
    public static final String ENABLE_DYNAMIC_DELIVERY = "enable_dynamic_delivery";
    /**
     * App Bundle判断
     */
    public static final String COM_ANDROID_VENDING_SPLITS_REQUIRED = "com.android.vending.splits.required";

    public DynamicModuleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * App Bundle打包模式
     *
     * @return 开启-true / 关闭-false
     */
    public static boolean isAppBundleEnabled() {
        Object isOpenBundle = AppFactory.instance().getOption("is_open_bundle");
        Log.i(TAG, "isAppBundleEnabled = " + isOpenBundle);
        // Any non-Boolean value, including null when the option is unset, yields false.
        if (isOpenBundle instanceof Boolean) {
            return (boolean) isOpenBundle;
        }
        return false;
    }

    /**
     * 是否是App Bundle安装包模式
     *
     * @return 是-true / 否-false
     */
    public static boolean isSplitsRequired() {
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        boolean isSplitsRequired = false;
        try {
            // Meta-data must be requested with GET_META_DATA; otherwise info.metaData is null and
            // the result would be false.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle aBundle = info.metaData;
            isSplitsRequired = aBundle != null && aBundle.getBoolean(COM_ANDROID_VENDING_SPLITS_REQUIRED);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is only printed, and the method then
            // returns false.
            e.printStackTrace();
        }

        return isSplitsRequired;
    }

    /**
     * 判断模块是否开启动态交付
     *
     * @param componentId 组件id
     * @return 开启-true / 关闭-false
     */
    public static boolean isDynamicModuleByComId(String componentId) {
        boolean isDynamicModule = false;
        // A null id, or a component with no config bean, counts as not dynamic; the property also
        // defaults to false when absent.
        if (componentId == null) {
            return isDynamicModule;
        }

        IConfigBean componentConfigBean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId, false);
        if (componentConfigBean != null) {
            isDynamicModule = componentConfigBean.getPropertyBool(ENABLE_DYNAMIC_DELIVERY, false);
        }

        return isDynamicModule;
    }

    /**
     * 判断模块是否开启动态交付
     *
     * @param providerName Provider全路径
     * @return 开启-true / 关闭-false
     */
    public static boolean isDynamicModuleByProvider(String providerName) {
        boolean isDynamicModule = false;
        if (providerName == null) {
            return isDynamicModule;
        }
        // The provider's full name is first resolved to its component id, then the same config
        // flag is read; an unknown provider yields false.
        ProviderInfo provider = AppFactory.instance().getApfPrivate().getApfData().getProvider(providerName);
        if (provider != null) {
            IConfigBean componentConfigBean = AppFactory.instance().getConfigManager().getComponentConfigBean(provider.getComId(), false);
            if (componentConfigBean != null) {
                isDynamicModule = componentConfigBean.getPropertyBool(ENABLE_DYNAMIC_DELIVERY, false);
            }
        }
        return isDynamicModule;
    }

    /**
     * 判断模块是否已安装
     *
     * @param context     上下文
     * @param componentId 组件id
     * @return 已安装-true / 未安装-false
     */
    public static boolean isDynamicModuleInstalled(Context context, String componentId) {
        // Reads the installed split names from the platform and compares them with the converted
        // id; a null context or id returns false without creating a manager.
        if (context != null && componentId != null) {
            String moduleName = componentId2ModuleName(componentId);
            SplitInstallManager splitInstallManager = SplitInstallManagerFactory.create(context);
            Set<String> installedModules = splitInstallManager.getInstalledModules();
            if (installedModules.contains(moduleName)) {
                // 已安装
                Log.i(TAG, "dynamic module " + componentId + " is already installed");
                return true;
            }
        }

        return false;
    }

    /**
     * 安装动态模块
     *
     * @param context                       上下文
     * @param componentId                   组件id
     * @param splitInstallStateUpdatedListener 组件安装状态监听
     */
    public static void installDynamicModule(Context context, String componentId, SplitInstallStateUpdatedListener splitInstallStateUpdatedListener) {
        // Returns silently on null arguments or when the split is already installed; in that case
        // the listener is never registered or called.
        if (context == null || componentId == null) {
            return;
        }

        if (isDynamicModuleInstalled(context, componentId)) {
            Log.i(TAG, "模块已安装，无需下载");
            return;
        }

        SplitInstallManager splitInstallManager = SplitInstallManagerFactory.create(context);
        // A null listener is allowed; the install still starts, but no state updates reach the
        // caller.
        if (splitInstallStateUpdatedListener != null) {
            splitInstallManager.registerListener(splitInstallStateUpdatedListener);
        }

        String moduleName = DynamicModuleUtils.componentId2ModuleName(componentId);
        SplitInstallRequest splitInstallRequest = SplitInstallRequest.newBuilder()
                .addModule(moduleName)
                .build();
        // The returned task is ignored, so the caller learns of progress and results only through
        // the listener.
        splitInstallManager.startInstall(splitInstallRequest);
    }

    /**
     * 安装动态模块，该方式会存在时间窗，如果希望模块最快下载至用户设备，建议使用请求下载方式{@link #installDynamicModule(Context, String, SplitInstallStateUpdatedListener)}
     *
     * @param context     上下文
     * @param componentId 组件id
     */
    public static void deferInstallDynamicModule(Context context, String componentId) {
        if (context == null || componentId == null) {
            return;
        }

        if (isDynamicModuleInstalled(context, componentId)) {
            Log.i(TAG, "模块已安装，无需下载");
            return;
        }

        // deferredInstall takes a list of names and lets the platform install them later in the
        // background, with no session or state updates to watch.
        SplitInstallManager splitInstallManager = SplitInstallManagerFactory.create(context);

        String moduleName = DynamicModuleUtils.componentId2ModuleName(componentId);
        splitInstallManager.deferredInstall(Arrays.asList(moduleName));
    }

    /**
     * 将跟模块名不合法字符转换
     *
     * @param componentId 组件id，也就是组件名，eg:com.nd.test-demo_oa
     * @return eg:com_nd_test___demo__oa   null-转换失败
     */
    public static String componentId2ModuleName(String componentId) {
        // Returns null for a null or empty id. Underscores are doubled before dots become single
        // underscores, so an original underscore stays apart from a converted dot: a.b gives a_b
        // while a_b gives a__b. Tracing com.nd.test-demo_oa: demo_oa becomes demo__oa, the hyphen
        // becomes ___, then the dots give com_nd_test___demo__oa.
        String moduleName = null;
        if (!TextUtils.isEmpty(componentId)) {
            moduleName = componentId.replace("_", "__").replace("-", "___").replace(".", "_");
        }
        return moduleName;
    }
}
