/*
 * Brings the app-wide ConfigManager caches up to date from a light component's localized config
 * files, and offers a static factory that picks the H5 or React LightConfig for a component.
 * refresh looks the component up by id and type and goes on only when its createTime is newer than
 * the one stored in ConfigManager, recording the new time during that check. It then resolves the
 * component's folder and picks the subfolder named after the current local config. updateAllJson
 * reads build.json, pages.json and widgets.json from that folder and merges each into the matching
 * shared map. The three lookup-by-id methods return null.
 */
package com.nd.smartcan.appfactory.script.config;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.script.common.LightConfig;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Map;

/**
 * 配置信息管理类
 */
public class LightConfigManager {
    private static final String TAG = LightConfigManager.class.getName();
    private Context mContext;
    private String mComponentId;
    private String mProtocolUrl;
    private int mType;
    /**
     * These names are the localized config folders (i18n for H5, config for React) and the three
     * JSON files that updateAllJson reads from the chosen language folder.
     */
    private String I18N = "i18n";
    private String CONFIG = "config";
    private String BUILD_JSON = "build.json";
    private String PAGES_JSON = "pages.json";
    private String WIDGETS_JSON = "widgets.json";

    public LightConfigManager(Context context, String componentId, int type, String url) {
        mContext = context;
        mComponentId = componentId;
        mType = type;
        mProtocolUrl = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按组件类型创建其配置：0 为 H5，1 为 React，语言取当前的本地配置；其他类型返回 null
     */
    public static LightConfig create(Context context, LightComponent lightComponent) {
        if (lightComponent == null) {
            return null;
        }
        // The language is read once at creation and passed to the config implementation.
        String language = ProtocolUtils.getLocalConfig();
        if (lightComponent.getType() == 0) {
            return new H5LightConfigImpl(context, lightComponent, language);
        } else if (lightComponent.getType() == 1) {
            return new ReactLightConfigImpl(context, lightComponent, language);
        }
        return null;
    }

    /**
     * 根据窗口ID获取窗口信息
     */
    public String getPageConfigById(String pageid) {
        return null;
    }

    /**
     * 根据组件ID获取组件信息
     */
    public String getComponentConfigById(String componentId) {
        return null;
    }

    /**
     * 根据业务ID获取业务信息
     */
    public String getWidgetConfigById(String widgetId) {
        return null;
    }

    /**
     * 更新配置信息
     */
    public void refresh() {
        LightComponent lightComponent = null;
        // 获取组件信息

        if (mType == 0) {
            lightComponent = LightAppFactory.getInstance().getLightComponentList()
                    .getItem(mComponentId, 0);
        } else if (mType == 1) {
            lightComponent = LightAppFactory.getInstance().getLightComponentList()
                    .getItem(mComponentId, 1);
        }
        // 查询业务方轻应用版本
        if (null == lightComponent) {
            return;
        }

        // The newer createTime is stored during this check, so a second refresh for the same
        // version returns here even if no files were read.
        boolean shouldUpdate = shouldUpdateComponent(mComponentId, lightComponent.getCreateTime());
        if (!shouldUpdate) {
            return;
        }

        // 根据不同的缓存位置，存放组件的可读写文件夹（为本次请求的urlStr为例，如果取得bundle和config文件...）
        // 注意的是，ONLINE，本地文件还不存在，
        String loadedUrl = null;
        if (lightComponent.getLocation().equals(LightComponent.Location.ONLINE)) {
            int localLen = "local://".length();
            String handleWith = mProtocolUrl.substring(localLen + mComponentId.length());
            // ONLINE components use their host as the base, while DATA components use their
            // versioned local folder. ASSET components are not matched, so loadedUrl stays null
            // and only a warning is logged.
            loadedUrl = lightComponent.getHost();
            if (loadedUrl == null || handleWith == null) {
                loadedUrl = null;
            }
        } else if (lightComponent.getLocation().equals(LightComponent.Location.DATA)) {
            loadedUrl = Path.getPath(mContext, lightComponent.getComponentId(), lightComponent.getType(),
                    lightComponent.getLocation(), lightComponent.getCreateTime());
        }

        if (loadedUrl == null) {
            Logger.w(TAG, "loadedUrl == null");
        } else {
            String i18nPath = "";
            // H5 components keep localized files under "i18n" and React components under "config".
            if (mType == 0) {
                i18nPath = loadedUrl + File.separator + I18N;
            } else if (mType == 1) {
                i18nPath = loadedUrl + File.separator + CONFIG;
            }
            File i18nRootPath = new File(i18nPath);
            // File.list returns null when the folder is missing or is not a directory, and in that
            // case refresh stops with an error log.
            String[] i18nChildPath = i18nRootPath.list();
            if (null == i18nChildPath) {
                Logger.e(TAG, i18nPath + ":该文件夹不存在!");
                return;
            } else if (0 == i18nChildPath.length) {
                Logger.w(TAG, i18nPath + ":该文件夹内容为空!");
            } else {
                // Only the subfolder whose name equals the current local config is applied. For
                // example, "zh-CN" selects "<base>/i18n/zh-CN". jumpToAsset is false, so build
                // entries not already in the cache are skipped.
                String currentEnv = ProtocolUtils.getLocalConfig();
                for (String dir : i18nChildPath) {
                    String dirPath = i18nPath + File.separator + dir;
                    if (dir.equals(currentEnv)) {
                        updateAllJson(dirPath, false);
                    }
                }
            }
        }
    }



    /**
     * Each of the three files is optional and is processed only if it exists, in the order build,
     * pages, widgets. jumpToAsset is passed to updateBuildJson as isUpdateAll.
     */
    public void updateAllJson(String dirPath, boolean jumpToAsset) {
        // 获取build.json信息
        String buildJsonPath = dirPath + File.separator + BUILD_JSON;
        File pagesFile = new File(buildJsonPath);
        if (pagesFile.exists()) {
            Map<String, Map<String, Object>> buildPropertyConfig = JsonFileUtils
                    .parseBuildProperty(mContext, buildJsonPath, false); // 更新缓存中的build.json中的信息
            updateBuildJson(buildPropertyConfig, jumpToAsset);
        }
        // 获取page.json信息
        String pagesJsonPath = dirPath + File.separator + PAGES_JSON;
        pagesFile = new File(pagesJsonPath);
        if (pagesFile.exists()) {
            Map<String, Object> pagesConfig = ConfigUtils.parseAllConfig(mContext, pagesJsonPath, false); // 更新缓存中的pages.json中的信息

            updatePagesJson(pagesConfig);
        }
        // 获取widgets.json信息
        String widgetsJsonPath = dirPath + File.separator + WIDGETS_JSON;
        pagesFile = new File(widgetsJsonPath);
        if (pagesFile.exists()) {
            Map<String, Map<String, Object>> widgetsConfig = JsonFileUtils
                    .parseWidget(mContext, widgetsJsonPath, false); // 更新缓存中的widget.json中的信息

            updateWidgetsJson(widgetsConfig);
        }
    }

    /**
     * Returns false when the config manager is not a ConfigManager, when the component has no
     * entry, or when createTime is not strictly greater. For example, a stored 100 and a new 150
     * store 150 and return true, and a later call with 150 returns false.
     */
    private boolean shouldUpdateComponent(String componentId, long createTime) {
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        boolean shouldUpdate = false;
        if (iConfigManager instanceof ConfigManager) {
            ComponentEntry componentEntry = ((ConfigManager) iConfigManager).getComponentEntryByKey(componentId);
            if (componentEntry == null) {
                Logger.w(TAG, "找不到该组件， ComponentID = " + componentId);
            } else if (createTime > componentEntry.createTime) {
                // 记录新的创建时间
                componentEntry.setCreateTime(createTime);
                shouldUpdate = true;
            }
        }

        return shouldUpdate;
    }

    /**
     * Existing entries merge the new properties, and putAll overwrites keys that are already
     * there.
     */
    private void updateBuildJson(Map<String, Map<String, Object>> buildPropertyConfig, boolean isUpdateAll) {
        if (buildPropertyConfig == null || buildPropertyConfig.size() == 0) {
            return;
        }
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (iConfigManager instanceof ConfigManager) {
            Map<String, ComponentEntry> buildJsonAll = ((ConfigManager) iConfigManager).getBuildMap();
            for (String pageKey : buildPropertyConfig.keySet()) {
                ComponentEntry item = buildJsonAll.get(pageKey);
                if (item != null) {
                    item.mPropertyMap.putAll(buildPropertyConfig.get(pageKey));
                } else {
                    // New entries are added only when isUpdateAll is true. The key is split at its
                    // last dot: "com.x.home" gives namespace "com.x" and page name "home", so keys
                    // are expected to contain a dot.
                    if (isUpdateAll) {
                        String namespace = pageKey.substring(0, pageKey.lastIndexOf("."));
                        String pageName = pageKey.substring(pageKey.lastIndexOf(".") + 1);
                        buildJsonAll.put(pageKey, new ComponentEntry(namespace, pageName,
                                null, null, buildPropertyConfig.get(pageKey)));
                    }
                }
            }
        }
    }

    private void updatePagesJson(Map<String, Object> pagesConfig) {
        if (pagesConfig == null || pagesConfig.size() == 0) {
            return;
        }

        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (iConfigManager instanceof ConfigManager) {
            Map<String, Object> pagesJsonAll = ((ConfigManager) iConfigManager).getPagesMap();
            // Unlike build entries, each page value is replaced whole instead of being merged.
            for (String pageKey : pagesConfig.keySet()) {
                pagesJsonAll.remove(pageKey);
                pagesJsonAll.put(pageKey, pagesConfig.get(pageKey));
            }
        }

    }

    private void updateWidgetsJson(Map<String, Map<String, Object>> widgetsConfig) {
        if (widgetsConfig == null || widgetsConfig.size() == 0) {
            return;
        }
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (iConfigManager instanceof ConfigManager) {
            Map<String, Map<String, Object>> widgetMapAll = ((ConfigManager) iConfigManager).getWidgetMap();
            // Each widget's property map is replaced whole, so properties left out of the new file
            // are dropped.
            for (String pageKey : widgetsConfig.keySet()) {
                widgetMapAll.remove(pageKey);
                widgetMapAll.put(pageKey, widgetsConfig.get(pageKey));
            }
        }
    }
}
