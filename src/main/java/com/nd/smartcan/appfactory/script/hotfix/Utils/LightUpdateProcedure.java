/*
 * Fetches update metadata for light apps or sub-apps from a configured server, then runs a
 * download task, a rename task and a verify task one after another, blocking the calling thread
 * between them. update gets a deduplicated LightVersionInfo list from the LightAppVersionInfo enum
 * (SUB or COMMON), and an empty list stops it early. Each task runs on LightAppFactory's task
 * executor while the caller waits on the task object's own monitor until isAllFinish holds. Each
 * task is therefore expected to notify itself when done, or the wait never returns. clean repeats
 * only the rename and verify steps.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.hotfix.task.LightDownloadAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightRenameAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightVerifyComponentAsyncListTask;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻应用下载校验及过程详情
 */
public class LightUpdateProcedure {

    private static final String TAG = "LightUpdateProcedure";

    public LightUpdateProcedure() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 更新组件列表.
     *
     * @param context       context
     * @param componentId   组件id,如为空则更新全部
     * @param mUserUid      用户id
     * @param isSubApp      是否更新子应用
     */
    @WorkerThread
    public boolean update(Context context, @Nullable String componentId, long mUserUid, boolean isSubApp)
            throws ResourceException, JSONException, PackageManager.NameNotFoundException {
        // Stays false unless all three steps get past their wait.
        boolean result = false;
        List<LightVersionInfo> updateList;
        // SUB targets the sub-app endpoint with a POST, and COMMON targets the light-app endpoint
        // with a GET.
        if (isSubApp) {
            updateList = LightAppVersionInfo.SUB.getVersionInfoList(componentId, mUserUid);
        } else {
            updateList = LightAppVersionInfo.COMMON.getVersionInfoList(componentId, mUserUid);
        }

        // The list is empty when no host is configured, because getVersionInfoList then skips the
        // request.
        if (updateList != null && updateList.size() != 0) {
            // 开始下载
            Logger.i(TAG, "启动下载任务");
            LightDownloadAsyncListTask downloadAsyncListTask = new LightDownloadAsyncListTask(context, updateList, isSubApp);
            downloadAsyncListTask.executeOnExecutor(LightAppFactory.getInstance().getLightTaskExecutor());
            try {
                // Blocks until the download task notifies on its own monitor, unless it has
                // already finished.
                synchronized (downloadAsyncListTask) {
                    // The finished check sits inside the same lock as wait, so a notify sent
                    // between executeOnExecutor and this block is not lost, as long as the task
                    // sets its flag under that lock.
                    if (!downloadAsyncListTask.isAllFinish()) {
                        downloadAsyncListTask.wait();
                    }
                }
            } catch (InterruptedException e) {
                Logger.e(TAG, "下载出错:" + e.getMessage());
                // An interrupt ends the whole procedure with false, and the rename and verify
                // steps are skipped.
                return result;
            }
            Logger.i(TAG, "下载任务完成");
            // 启动重命名任务
            Logger.i(TAG, "启动重命名任务");
            LightAppFactory instance = LightAppFactory.getInstance();
            // Rename works from the factory's updating-component list and receives the same
            // isSubApp flag as the download.
            LightRenameAsyncListTask lightRenameAsyncListTask = new LightRenameAsyncListTask(context, instance
                    .getLightUpdatingComponentList().getRaw(), isSubApp);
            lightRenameAsyncListTask.executeOnExecutor(instance.getLightTaskExecutor());
            try {
                synchronized (lightRenameAsyncListTask) {
                    if (!lightRenameAsyncListTask.isAllFinish()) {
                        lightRenameAsyncListTask.wait();
                    }
                }
            } catch (InterruptedException e) {
                Logger.e(TAG, "重命名出错:" + e.getMessage());
                return result;
            }
            Logger.i(TAG, "重命名任务结束");

            // 启动校验任务
            Logger.i(TAG, "启动校验任务");
            // Verify takes no isSubApp flag and works over the factory's whole component list.
            LightVerifyComponentAsyncListTask lightVerifyComponentAsyncListTask = new LightVerifyComponentAsyncListTask(
                    context, instance.getLightComponentList().getRaw());
            lightVerifyComponentAsyncListTask.executeOnExecutor(instance.getLightTaskExecutor());
            try {
                synchronized (lightVerifyComponentAsyncListTask) {
                    if (!lightVerifyComponentAsyncListTask.isAllFinish()) {
                        lightVerifyComponentAsyncListTask.wait();
                    }
                }
            } catch (InterruptedException e) {
                Logger.e(TAG, "校验任务出错:" + e.getMessage());
                return result;
            }
            Logger.i(TAG, "校验任务完成");
            result = true;
        } else {
            Logger.w(TAG, "获取更新数据失败,退出");
        }
        return result;
    }

    /**
     * Runs only rename, for the non-sub-app case, and then verify over the current lists. It
     * returns true unless the thread is interrupted during a wait.
     */
    public boolean clean(Context context) {
        boolean result = false;
        // 启动重命名任务
        Logger.i(TAG, "启动重命名任务");
        LightAppFactory instance = LightAppFactory.getInstance();
        LightRenameAsyncListTask lightRenameAsyncListTask = new LightRenameAsyncListTask(context, instance
                .getLightUpdatingComponentList().getRaw(), false);
        lightRenameAsyncListTask.executeOnExecutor(instance.getLightTaskExecutor());
        try {
            synchronized (lightRenameAsyncListTask) {
                if (!lightRenameAsyncListTask.isAllFinish()) {
                    lightRenameAsyncListTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "重命名出错:" + e.getMessage());
            return result;
        }
        Logger.i(TAG, "重命名任务结束");

        // 启动校验任务
        Logger.i(TAG, "启动校验任务");
        LightVerifyComponentAsyncListTask lightVerifyComponentAsyncListTask = new LightVerifyComponentAsyncListTask(
                context, instance.getLightComponentList().getRaw());
        lightVerifyComponentAsyncListTask.executeOnExecutor(instance.getLightTaskExecutor());
        try {
            synchronized (lightVerifyComponentAsyncListTask) {
                if (!lightVerifyComponentAsyncListTask.isAllFinish()) {
                    lightVerifyComponentAsyncListTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "校验任务出错:" + e.getMessage());
            return result;
        }
        Logger.i(TAG, "校验任务完成");
        result = true;
        return result;
    }

    /**
     * Each constant picks a host key, a URL template and an HTTP method; the two constants differ
     * only in these choices.
     */
    private enum LightAppVersionInfo {
        SUB, COMMON;

        /**
         * These keys are looked up through the AppFactory config manager's getEnvironment to get
         * the server host.
         */
        private static final String LITE_APP_HOST_KEY = "lite_app_host";
        private static final String SUB_APP_HOST_KEY = "sub_app_manage";
        private static final String REQUEIST_COMPONENT_KEY = "component";

        // 版本更新地址:host,appPackageName,versionCode,userId
        private static final String UPDATE_SERVER_URL = "%s/v0.1/app/%s/android/%d/coms?userId=%d";
        // 子应用版本更新地址:host,appPackageName,versionCode,userId
        private static final String SUB_APP_UPDATE_SERVER_URL = "%s/v0.1/apps/%s/%d/android/liteapps?userId=%d";

        LightAppVersionInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private String getLightAppServerUrl(String appPackageName, int versionCode, long userId) {
            // Returns null when the host is missing or empty. With host H, package com.a,
            // versionCode 5 and userId 7, the result is H/v0.1/app/com.a/android/5/coms?userId=7.
            String onLineConfig = AppFactory.instance().getConfigManager().getEnvironment(LITE_APP_HOST_KEY);
            return TextUtils.isEmpty(onLineConfig) ? null : String.format(UPDATE_SERVER_URL, onLineConfig,
                    appPackageName, versionCode, userId);
        }

        private String getSubAppUpdateServerUrl(String appPackageName, int versionCode, long userId) {
            String onLineConfig = AppFactory.instance().getConfigManager().getEnvironment(SUB_APP_HOST_KEY);
            // This works the same way but uses the sub-app key and template, which puts
            // versionCode after the package name.
            return TextUtils.isEmpty(onLineConfig) ? null : String.format(SUB_APP_UPDATE_SERVER_URL, onLineConfig,
                    appPackageName, versionCode, userId);
        }

        /**
         * Keeps one entry per componentId, the one with the largest updateTime, and on a tie the
         * one met later. For A@10, A@20 and A@20, the third entry wins. Lists of size 0 or 1 come
         * back unchanged. The rebuilt list follows HashMap order, not input order.
         */
        public List<LightVersionInfo> removeDuplicates(List<LightVersionInfo> updateList) {
            if (updateList != null && updateList.size() > 1) {
                Map<String, LightVersionInfo> cMap = new HashMap<>();
                for (Iterator<LightVersionInfo> iterator = updateList.iterator(); iterator.hasNext(); ) {
                    LightVersionInfo next = iterator.next();
                    String componentId = next.getComponentId();
                    if (!cMap.containsKey(componentId)) {
                        cMap.put(componentId, next);
                    } else {
                        // 选择更新时间大的,相同时取后出现的一个
                        if (next.getUpdateTime() >= cMap.get(componentId).getUpdateTime()) {
                            cMap.put(componentId, next);
                        }
                    }

                }
                updateList = new ArrayList<LightVersionInfo>(cMap.values());
            }
            return updateList;
        }

        public List<LightVersionInfo> getVersionInfoList(String componentId, long userId) throws
                PackageManager.NameNotFoundException, ResourceException, JSONException {
            Context applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
            String appPackageName = applicationContext.getPackageName();
            // Both the host app's package name and its versionCode go into the URL; a
            // NameNotFoundException here propagates out of update.
            int versionCode = applicationContext.getPackageManager().getPackageInfo(appPackageName, 0).versionCode;
            String strServerUrl = null;
            if (this == SUB) {
                strServerUrl = getSubAppUpdateServerUrl(appPackageName, versionCode, userId);
            } else {
                strServerUrl = getLightAppServerUrl(appPackageName, versionCode, userId);
            }
            List<LightVersionInfo> result = new ArrayList<LightVersionInfo>();
            if (!TextUtils.isEmpty(strServerUrl)) {
                Map<String, Object> options = new HashMap<>();
                options.put("_maf_no_authorization", true);
                ClientResource cr = new ClientResource(strServerUrl);
                cr.setOptions(options);
                // An empty componentId asks for every component; otherwise the id is sent as the
                // component field.
                if (!TextUtils.isEmpty(componentId)) {
                    cr.addField(REQUEIST_COMPONENT_KEY, componentId);
                }
                String strRequestFileUrlJson;
                if (SUB == this) {
                    strRequestFileUrlJson = cr.post();
                } else {
                    strRequestFileUrlJson = cr.get();
                }
                // 获取到服务器json格式文件,从中获取可用url
                JSONObject requestFileUrlJson = new JSONObject(strRequestFileUrlJson);
                // 获取版本更新信息的json的url
                String strQuestFileUrl = requestFileUrlJson.getString("cs_url");
                // 下载更新信息
                String strJson = SecurityUtils.loadJson(strQuestFileUrl);
                // The first response must carry cs_url, and the JSON it points to must be an
                // array, or a JSONException propagates.
                JSONArray JsonArray = new JSONArray(strJson);
                // Walks the array from last to first; for a length of 3, the indices are 2, 1, 0.
                // Together with the tie rule in removeDuplicates, equal updateTime duplicates
                // resolve to the entry earliest in the array.
                for (int i = JsonArray.length(); i > 0; i--) {
                    LightVersionInfo lightVersionInfo = new LightVersionInfo();
                    JSONObject jsonItem = JsonArray.getJSONObject(i - 1);
                    // The component id is built from namespace and bizName, so the filter below
                    // compares against that combined id.
                    String updatedComponentId = ProtocolUtils.getComId(jsonItem.getString("namespace"), jsonItem
                            .getString("bizName"));
                    // 比较要更新的组件id与更新下来的是否一致
                    if (TextUtils.isEmpty(componentId) || componentId.equals(updatedComponentId)) {
                        lightVersionInfo.setComponentId(updatedComponentId);
                        lightVersionInfo.setVersionType(jsonItem.getString("version"));
                        lightVersionInfo.setType(jsonItem.getString("componentType"));
                        lightVersionInfo.setHost(jsonItem.getString("host"));
                        // Each of these fields is required, and one missing field throws a
                        // JSONException that discards the whole list.
                        lightVersionInfo.setUpdateTime(jsonItem.getLong("updateTime"));
                        lightVersionInfo.setVersionUrl(jsonItem.getString("versionUrl"));
                        result.add(lightVersionInfo);
                    }
                }
                // This runs only after filtering, so with a single componentId it just merges
                // repeated entries for that id.
                result = removeDuplicates(result);
            }
            return result;
        }

    }

}
