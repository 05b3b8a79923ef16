package com.nd.smartcan.appfactory.plugin;

import com.nd.smartcan.appfactory.script.common.LightAppComponent;

/**
 * 承载插件页面的 Activity
 */
public interface IPluginActivity {

    /**
     * 插件有新版本时用新组件重建页面
     */
    void reload(LightAppComponent lightAppComponent);

    /**
     * 插件页面已显示
     */
    void loadCompleted();
}
