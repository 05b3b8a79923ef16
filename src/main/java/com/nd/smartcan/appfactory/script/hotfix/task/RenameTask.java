/*
 * Promotes a downloaded component update from its temporary file to a timestamp-named entry in the
 * component's data folder, then records the result. run() looks up the pending entry by component
 * id and calls rename() to move "<createTime>.tmp" to "<createTime>". On success it adds or
 * updates the installed-component record and stores per-file MD5 rows. It then drops the pending
 * entry and writes the JSON config, which needs a live Context. The mergeX helpers fold JSON
 * config files from sibling timestamp folders into the current folder.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RenameTask implements Runnable {
    private static final String TAG = "RenameTask";
    private static final String REACT_WIDGET_COMPONENT_ID = "com.nd.apf.react.native.widget";
    /**
     * Id of the component being promoted; it is the key into both the pending and installed
     * component lists and the id stored on each verification row.
     */
    private String componentId;
    private int type;
    /**
     * Weak, so this task does not keep the Context alive; rename() and run() each re-check it for
     * null.
     */
    private WeakReference<Context> mWeakReference;
    private boolean mIsSubApp;

    RenameTask(WeakReference<Context> weakReference, String componentId, final int type, boolean isSubApp) {
        this.componentId = componentId;
        this.type = type;
        this.mWeakReference = weakReference;
        this.mIsSubApp = isSubApp;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // When nothing is pending for this id, the task does nothing.
        LightUpdatingComponent updatingComponent = LightAppFactory.getInstance().getLightUpdatingComponentList().get(componentId);
        if(updatingComponent != null){
            try {
                // A null path means the Context was gone, the .tmp file was missing, or the rename
                // failed; in all three cases no records change.
                String cachePath = rename(updatingComponent);
                if(cachePath != null){
                    //把本地已存在的替换
                    LightComponent lightComponent = new LightComponent(componentId, type, updatingComponent.getCreateTime(),
                            LightComponent.Location.DATA, updatingComponent.getHost());
                    // Upsert keyed on the new record's id: add when absent, otherwise overwrite
                    // with the new createTime and host.
                    LightComponent oldData = LightAppFactory.getInstance().getLightComponentList().queryForId(lightComponent.getId());
                    if(oldData == null){
                        LightAppFactory.getInstance().getLightComponentList().add(lightComponent,mIsSubApp);
                    } else{
                        LightAppFactory.getInstance().getLightComponentList().updateWithItem(lightComponent,mIsSubApp);
                    }

                    updateVerifyInfo(updatingComponent, cachePath);

                    // The pending entry is removed only after the record and the MD5 rows are
                    // saved. If an exception is thrown earlier, the entry stays pending.
                    LightAppFactory.getInstance().getLightUpdatingComponentList().remove(componentId);

                    //写入config
                    Context context = mWeakReference.get();
                    // If the Context is collected at this point, the records are already updated
                    // but the JSON config is not written.
                    if(context == null) {
                        Logger.w(TAG, "context is null...");
                        return;
                    }
                    LightUpdateHelper.setJsonConfig(context, cachePath, componentId, type);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the new path, or null when no rename happened. Example with createTime 1234:
     * "<dataPath>/1234.tmp" becomes "<dataPath>/1234".
     */
    private String rename(LightUpdatingComponent updatingComponent) throws IOException, JSONException {
        Context context = mWeakReference.get();
        if(context == null) {
            Logger.w(TAG, "context is null...");
            return null;
        }

        //dataPath
        String dataPath = Path.getComponentPath(context, componentId, updatingComponent.getType(), LightComponent.Location.DATA);
        String strTmpFile = dataPath + File.separator +updatingComponent.getCreateTime()+".tmp";
        File tmpFile = new File(strTmpFile);
        if(!tmpFile.exists()){
            Log.w(TAG, strTmpFile + " is not exists");
            return null;
        }

        // 重命名为时间戳
        File cacheFile = new File(dataPath, String.valueOf(updatingComponent.getCreateTime()));
        // File.renameTo does not reliably replace an existing target, so any file or folder
        // already using the timestamp name is deleted first. forceDelete throws IOException if
        // that deletion fails.
        if(cacheFile.exists()){
            FileUtils.forceDelete(cacheFile);
        }
        // renameTo reports failure by returning false rather than throwing, so the result is
        // checked here.
        if(tmpFile.renameTo(cacheFile)){
            return cacheFile.getPath();
        }
        return null;
    }

    /**
     * 包内组件升级 ,到ComponentSection找到组件里的新文件 ,更新每一个文件的MD5
     */
    private void updateVerifyInfo(LightUpdatingComponent updatingComponent, String rootPath) throws JSONException, IOException {
        // getFileMd5() must hold a JSON object mapping each relative file path to its MD5 string.
        // Malformed text makes JsonReader throw, and that ends the update.
        JsonReader jsonReader = new JsonReader(new StringReader(updatingComponent.getFileMd5()));
        jsonReader.beginObject();

        while (jsonReader.hasNext()){
            String relateFilePath = jsonReader.nextName();
            String md5 = jsonReader.nextString();

            LightVerificationInfo verificationInfo = new LightVerificationInfo();
            verificationInfo.setComponentId(componentId);
            verificationInfo.setType(type);
            // The stored file name is absolute: rootPath "/x/1234" plus "js/a.js" gives
            // "/x/1234/js/a.js". That full path is also the lookup key below.
            verificationInfo.setFileName(rootPath + File.separator + relateFilePath);
            verificationInfo.setMd5(md5);

            // Update when a row for that absolute path exists, otherwise insert. Each run
            // therefore leaves at most one row per path.
            LightVerificationInfo oldData = LightComponentVerificationDao.getInstance().queryForId(verificationInfo.getFileName());
            if(oldData != null){
                //修改
                LightComponentVerificationDao.getInstance().update(verificationInfo);
            }else{
                //添加
                LightComponentVerificationDao.getInstance().insert(verificationInfo);
            }
        }
    }

    /**
     * 合并react widget插件当前可用json文件（datasources,page_controller,page_attributes,pages,widgets）
     * @param updatingComponent
     * @throws JSONException
     */
    private void mergeReactWidgetConfig(LightUpdatingComponent updatingComponent, File currentWidgetDir) throws IOException, JSONException {
        // A null update or folder makes the merge a silent no-op.
        if (updatingComponent == null || currentWidgetDir == null) {
            return;
        }
        final String currentUpdateTime = String.valueOf(updatingComponent.getCreateTime());
        // The parent folder holds one subfolder per timestamp for this component. The sibling
        // names are compared with the current createTime to pick the folders to merge.
        File widgetDir = currentWidgetDir.getParentFile();
        final String currentWidgetPath = currentWidgetDir.getPath();
        if (widgetDir != null && widgetDir.exists() && widgetDir.isDirectory()) {
            String[] times = widgetDir.list();
            // Merging runs only when the parent lists more than one entry; a single entry must be
            // the current folder itself.
            if (times != null && times.length > 1) { // 该插件存在多个时间戳文件夹
                Logger.i(TAG, "react颗粒存在旧数据需合并");
                // The local config environment picks the "config/<env>" subfolder that pages.json
                // and widgets.json are read from.
                final String currentEnv = ProtocolUtils.getLocalConfig();
                // 合并datasource
                mergeDataSource(times, currentUpdateTime, currentWidgetPath);
                // 合并page_controller
                mergePageController(times, currentUpdateTime, currentWidgetPath);
                // 合并page_attributes
                mergePageAttributes(times, currentUpdateTime, currentWidgetPath);
                // 合并pages
                mergePages(times, currentUpdateTime, currentWidgetPath, currentEnv);
                // 合并widgets
                mergeWidgets(times, currentUpdateTime, currentWidgetPath, currentEnv);
            }
        }
    }

    /**
     * 合并datasources
     * @param list
     * @param currentUpdateTime
     * @param currentWidgetPath
     * @throws IOException
     */
    private void mergeDataSource(String[] list, final String currentUpdateTime, String currentWidgetPath) throws IOException {
        String dataSourcePath = File.separator + "app" + File.separator + "datasources.json";
        // Entries from other folders are copied over the current map with putAll. A sibling's
        // entry replaces the current one when the keys match. File.list gives no guaranteed order,
        // so among siblings the last one listed wins.
        Map<String, Map<String, Object>> currentDataSourceMap = LightUpdateHelper.getDataSourceMap(currentWidgetPath);
        for (String time : list) {
            if (!time.equals(currentUpdateTime)) {
                Map<String, Map<String, Object>> dataSourceMap = LightUpdateHelper.getDataSourceMap(time);
                if (dataSourceMap != null && dataSourceMap.size() > 0) {
                    if (currentDataSourceMap == null) {
                        currentDataSourceMap = new HashMap<>();
                    }
                    currentDataSourceMap.putAll(dataSourceMap);
                }
            }
        }

        // 写入datasources文件
        if (currentDataSourceMap != null && currentDataSourceMap.size() > 0) {
            FileUtils.write(new File(currentWidgetPath + dataSourcePath), JsonUtils.map2jsonStr(currentDataSourceMap));
        }
    }

    /**
     * 合并pageController
     * @param list
     * @param currentUpdateTime
     * @param currentWidgetPath
     * @throws IOException
     * @throws JSONException
     */
    private void mergePageController(String[] list, final String currentUpdateTime, String currentWidgetPath) throws IOException, JSONException {
        String pageControllerPath = File.separator + "app" + File.separator + "page_controller.json";
        String currentPageControllerJsonStr = JsonFileUtils.getJsonStringFromHttpOrLocal(currentWidgetPath + pageControllerPath);
        // A missing or empty current file starts as an empty object, so sibling keys can still be
        // collected.
        JSONObject currentPageControllerJson = TextUtils.isEmpty(currentPageControllerJsonStr) ? new JSONObject() : new JSONObject(currentPageControllerJsonStr);
        for (String time : list) {
            if (!time.equals(currentUpdateTime)) {
                String pageControllerJsonStr = JsonFileUtils.getJsonStringFromHttpOrLocal(time + pageControllerPath);
                // Siblings with no content are skipped; non-empty text that is not a JSON object
                // throws JSONException.
                JSONObject object = TextUtils.isEmpty(pageControllerJsonStr) ? null : new JSONObject(pageControllerJsonStr);
                // 迭代目标json对象
                if (object != null && object.length() > 0) {
                    Iterator<String> it = object.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // put overwrites the current value on a key clash, so sibling values win,
                        // as in mergeDataSource.
                        currentPageControllerJson.put(key, object.opt(key));
                    }
                }
            }
        }

        // 写入page_controller文件
        if (currentPageControllerJson.length() > 0) {
            FileUtils.write(new File(currentWidgetPath + pageControllerPath), currentPageControllerJson.toString());
        }
    }

    /**
     * 合并page_attributes
     * @param list
     * @param currentUpdateTime
     * @param currentWidgetPath
     * @throws IOException
     * @throws JSONException
     */
    private void mergePageAttributes(String[] list, final String currentUpdateTime, String currentWidgetPath) throws IOException, JSONException {
        String pageAttributesPath = File.separator + "app" + File.separator + "page_attributes.json";
        String currentPageAttributesJsonStr = JsonFileUtils.getJsonStringFromHttpOrLocal(currentWidgetPath + pageAttributesPath);
        // Same merge as page_controller: start from the current file or an empty object, then copy
        // every sibling key over it.
        JSONObject currentPageAttributesJson = TextUtils.isEmpty(currentPageAttributesJsonStr) ? new JSONObject() : new JSONObject(currentPageAttributesJsonStr);
        for (String time : list) {
            if (!time.equals(currentUpdateTime)) {
                String pageAttributesJsonStr = JsonFileUtils.getJsonStringFromHttpOrLocal(time + pageAttributesPath);
                JSONObject object = TextUtils.isEmpty(pageAttributesJsonStr) ? null : new JSONObject(pageAttributesJsonStr);
                // 迭代目标json对象
                if (object != null && object.length() > 0) {
                    Iterator<String> it = object.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // A sibling's value replaces the current value for the same page attribute
                        // key.
                        currentPageAttributesJson.put(key, object.opt(key));
                    }
                }
            }
        }

        // 写入page_attributes文件
        if (currentPageAttributesJson.length() > 0) {
            FileUtils.write(new File(currentWidgetPath + pageAttributesPath), currentPageAttributesJson.toString());
        }
    }

    /**
     * 合并pages
     * @param list
     * @param currentUpdateTime
     * @param currentWidgetPath
     * @param currentEnv
     * @throws IOException
     * @throws JSONException
     */
    private void mergePages(String[] list, final String currentUpdateTime, String currentWidgetPath, String currentEnv) throws IOException, JSONException {
        // The file sits under the environment folder, e.g. env "dev" reads
        // "<folder>/config/dev/pages.json".
        String pagesPath = File.separator + "config" + File.separator + currentEnv + File.separator + "pages.json";
        String currentPagesJsonStr = JsonFileUtils.getJsonStringFromHttpOrLocal(currentWidgetPath + pagesPath);
        JSONObject currentPagesJson = TextUtils.isEmpty(currentPagesJsonStr) ? new JSONObject() : new JSONObject(currentPagesJsonStr);
        for (String time : list) {
            if (!time.equals(currentUpdateTime)) {
                String pagesJsonStr = JsonFileUtils.getJsonStringFromHttpOrLocal(time + pagesPath);
                JSONObject object = TextUtils.isEmpty(pagesJsonStr) ? null : new JSONObject(pagesJsonStr);
                // 迭代目标json对象
                if (object != null && object.length() > 0) {
                    Iterator<String> it = object.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // Sibling page definitions overwrite current ones that have the same key.
                        currentPagesJson.put(key, object.opt(key));
                    }
                }
            }
        }

        // 写入pages文件
        if (currentPagesJson.length() > 0) {
            // Nothing is written when neither the current nor any sibling file gave a key.
            FileUtils.write(new File(currentWidgetPath + pagesPath), currentPagesJson.toString());
        }
    }

    /**
     * 合并widgets
     * @param list
     * @param currentUpdateTime
     * @param currentWidgetPath
     * @param currentEnv
     * @throws IOException
     * @throws JSONException
     */
    private void mergeWidgets(String[] list, final String currentUpdateTime, String currentWidgetPath, String currentEnv) throws IOException, JSONException {
        // Uses the same environment folder as pages.json, so both files are merged for one
        // environment per call.
        String widgetsPath = File.separator + "config" + File.separator + currentEnv + File.separator + "widgets.json";
        String currentWidgetsJsonStr = JsonFileUtils.getJsonStringFromHttpOrLocal(currentWidgetPath + widgetsPath);
        JSONObject currentWidgetsJson = TextUtils.isEmpty(currentWidgetsJsonStr) ? new JSONObject() : new JSONObject(currentWidgetsJsonStr);
        for (String time : list) {
            if (!time.equals(currentUpdateTime)) {
                String widgetsJsonStr = JsonFileUtils.getJsonStringFromHttpOrLocal(time + widgetsPath);
                JSONObject object = TextUtils.isEmpty(widgetsJsonStr) ? null : new JSONObject(widgetsJsonStr);
                // 迭代目标json对象
                if (object != null && object.length() > 0) {
                    Iterator<String> it = object.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // The last sibling that defines a widget key sets its final value.
                        currentWidgetsJson.put(key, object.opt(key));
                    }
                }
            }
        }

        // 写入widgets文件
        if (currentWidgetsJson.length() > 0) {
            // The merged widgets object replaces the whole file content.
            FileUtils.write(new File(currentWidgetPath + widgetsPath), currentWidgetsJson.toString());
        }
    }
}
