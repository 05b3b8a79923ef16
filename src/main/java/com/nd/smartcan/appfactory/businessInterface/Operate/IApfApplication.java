/*
 * Application-wide services: callback registration, language settings, per-component data
 * directories, the SD card root, the main-thread Handler and the application Context.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.appfactory.delegate.IApplicationCallback;

import java.util.Map;

/**
 * 应用级接口
 */
public interface IApfApplication {

    void registerApplicationCallback(IApplicationCallback callback);

    void unregisterApplicationCallback(IApplicationCallback callback);

    /** 当前应用语言，未设置时为 "default" */
    String getAppLanguage();

    Map<String, Object> getAppSupportedLanguagesMap();

    /** 组件的数据目录 */
    String getDataDir(String componentId);

    /**
     * Takes a Context, unlike getDataDir, which takes only a component id.
     */
    String getAppRootSdCardDir(Context context);

    /** 主线程 Handler */
    Handler getUiHandler();

    Context getApplicationContext();
}
