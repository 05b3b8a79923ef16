/*
 * Static helpers that drive the light-app component update cycle and load each component's JSON
 * configuration. The lifecycle hooks delegate to the LightUpdateManager singleton, and onResume
 * decides whether the hosted page must reload. Version information comes from the update server in
 * two hops: the first response names a second address, and loading that address gives the
 * component array, which becomes LightVersionInfo objects. updateLightComponentFromServer then
 * runs a download task, a rename task and a verify task in that order on the factory's executor,
 * blocking on each before starting the next. The config loaders read JSON files under <path>/app
 * and register the results with ConfigHelper and PlugInUtils.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigHelper;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.config.LightConfigManager;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightUpdateManager;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.hotfix.task.LightDownloadAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightRenameAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightVerifyComponentAsyncListTask;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.appfactory.virtual.PlugInUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class directly; an instance holds no state.
 */
public class LightUpdateHelper {

    private static final String TAG = LightUpdateHelper.class.getName();

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and constructing an instance has no
     * effect.
     */
    public LightUpdateHelper() {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }


    // 服务器更新地址
    private static final String UPDATE_SERVER_URL = "/v0.1/app/%s/android/%d/coms?userId=%d";


    /**
     * Read from <path>/app/components.json by getComponentHostMap, which parses it once for each
     * of the two keys below.
     */
    private static final String COMPONENTS_JSON = "components.json";

    private static final String NAME = "name";
    private static final String COMPONENT = "component";
    private static final String NAMESPACE = "namespace";
    private static final String TYPE = "type";
    /**
     * ONLINE_H5 and LOCAL_H5 are the keys passed to toAnnounceJsonBean. setAppConfig registers the
     * online map under mode 0 and the local map under mode 1, and seeds the announce database with
     * the local map only.
     */
    private static final String ONLINE_H5 = "online-h5";
    private static final String LOCAL_H5 = "local-h5";

    /**
     * CONFIG names the i18n directory for module type 1. APP is the subdirectory that holds the
     * service, components, datasources, page attribute and page controller files.
     */
    public static final String CONFIG = "config";
    public static final String APP = "app";
    public static final String DATASOURCE_JSON = "datasources.json";
    public static final String PAGES_JSON = "pages.json";
    public static final String WIDGETS_JSON = "widgets.json";
    public static final String PAGE_CONTROLLER_JSON = "page_controller.json";
    public static final String PAGE_ATTRIBUTES_JSON = "page_attributes.json";

    private static final String PLUGIN_ID = "plugin_id";
    private static final String PROPERTIES = "properties";

    /**
     * Directory under the component path that holds locale configuration when moduleType is 0.
     */
    private static final String I18N  = "i18n";
    private static final String PATH = "PATH";

    private static final String COMPONENT_ID = "component_id";

    private static final String SERVICE_JSON = "service.json";

    private static final String SUB_APP_ZIP_INFO = "sub_app_zip_info";


    /**
     * 组件创建时调用
     *
     * @param componentId 组件ID
     */
    public static void onCreate(String componentId, int moduleType) {
        // Only forwards to the manager; the component id and module type pair is the key shared
        // with onResume and onDestroy.
        LightUpdateManager.getInstance().create(componentId, moduleType);
    }

    /**
     * 组件OnResume时调用
     *
     * @param lightAppUpdateHandler  有更新时需要接口回调
     * @param currentActivity 组件当前运行的Activity
     * @param componentId     组件ID
     */
    public static void onResume(ILightAppUpdate lightAppUpdateHandler, Activity currentActivity, String componentId, int moduleType) {
        // The method returns silently unless the activity's parent implements IContainInterface,
        // so activities not hosted in such a container are never checked.
        if (currentActivity == null
                || !(currentActivity.getParent() instanceof IContainInterface)
                || componentId == null) {
            return;
        }

        // getCurrentLightUrl() is dereferenced by equals below, so a null URL has to end the
        // method here.
        if (lightAppUpdateHandler == null || lightAppUpdateHandler.getCurrentLightUrl() == null) {
            Logger.w(TAG, "lightAppUpdateHandler == null or lightAppUpdateHandler.getCurrentLightUrl() == null");
            return;
        }

        String wantLoadUrl = lightAppUpdateHandler.getWantLoadLightUrl();

        // The comparison uses the URL read before forceUpdate runs, so a mismatch detected here
        // reflects state from before this call.
        boolean isUrlEqual = false;
        if (lightAppUpdateHandler.getCurrentLightUrl().equals(wantLoadUrl)) {
            isUrlEqual = true;
        }

        // The pending-update check takes priority. forceUpdate runs first, and the wanted URL is
        // read again afterwards, so the reload uses the URL as it stands after the update, not the
        // value captured at the start.
        if (LightUpdateManager.getInstance().shouldUpdateOnTab(componentId, moduleType)) {
            Toast.makeText(currentActivity, "发现新版本,刷新以使用新版本...", Toast.LENGTH_LONG).show();
            LightUpdateManager.getInstance().forceUpdate(componentId, moduleType);
            // 内存时间和数据库时间不一致，重新reload该Webview
            Logger.i(TAG, "LightUpdate 发现新版本， 内存时间和数据库时间不一致，重新reload... ");
            String brandNewUrl = lightAppUpdateHandler.getWantLoadLightUrl();
            lightAppUpdateHandler.reload(brandNewUrl);
        } else if (!isUrlEqual) {
            Toast.makeText(currentActivity, "发现新版本,刷新以使用新版本...", Toast.LENGTH_LONG).show();
            Logger.i(TAG, "LightUpdate 发现新版本， 旧路径和新路径不相等，重新reload... ");
            lightAppUpdateHandler.reload(wantLoadUrl);
        } else {
            Logger.i(TAG, "LightUpdate 没有发现新版本， 无需更新... ");
        }

    }

    /**
     * 组件OnDestroy时调用
     *
     * @param componentId 组件ID
     * @param moduleType
     */
    public static void onDestroy(String componentId, int moduleType) {
        // Counterpart of onCreate, with the same component id and module type key.
        LightUpdateManager.getInstance().destroy(componentId, moduleType);
    }


    /**
     * 根据json构建版本信息
     * @param lightComVer
     * @return
     * @throws JSONException
     */
    public static List<LightVersionInfo> getLightVersionInfoList(JSONArray lightComVer) throws JSONException {

        // Every element must have namespace, bizName, version, componentType, host, updateTime and
        // versionUrl. getString or getLong throws JSONException on the first missing key, so the
        // whole list is lost, not just that element.
        List<LightVersionInfo> versionInfoList = new ArrayList<LightVersionInfo>();

        int count = lightComVer.length();
        // The array is walked from the end. For count 3, i goes 3, 2, 1 and reads indices 2, 1, 0,
        // so versionInfoList ends up in reverse array order before deduplication.
        for (int i = count; i > 0; --i) {
            LightVersionInfo libVersionInfo = new LightVersionInfo();
            JSONObject json = lightComVer.getJSONObject(i - 1);
            libVersionInfo.setComponentId(ProtocolUtils.getComId(json.getString("namespace"), json.getString("bizName")));
            libVersionInfo.setVersionType(json.getString("version"));
            libVersionInfo.setType(json.getString("componentType"));
            libVersionInfo.setHost(json.getString("host"));

            long updateTime = json.getLong("updateTime");
            libVersionInfo.setUpdateTime(updateTime);

            String versionUrl = json.getString("versionUrl");
            libVersionInfo.setVersionUrl(versionUrl);

            versionInfoList.add(libVersionInfo);
        }


        //去重
        versionInfoList = removeDuplicates(versionInfoList);
        // The returned list comes from removeDuplicates, so with two or more entries it has one
        // entry per component id, in HashMap order. Because ties on updateTime go to the later
        // list item, and the list is reversed, the earlier JSON element wins a tie.
        return versionInfoList;
    }


    /**
     * 去重, 如果发现需要更新的两个版本其ComponentId相等，  则按照更新时间选取最晚的为正确的更新版本
     * @param versionInfoList
     * @return
     */
    public static List<LightVersionInfo> removeDuplicates(List<LightVersionInfo> versionInfoList) {

        // A null list, an empty list or a single-element list is returned as the same object. Any
        // longer list is rebuilt into a new list whose order follows HashMap iteration, not the
        // input.
        if (versionInfoList != null && versionInfoList.size() > 1) {
            Map<String, LightVersionInfo> map = new HashMap<String, LightVersionInfo>();
            for (Iterator<LightVersionInfo> iter = versionInfoList.iterator(); iter.hasNext();) {
                LightVersionInfo versionInfo = iter.next();
                String componentId = versionInfo.getComponentId();

                if (!map.containsKey(componentId)) {
                    map.put(componentId, versionInfo);
                } else if (versionInfo.getUpdateTime() >= map.get(componentId).getUpdateTime()) {
                    map.put(componentId, versionInfo);
                }
            }
            return new ArrayList(map.values());
        } else {
            return versionInfoList;
        }
    }


    /**
     * 更新现有组件  同步方法
     * @param versionInfoList
     * @param isCompatibleMode 是否处于兼容模式
     *
     * @return 返回是否更新成功
     */
    public static boolean updateLightComponentFromServer(final Context context, List<LightVersionInfo> versionInfoList, boolean isCompatibleMode) {

        // Null or empty input is logged to both Logger and LightAppLog, committed, and reported as
        // failure before any task starts.
        if (versionInfoList == null || versionInfoList.size() == 0) {
            Logger.w(TAG, "获取更新数据失败,退出");
            LightAppLog.e("获取更新数据失败, 退出");
            LightAppLog.commit();
            return false;
        }

        Logger.i(TAG, "启动下载任务");
        LightAppLog.i("启动下载任务");
        // The download task receives the caller's list and compatibility flag. The rename and
        // verify stages below read their inputs from the LightAppFactory singleton instead.
        LightDownloadAsyncListTask downloadTask = new LightDownloadAsyncListTask(context, versionInfoList, isCompatibleMode);
        downloadTask.executeOnExecutor(LightAppFactory.getInstance().getLightTaskExecutor());
        try {
            // Unless the download task has already finished, this blocks the calling thread until
            // the task calls notify on itself, so
            // this method must not run on a thread that the task itself needs. An interrupt aborts
            // the whole update and returns false.
            synchronized (downloadTask) {
                if (!downloadTask.isAllFinish()) {
                    downloadTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "下载出错:" + e.getMessage());
            LightAppLog.e("下载出错:" + e.getMessage());
            e.printStackTrace();
            return false;
        }

        Logger.i(TAG, "下载任务完成");
        LightAppLog.i("下载任务完成");

        Logger.i(TAG, "启动重命名任务");
        LightAppLog.i("启动重命名任务");
        final LightAppFactory factory = LightAppFactory.getInstance();
        // The rename task is built from the factory's updating-component list, and only after the
        // download wait returns, so it sees that list as it stands once download has finished.
        LightRenameAsyncListTask renameTask = new LightRenameAsyncListTask(context, factory.getLightUpdatingComponentList().getRaw(), isCompatibleMode);
        renameTask.executeOnExecutor(factory.getLightTaskExecutor());
        try {
            // Same check-then-wait on the task's monitor as the download stage. An interrupt skips
            // both the verify stage and updateWithUnusedComponent.
            synchronized (renameTask) {
                if (!renameTask.isAllFinish()) {
                    renameTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "重命名出错:" + e.getMessage());
            LightAppLog.e(TAG,"重命名出错:" + e.getMessage());
            e.printStackTrace();
            return false;
        }

        Logger.i(TAG, "重命名任务结束");
        LightAppLog.i("重命名任务结束");

        Logger.i(TAG, "启动校验任务");
        LightAppLog.i("启动校验任务");
        // Verification covers the factory's full component list, not only the components updated
        // in this run.
        LightVerifyComponentAsyncListTask verifyTask = new LightVerifyComponentAsyncListTask(context, factory.getLightComponentList().getRaw());
        verifyTask.executeOnExecutor(factory.getLightTaskExecutor());
        try {
            synchronized (verifyTask) {
                if (!verifyTask.isAllFinish()) {
                    verifyTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "校验任务出错:" + e.getMessage());
            LightAppLog.e("校验任务出错:" + e.getMessage());
            e.printStackTrace();
            return false;
        }

        Logger.i(TAG, "校验任务完成");
        LightAppLog.i("校验任务完成");
        // Reached only when none of the three waits was interrupted. The true result means the
        // stages ran to the end; per-component outcomes are not inspected here.
        LightUpdateManager.getInstance().updateWithUnusedComponent();

        return true;
    }

    /**
     * 通过jsonConfig更新配置
     * 读取json, 插件库不再获取
     * @param context
     * @param pathJson
     * @param componentId
     * @param moduleType
     */
    public static void setJsonConfig(Context context, String pathJson, String componentId, int moduleType) {
        // app级配置, 和组件无关, 注册到ConfigHelper, 供插件库使用
        setAppConfig(pathJson);
        // 组件i18n配置
        setI18nConfig(context, pathJson, componentId, moduleType);
    }


    /**
     * 设置i18n配置
     * @param context
     * @param pathJson
     * @param componentId
     * @param moduleType
     */
    private static void setI18nConfig(Context context, String pathJson, String componentId, int moduleType) {
        // A null context, path or component id skips locale config without logging.
        if (context == null || pathJson == null || componentId == null) {
            return;
        }

        // Without a locale value from ProtocolUtils, no i18n directory can be named, so the method
        // stops.
        String localConfig = ProtocolUtils.getLocalConfig();
        if (TextUtils.isEmpty(localConfig)) {
            return;
        }

        // Type 0 uses <path>/i18n/<locale> and type 1 uses <path>/config/<locale>. For example,
        // path /data/c with locale zh-CN gives /data/c/i18n/zh-CN for type 0. Other module types
        // get no directory here.
        String i18nPath = "";
        if (moduleType == 0) {
            i18nPath = pathJson + File.separator + I18N + File.separator + localConfig;

        } else if (moduleType == 1) {
            i18nPath = pathJson + File.separator + CONFIG + File.separator + localConfig;
        }

        //如果没有配置目录, 不处理
        if (!new File(i18nPath).exists()) {
            Logger.w(TAG, "找不到 " + componentId + " 的配置文件");
            return;
        }
        // A fresh LightConfigManager is built for each call, and it is given the resolved locale
        // directory to load every JSON file from.
        LightConfigManager lightConfigManager = new LightConfigManager(context, componentId, moduleType, null);
        lightConfigManager.updateAllJson(i18nPath, true);
    }


    /**
     * 读取app目录下的几个json, 并注册到ConfigHelper, 供插件库使用
     * @param path json路径
     */
    private static void setAppConfig(final String path) {
        // Order matters: the service map is built first because setMapData takes it along with
        // each host map. Each loader returns null when its file is missing, and that null is
        // handed on as is.
        if(path == null) {
            return;
        }

        Map<String, Map<String, Object>> serviceMap = getServiceMap(path);
        ConfigHelper.addServiceMap(LightUpdateHelper.class, serviceMap);
        // 获取ConfigHelper, 注册components.json
        Map<String, AnnounceJsonBean> onlineHostMap = getComponentHostMap(path, ONLINE_H5);
        Map<String, AnnounceJsonBean> localHostMap = getComponentHostMap(path, LOCAL_H5);
        ConfigHelper.setMapData(LightUpdateHelper.class, serviceMap, onlineHostMap, 0);
        ConfigHelper.setMapData(LightUpdateHelper.class, serviceMap, localHostMap, 1);
        // Only the local-h5 map seeds the announce database; the online map is only registered
        // through setMapData.
        ConfigHelper.initAnnounceDb(LightUpdateHelper.class, localHostMap);

        // datasource
        Map<String, Map<String, Object>> datasources = getDataSourceMap(path);
        ConfigHelper.addDataSourceConfig(LightUpdateHelper.class, datasources);

        Map<String, Object> pageAttributesMap = getPageAttributesMap(path);
        ConfigHelper.addPageAttributesConfig(LightUpdateHelper.class, pageAttributesMap);

        Map<String, Object> controller = getPageControllerMap(path);
        // The page controller map goes to PlugInUtils, unlike the other maps, which go to
        // ConfigHelper.
        PlugInUtils.addPluginConfig(LightUpdateHelper.class, controller);

    }


    /**
     * service.json
        [
             {
                  // 组件的逻辑信息，主要用于定义要使用的ComponentType
                  "component":{
                      "namespace":"xxx",
                      "name":"xxx"
                  },
                  "type":"S" // S/C/E 参考ComponentType定义
                  // 使用properties作为导出的配置作用的Key. 后续可以使用原有逻辑对该配置进行二次处理
                  "properties":{
                      "xxxxUrl":"/%%%AAA.BBB/CCCC",  // 服务的地址
                      "sss":"ssss",
                      "xxx":"xxxxx"
                  }
             }
        ]
     * @param path json路径
     * @return
     */
    private static Map<String, Map<String, Object>> getServiceMap(final String path) {
        // Returns null for an empty path, a missing file or a parse failure. If the array has no
        // usable entries, the result is an empty map, which is different from null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String serviceJson = path + File.separator + APP + File.separator + SERVICE_JSON;
        //获取app下json
        if (!new File(serviceJson).exists()) {
            return null;
        }
        String json = JsonFileUtils.getJsonStringFromHttpOrLocal(serviceJson);

        Map<String, Map<String, Object>> globalServiceMap = null;

        try {
            globalServiceMap = new HashMap<String, Map<String, Object>>();

            JSONArray array = new JSONArray(json);
            for(int i = 0; i < array.length(); i++ ) {
                // getString(i) gives each element's JSON text, and json2map turns it into a map. A
                // null result skips that element.
                Map<String, Object> itemMap = JsonUtils.json2map(array.getString(i));
                if (itemMap == null) {
                    continue;
                }
                Map<String, Object> componentMap = (Map<String, Object>) itemMap.get(COMPONENT);
                if (componentMap == null || componentMap.get(NAMESPACE) == null || componentMap.get(NAME) == null) {
                    continue;
                }
                // Key example: namespace com.nd.smartcan and name appfactory-iosdt give
                // com.nd.smartcan.appfactory-iosdt. A later entry with the same key overwrites an
                // earlier one, and a missing properties object is stored as null.
                String compId = componentMap.get(NAMESPACE).toString() + "." + componentMap.get(NAME).toString();
                Map<String, Object> propertiesMap = (Map<String, Object>) itemMap.get(PROPERTIES);
                globalServiceMap.put(compId, propertiesMap);
            }
            // The map is returned only from inside the try block. A JSONException or IOException
            // falls through to null, so entries parsed before the failure are dropped.
            return globalServiceMap;
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (IOException e) {
        e.printStackTrace();
        }
        return null;
    }

    /**
     * components.json
         [
             {
                  "component":{"namespace":"com.nd.smartcan","name":"appfactory-iosdt"},
                  "icon":"",
                  "label":"学生凭证",
                  // 通过type字段里写入的是组件所提供的所有服务类型，其余字段则是对各服务的定义内容【本类型也支持继承】
                  // 迭代二阶段, parent属性将只在C服务型字段中起作用
                  // 迭代二阶段, S服务型将不支持继承类型, 但依然使用这种结构, 以保持数据上的一致性及方便扩展
                  // 系统会取type字段中的每项name:scheme的映射，如果存在于properties中，替换name对应value,并提供作为导出的配置
                  // properties需要是可以遍历的对象，非对象包装(如：" ", "sss")，默认不替换
                  "C":{// C类型定义
                          "properties":"${password}", // 使用配置模式
                          "parent":"S,com.nd.smartcan.dataprovider" // 指定继承服务
                  },
                  "S":{// S类型定义
                          "properties":{ // 直接指定的配置
                              "man":["key1", "key2"],
                              "woman":"kkkkxxxxx",
                              "child": 1
                          },
                          "parent":"SideApp,com.nd.smartcan.dataprovider"
                  },
                  "type":["C", "S"]
             }
         ]
     * @param basePath json路径
     * @param key
     * @return
     */
    private static Map<String, AnnounceJsonBean> getComponentHostMap(final String basePath,
                                                                         final String key) {

        // The key chooses which announce variant each ComponentJsonBean is turned into. It must be
        // non-empty, like the base path.
        if (TextUtils.isEmpty(basePath) || TextUtils.isEmpty(key)) {
            return null;
        }
        String cmpJsonPath = basePath + File.separator + APP + File.separator + COMPONENTS_JSON;

        if (!new File(cmpJsonPath).exists()) {
            return null;
        }

        String json = JsonFileUtils.getJsonStringFromHttpOrLocal(cmpJsonPath);
        Map<String, AnnounceJsonBean> globalCmpMap = null;

        try {
            globalCmpMap = new HashMap<String, AnnounceJsonBean>();

            JSONArray array = new JSONArray(json);
            for(int i = 0; i < array.length(); i++ ) {
                Map<String, Object> itemMap = JsonUtils.json2map(array.getString(i));
                if (itemMap == null) {
                    continue;
                }
                Map<String, Object> componentMap = (Map<String, Object>) itemMap.get(COMPONENT);
                if (componentMap == null) {
                    continue;
                }
                // Both values are converted with toString. An entry missing either one is skipped,
                // not stored under a partial id.
                String namespace = (componentMap.get(NAMESPACE) != null) ? componentMap.get(NAMESPACE).toString() : null;
                String name = (componentMap.get(NAME) != null) ? componentMap.get(NAME).toString() : null;
                if(namespace == null || name == null) {
                    continue;
                }

                // Only type names whose own value is a JSON object are collected. Example: type
                // ["C","S","E"] with no "E" key yields a typeMaps entry for C and S only, while
                // types still lists all three.
                Map<String, Map> typeMaps = new HashMap<>();
                List<String> types = (List<String>) itemMap.get(TYPE);
                if(types != null && types.size() > 0) {
                    for(String strType : types) {
                        Object typeMap = itemMap.get(strType);
                        if(typeMap instanceof Map<?, ?>) {
                            typeMaps.put(strType, (Map<String, Object>) typeMap);
                        }
                    }
                }

                ComponentJsonBean itemJsonBean = new ComponentJsonBean(namespace, name, types, typeMaps);
                final AnnounceJsonBean item = itemJsonBean.toAnnounceJsonBean(key);
                // Entries are keyed by ProtocolUtils.getComId, not by the dotted concatenation
                // getServiceMap uses. A repeated component replaces the earlier entry.
                globalCmpMap.put(ProtocolUtils.getComId(namespace, name), item);
            }
            return globalCmpMap;
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * 所有更新完成的组件, 读取jsonConfig, 并且注册到configHelper
     * @param appContext
     */
    public static void initJsonConfig(Context appContext) {
        // A null or empty list means no component has finished an update, so nothing is
        // registered.
        List<LightComponent> componentList = LightAppFactory.getInstance().getLightComponentList().getAllComponents();
        if (componentList == null || componentList.size() <= 0) {
            return;
        }

        for (LightComponent lightComponent : componentList) {
            // Only components located in DATA get config loaded from their resolved path;
            // components in any other location are skipped.
            if (lightComponent.getLocation() == LightComponent.Location.DATA) {
                String pathJson = Path.getPath(appContext, lightComponent);
                LightUpdateHelper.setJsonConfig(appContext, pathJson, lightComponent.getComponentId(), lightComponent.getType());
            }
        }
    }


    /**
     * 获取dataSource配置, appFactory可以无需使用
     * datasources.json
     * [
        {
            "plugin_id":"com.nd.smartcan",
            "properties":{
                "xxx":"${typeName:key}", // 其中ID为可能存在的插件库/类型库资源ID, 通过保持:存在来和其他key做区分
                "kkk":"xxxxxx" // 其他key做能原样映射到type对应的实现说明中
            }
        },
        {
            "plugin_id":"com.nd.smartcan.information-web",
            "properties":{
                "ppp":"0",
                "aaa":"xxxxxxxx"
            }
        }
        ]
       [
        {
            "plugin_id": "com.nd.ele.client.clientBasic.share",
            "properties": {
                        "lang": "java",
                        "androidMethodName": "getQrCode",
                        "androidActivityName": "com.nd.smartcan.appfactory.DemoActivity",
                        "androidClassName": "com.nd.ele.client.xpldSharePluginImpl.AndroidXpldSharePluginImpl",
                        "iosMethodName": "getQrCode",
                        "iosClassName": "ZCTComponentDataSource"
                    }
            }
        ]
     * @param path json路径
     * @return
     */
    public static Map<String, Map<String, Object>> getDataSourceMap(final String path) {
        // Returns null when the path is empty, the file is missing or parsing fails. Otherwise it
        // returns a map keyed by plugin_id.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String dataSourceJson = path + File.separator + APP + File.separator + DATASOURCE_JSON;
        //获取datasource下json
        if (!new File(dataSourceJson).exists()) {
            return null;
        }
        String json = JsonFileUtils.getJsonStringFromHttpOrLocal(dataSourceJson);

        Map<String, Map<String, Object>> globalDataSourceMap = null;

        try {
            globalDataSourceMap = new HashMap<String, Map<String, Object>>();

            JSONArray array = new JSONArray(json);
            for(int i = 0; i < array.length(); i++ ) {
                Map<String, Object> itemMap = JsonUtils.json2map(array.getString(i));
                if (itemMap == null) {
                    continue;
                }
                // Entries without plugin_id are skipped. A repeated plugin_id overwrites the
                // earlier properties, and a missing properties object is stored as null.
                String pluginId = (String) itemMap.get(PLUGIN_ID);
                if (pluginId == null) {
                    continue;
                }
                Map<String, Object> propertiesMap = (Map<String, Object>) itemMap.get(PROPERTIES);
                globalDataSourceMap.put(pluginId, propertiesMap);
            }
            return globalDataSourceMap;
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 获取page_attributes.json
     * page_attributes.json
     * [
        {
            "plugin_id":"com.nd.smartcan",
            "properties":{
                "xxxUrl":"${typeName:key}", // 其中ID为可能存在的插件库/类型库资源ID, 通过保持:存在来和其他key做区分
                "sss":"xxxxxx" // 其他key做能原样映射到type对应的实现说明中
            }
        },
        {
            "plugin_id":"com.nd.smartcan.information-web",
            "properties":{
                "ppp":"0",
                "aaa":"xxxxxxxx"
            }
        }
        ]
     * @param path json路径
     * @return
     */
    public static Map<String, Object> getPageAttributesMap(final String path) {
        // Unlike the array loaders, this passes the whole file to json2map in one step and takes
        // the result as a single map. Only IOException is caught; a missing file or a failed read
        // yields null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String dataSourceJson = path + File.separator + APP + File.separator + PAGE_ATTRIBUTES_JSON;
        //获取app下json
        if (!new File(dataSourceJson).exists()) {
            return null;
        }
        String json = JsonFileUtils.getJsonStringFromHttpOrLocal(dataSourceJson);

        Map<String, Object> resultMap = null;
        try {
             resultMap = JsonUtils.json2map(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultMap;
    }


    /**
     * 获取page_controller.json
     * [
        {
            "plugin_id":"com.nd.smartcan",
            "properties":{
                "xxxUrl":"${typeName:key}", // 其中ID为可能存在的插件库/类型库资源ID, 通过保持:存在来和其他key做区分
                "sss":"xxxxxx" // 其他key做能原样映射到type对应的实现说明中
            }
        },
        {
            "plugin_id":"com.nd.smartcan.information-web",
            "properties":{
                "ppp":"0",
                "aaa":"xxxxxxxx"
            }
        }
        ]
     * @param path json路径
     * @return
     */
    public static Map<String, Object> getPageControllerMap(final String path) {
        // Same single json2map pass as getPageAttributesMap, but for page_controller.json.
        // setAppConfig hands the result to PlugInUtils.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String dataSourceJson = path + File.separator + APP + File.separator + PAGE_CONTROLLER_JSON;
        //获取app下json
        if (!new File(dataSourceJson).exists()) {
            return null;
        }
        String json = JsonFileUtils.getJsonStringFromHttpOrLocal(dataSourceJson);

        Map<String, Object> resultMap = null;
        try {
            resultMap = JsonUtils.json2map(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultMap;
    }



    /**
     * 获取更新服务器地址
     *
     * @return
     */
    private static String getUpdateServerUrl(Context context, long uid) {
        // The host comes from the lite_app_host environment entry, and the version is this
        // package's own versionCode. Any exception, such as a failed package lookup, is logged and
        // yields null because strUrl is still unset.
        String strUrl = null;
        String strHost = AppFactory.instance().getConfigManager().getEnvironment("lite_app_host");

        try {
            strUrl = getService(strHost, UPDATE_SERVER_URL, context.getPackageName(), context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode, uid);
            return strUrl;
        } catch (Exception e) {
            Logger.w(TAG, "获取轻应用url 出现异常 getUpdateServerUrl "+e.getMessage());
            return strUrl;
        }

    }

    /**
     * 获取更新服务器地址
     *
     * @return
     */
    public static String getService(String host, String serviceUrl, String pkg, int version, long uid) {
        // An empty host is logged and gives null. A blank serviceUrl falls back to
        // UPDATE_SERVER_URL, whose placeholders take pkg, version and uid in that order. Example:
        // host H, pkg com.a, version 12, uid 34 give H/v0.1/app/com.a/android/12/coms?userId=34. A
        // format string whose specifiers do not fit those arguments throws, which is caught,
        // logged and returned as null.
        String strUrl = null;
        try {
            if(TextUtils.isEmpty(host)){
                Logger.w(TAG, "轻应用host是空");
            }else{
                if(serviceUrl == null || serviceUrl.trim().isEmpty())
                {
                    serviceUrl = UPDATE_SERVER_URL;
                }

                strUrl =  host + String.format(serviceUrl,
                        pkg, version, uid);
                Logger.d(TAG, "获取轻应用url 正常 "+strUrl);
                return strUrl;
            }
        } catch (Exception e) {
            Logger.w(TAG, "获取轻应用url 出现异常"+e.getMessage());
        }
        return strUrl;

    }

    /**
     * The uid comes from AppFactory. If URL building fails and yields null, the overload below
     * returns an empty list.
     */
    public static List<LightVersionInfo> getVersionInfoFromServer(Context context) throws JSONException, IOException, ResourceException {
        String strUrl = getUpdateServerUrl(context, AppFactory.instance().getUid());
        return getVersionInfoFromServer(strUrl);
    }


    /**
     * 获取版本信息
     * @param strUrl
     * @return
     * @throws JSONException
     * @throws IOException
     * @throws ResourceException
     */
    public static List<LightVersionInfo> getVersionInfoFromServer(String strUrl) throws JSONException, IOException, ResourceException {

        // An empty URL yields an empty list, not null. Otherwise the first GET must return an
        // object with cs_url, whose address is then loaded through SecurityUtils.loadJson to get
        // the component array. Any network or JSON failure propagates to the caller.
        List<LightVersionInfo> lightVersionInfoList = new ArrayList<LightVersionInfo>();

        if (!TextUtils.isEmpty(strUrl)) {
            Map<String, Object> options = new HashMap<String, Object>();
            options.put("_maf_no_authorization", true);
            ClientResource cr = new ClientResource(strUrl);
            cr.setOptions(options);
            String strRequestFileUrlJson = cr.get();
            JSONObject responseJsonObj = new JSONObject(strRequestFileUrlJson);
            String strQuestFileUrl = responseJsonObj.getString("cs_url");
            String strJson = SecurityUtils.loadJson(strQuestFileUrl);
            JSONArray jsons = new JSONArray(strJson);
            int count = jsons.length();
            // Entries are read in reverse like getLightVersionInfoList, but nothing is
            // deduplicated here. Callers that need one entry per component must pass the result
            // through removeDuplicates.
            for (int i = count; i > 0; --i) {
                LightVersionInfo libVersionInfo = new LightVersionInfo();
                JSONObject json = jsons.getJSONObject(i - 1);
                libVersionInfo.setComponentId(ProtocolUtils.getComId(json.getString("namespace"), json.getString("bizName")));
                libVersionInfo.setVersionType(json.getString("version"));
                libVersionInfo.setType(json.getString("componentType"));
                libVersionInfo.setHost(json.getString("host"));
                long updateTime = json.getLong("updateTime");
                libVersionInfo.setUpdateTime(updateTime);
                String versionUrl = json.getString("versionUrl");
                libVersionInfo.setVersionUrl(versionUrl);
                lightVersionInfoList.add(libVersionInfo);
            }
        }

        return lightVersionInfoList;
    }


    // 直接请求地址, 获取无需授权的更新信息
    @Nullable
    public static JSONObject getServiceNotAuthInfo(@NonNull String strUrl) {
        // @NonNull is not enforced at runtime, so null and blank URLs are checked here and return
        // null.
        if(strUrl == null || strUrl.trim().isEmpty())   return null;
        String strJson;
        JSONObject json = null;
        try
        {
            // Any failure, including an empty body or text that is not a JSON object, is logged
            // and turned into null, so callers only need to test for null.
            strJson = SecurityUtils.loadJson(strUrl);
            if(strJson == null || strJson.trim().isEmpty())   return null;
            json = new JSONObject(strJson);
        }
        catch (Exception e)
        {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 " + e.getMessage());
            return null;
        }

        return json;
    }
    /**
     * Needs an item whose versionUrl is already set, as in getLightVersionInfoList results. The
     * item is changed only when the fetched object has both zip and md5FileRSA; any false return
     * leaves it untouched.
     */
    public static boolean setFileUrlAndMd5(@NonNull LightVersionInfo item)
    {
        if(item == null) {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 item=null");
            return false;
        }

        String versionUrl = item.getVersionUrl();
        if(versionUrl == null || versionUrl.trim().isEmpty()) {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 item.getVersionUrl() is null");
            return false;
        }

        JSONObject json = getServiceNotAuthInfo(versionUrl);
        if(json == null) {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 getServiceNotAuthInfo is null");
            return false;
        }

        // optString yields an empty value rather than null for a missing key, so the blank test is
        // what catches an absent zip field; md5FileRSA below is treated the same way.
        String zip = json.optString("zip");
        if(zip == null || zip.trim().isEmpty()) {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 zip is null ");
            return false;
        }

        String md5 = json.optString("md5FileRSA");
        if(md5 == null || md5.trim().isEmpty()) {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 md5 is null ");
            return false;
        }

        item.setDownUrl(zip);
        item.setMd5FileRSA(md5);
        return true;
    }
}
