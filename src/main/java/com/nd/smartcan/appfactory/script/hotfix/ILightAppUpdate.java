package com.nd.smartcan.appfactory.script.hotfix;

import com.nd.smartcan.appfactory.script.common.LightAppComponent;

/**
 * 轻应用页面实现：组件有新版本时由更新流程回调重新加载。
 * 按 url 加载的页面（H5、React bundle）实现前三个方法，按组件加载的页面实现 {@link #reload(LightAppComponent)}。
 */
public interface ILightAppUpdate {

    /**
     * @return 页面当前加载的地址，未加载时为 null
     */
    default String getCurrentLightUrl() {
        return null;
    }

    /**
     * @return 按当前生效的组件版本应加载的地址
     */
    default String getWantLoadLightUrl() {
        return null;
    }

    default void reload(String url) {
    }

    default void reload(LightAppComponent lightAppComponent) {
    }
}
