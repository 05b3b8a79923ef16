/*
 * Downloads, unpacks and verifies an update package for each LightVersionInfo, then stages it next
 * to the installed component. doInBackground first skips updates the installed list already
 * covers. It then calls prepareDiskEnv, which clears stale output folders and returns a fully
 * downloaded archive from the cache if one exists. Otherwise doInBackground downloads the package,
 * unzips it, checks md5.json and rebuilds it, and moves the platform folder to "<updateTime>.tmp"
 * under the component's DATA path. Success is recorded by adding a LightUpdatingComponent to the
 * factory's shared updating list. Each step that needs the weakly held Context aborts with false
 * once it is gone.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.Utils.VerifyFilenameFilter;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each list item is a LightVersionInfo, and the Boolean result tells whether that component was
 * staged.
 */
public class LightDownloadAsyncListTask extends NotifyableAsyncListTask<LightVersionInfo, Boolean> {

    private static final String TAG = LightDownloadAsyncListTask.class.getSimpleName();

    /**
     * The archive is extracted into "<cache>/<componentId>/files", which prepareDiskEnv deletes
     * before every run.
     */
    private static final String UNZIP_FOLDER_NAME = "files";
    /**
     * A download is written under this suffix and renamed to the bare zip name only after the copy
     * returns, so a bare-named zip in the cache is treated as a complete archive.
     */
    private static final String DOWNLOAD_FILE_SUFFIX = ".temporary";

    /**
     * Held weakly so a running task does not keep the Context alive; the code looks it up again
     * each time it needs it.
     */
    private WeakReference<Context> mWeakReference;

    /**
     * When true, the installed-version check is skipped and every item goes straight to download.
     */
    private boolean mIsSubApp;
    private static final String CACHE_DOWNLOAD_FOLDER = "LightDownload";


    public LightDownloadAsyncListTask(Context context,
                                      List<LightVersionInfo> versionList,
                                      boolean isSubApp) {
        super(versionList);
        mWeakReference = new WeakReference<Context>(context);
        mIsSubApp = isSubApp;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void finish(LightVersionInfo lightVersionInfo, Boolean result) {

    }

    @Override
    public Boolean doInBackground(final LightVersionInfo updateComponent) {
        LightComponentList lightComponentList = LightAppFactory.getInstance().getLightComponentList();
        int type = LightComponent.getType(updateComponent.getType());

        if (!mIsSubApp) {
            LightComponent lightComponent = lightComponentList.getItem(updateComponent.getComponentId(), type);
            if (lightComponent == null) {
                return false;
            }
            // Skip when the installed copy is newer, or is the same version and not ONLINE.
            // Example: installed 100 versus update 100 at DATA skips; at ONLINE it proceeds;
            // installed 90 always proceeds.
            if (lightComponent.getCreateTime() > updateComponent.getUpdateTime() ||
                    (lightComponent.getCreateTime() == updateComponent.getUpdateTime() && lightComponent.getLocation() != LightComponent.Location.ONLINE)) {
                Log.i("LightUpdateService", lightComponent.getComponentId() + "的版本不需要更新,版本时间: " + lightComponent.getCreateTime());
                LightAppLog.i(lightComponent.getComponentId() + "的版本不需要更新,版本时间: " + lightComponent.getCreateTime());
                return false;
            }
        }

        // Fills in the download URL and the RSA value for md5.json that the later steps read;
        // false aborts before any disk work.
        boolean isFileLegal = LightUpdateHelper.setFileUrlAndMd5(updateComponent);
        if (!isFileLegal) {
            return false;
        }

        String downUrl = updateComponent.getDownUrl();
        // Uses the last path segment, e.g. ".../pkg/app.zip" gives "app.zip"; with no slash, -1 +
        // 1 = 0 keeps the whole string.
        String zipName = downUrl.substring(downUrl.lastIndexOf("/") + 1);


        String componentCachePath = getComponentCachePath(updateComponent.getComponentId());



        File uuidFile = null;
        try {
            // A non-null result is a cached archive reused without downloading; null means a
            // download is needed.
            uuidFile = prepareDiskEnv(updateComponent.getComponentId(), zipName, type, updateComponent.getUpdateTime());

            if (uuidFile == null) {
                File downloadFile = new File(componentCachePath, zipName+DOWNLOAD_FILE_SUFFIX);
                // Copying into the temporary name keeps an interrupted copy from being mistaken
                // for a finished archive on the next run.
                FileUtils.copyURLToFile(new URL(updateComponent.getDownUrl()), downloadFile);
                uuidFile = new File(componentCachePath, zipName);
                downloadFile.renameTo(uuidFile);
            }
        } catch (IOException e) {
            Logger.e(getClass(), "初始化文件环境,下载文件的时候系统异常");
            LightAppLog.e( "初始化文件环境,下载文件的时候系统异常");
            e.printStackTrace();
            return false;
        }


        String unZipPath = componentCachePath + File.separator + UNZIP_FOLDER_NAME;
        try {
            DownloadUtils.unZipFile(uuidFile.getPath(), unZipPath);
        } catch (IOException e) {
            Logger.e(getClass(), "解压下载文件的时候异常");
            LightAppLog.e("解压下载文件的时候异常");
            e.printStackTrace();
            return false;
        }


        String fileMd5 = null;
        try {
            // Yields the rebuilt md5 JSON, or null if md5.json fails the RSA check or any listed
            // file's hash differs.
            fileMd5 = checkAndCreateNewMd5(unZipPath, updateComponent.getMd5FileRSA());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }


        if (TextUtils.isEmpty(fileMd5)) {
            return false;
        }
        Context context = mWeakReference.get();

        if (context == null) {
            Logger.w(TAG, "context is null...");
            return false;
        }

        String componentPath = Path.getComponentPath(context,
                updateComponent.getComponentId(),
                type,
                LightComponent.Location.DATA)
                + File.separator
                + String.valueOf(updateComponent.getUpdateTime())
                + ".tmp";

        // prepareDiskEnv already removed this folder, so finding it here means it reappeared in
        // between; the task then refuses to overwrite it.
        File desFile = new File(componentPath);
        if (desFile.exists()) {
            return false;
        }

        File srcFile;
        // Type 0 packages keep their content under "dist" and type 1 under "android"; other types
        // are not staged.
        if (type == 0) {
            srcFile = new File(unZipPath, "dist");
        } else if (type == 1) {
            srcFile = new File(unZipPath, "android");
        } else {
            return false;
        }

        // renameTo reports failure by returning false rather than throwing, so the result must be
        // checked.
        if(!srcFile.renameTo(desFile)){
            Logger.e(getClass(),"重命名失败,检查磁盘环境, src :" + srcFile.getPath() + " | dest : " + desFile.getPath());
            LightAppLog.e( "重命名失败,检查磁盘环境");
            return false;
        }

        // This is the same bean type LightRenameAsyncListTask takes; its createTime is the update
        // time, so it points at the "<updateTime>.tmp" folder made above.
        LightUpdatingComponent lightUpdatingComponent = new LightUpdatingComponent();

        lightUpdatingComponent.setComponentId(updateComponent.getComponentId());
        lightUpdatingComponent.setType(LightComponent.getType(updateComponent.getType()));

        lightUpdatingComponent.setCreateTime(updateComponent.getUpdateTime());

        lightUpdatingComponent.setHost(updateComponent.getHost());

        lightUpdatingComponent.setFileMd5(fileMd5);

        LightAppFactory.getInstance().getLightUpdatingComponentList().add(lightUpdatingComponent);

        Log.d("LightUpdateService", updateComponent.getComponentId() + "组件下载成功");
        LightAppLog.i( updateComponent.getComponentId() + "组件下载成功");

        return true;
    }

    /**
     * Resets disk state for one version: the data dir exists, old "<time>" and "<time>.tmp"
     * folders, partial downloads and the old unzip folder are gone. Returns an already complete
     * archive, or null.
     */
    private File prepareDiskEnv(String componentId, String filename, int type, long time) throws IOException {

        Context context = mWeakReference.get();

        if (context == null) {
            Logger.w(TAG, "context is null...");
            return null;
        }

        String path = Path.getComponentPath(context, componentId, type, LightComponent.Location.DATA);
        File appPath = new File(path);
        // A plain file at the component path would block mkdirs, so it is removed first.
        if (appPath.isFile())
            appPath.delete();
        if (!appPath.exists()){
            appPath.mkdirs();
        }

        //组件文件夹
        File lightAppDir = new File(path, String.valueOf(time));
        //如果文件存在,删除文件夹
        if (lightAppDir.exists()) {
            FileUtils.forceDelete(lightAppDir);
        }

        //组件临时文件夹
        File lightAppTmpDir = new File(path, String.valueOf(time) + ".tmp");
        //如果文件存在,删除文件夹
        if (lightAppTmpDir.exists()) {
            FileUtils.forceDelete(lightAppTmpDir);
        }

        String downloadPath  = getComponentCachePath(componentId);
        File downloadFolder = new File(downloadPath);
        if (!downloadFolder.exists() ) {
            downloadFolder.mkdirs();
        }else if(downloadFolder.isFile()){
            downloadFolder.delete();
            downloadFolder.mkdirs();
        }
        File downloadFile = new File(downloadFolder, filename+DOWNLOAD_FILE_SUFFIX);
        //如果文件存在,删除文件
        if (downloadFile.exists()) {
            FileUtils.forceDelete(downloadFile);
        }

        File unzipFolderDir = new File(downloadPath, UNZIP_FOLDER_NAME);
        //如果解压文件夹存在,删除
        if (unzipFolderDir.exists()) {
            FileUtils.forceDelete(unzipFolderDir);
        }

        //如果压缩包不存在,退出时删除缓存目录并返回null
        File uuidFile = new File(downloadFolder, filename);
        // With no archive cached, the whole cache folder is scheduled for deletion at JVM exit and
        // the caller downloads anew.
        if (!uuidFile.exists()) {
            FileUtils.forceDeleteOnExit(downloadFolder);
            return null;
        }

        return uuidFile;
    }

    /**
     * Builds "<cacheDir>/LightDownload/<componentId>", or returns null when the Context has been
     * collected.
     */
    private String getComponentCachePath(String componentId){
        Context context = mWeakReference.get();

        if (context == null) {
            Logger.w(TAG, "context is null...");
            return null;
        }

        File cacheDirPath = context.getCacheDir();
        return cacheDirPath.getPath() + File.separator + CACHE_DOWNLOAD_FOLDER + File.separator + componentId;
    }


    /**
     * 校验因为文件夹名字被修改,而产生的md5文件内容的改变，
     * 产生新的md5内容
     */
    private String checkAndCreateNewMd5(String path, String md5FileRsa) throws JSONException {
        // md5.json sits at the root of the unzipped folder and is checked against the RSA value
        // before any entry is trusted.
        File md5JsonFile = new File(path, "md5.json");
        boolean isMd5JsonLegal = SecurityUtils.isMd5JsonLegal(path, md5FileRsa);

        if (!isMd5JsonLegal) {
           Logger.e(getClass(),"md5.json is illegal");
           LightAppLog.e("md5.json is illegal");
            return null;
        }

        Map<String, Object> md5Map = readMd5Json(md5JsonFile);

        if (md5Map != null) {
            VerifyFilenameFilter verifyFilenameFilter = new VerifyFilenameFilter();
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : md5Map.entrySet()) {
                String key = entry.getKey();
                String oldFilePath = path + File.separator + key;
                byte[] fileBytes = SecurityUtils.getBytes(oldFilePath);
                String fileMd5 = MD5.getMD5(fileBytes);
                // A single listed file whose MD5 differs from md5.json rejects the whole package.
                if (fileMd5 == null || !fileMd5.equals(entry.getValue())) {
                    return null;
                }
                // Only files accepted by VerifyFilenameFilter get a new entry, keyed without the
                // first path segment. Example: "dist/js/a.js" becomes "js/a.js", matching the
                // layout once "dist" is renamed away.
                if (verifyFilenameFilter.accept(null, oldFilePath)) {
                    String newMd5 = SecurityUtils.getFileMd5ByTimeAndSize(oldFilePath);
                    String absoluteKey = key.substring(key.indexOf("/") + 1);
                    jsonObject.put(absoluteKey, newMd5);
                }
            }
            // If no file passes the filter this returns "{}", which is non-empty, so the caller
            // still proceeds.
            return jsonObject.toString();
        }
        return null;
    }

    /**
     * 读取md5文件
     */
    private Map<String, Object> readMd5Json(File md5JsonFile) {
        // Stays null when the file is missing or unreadable, which makes checkAndCreateNewMd5
        // return null.
        Map<String, Object> map = null;
        String strJson;
        if (md5JsonFile.exists() && md5JsonFile.isFile()) {
            try {
                strJson = FileUtils.readFileToString(md5JsonFile);
                map = JsonUtils.json2map(strJson);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
