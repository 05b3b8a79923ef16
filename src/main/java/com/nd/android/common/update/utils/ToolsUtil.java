/*
 * Static helpers for an app-update flow: probing the network, building the update and gray-update
 * server URLs and the gray request body, deriving local paths for full and patch packages,
 * checking downloaded files by size and MD5, merging a patch into a new APK, and building
 * user-facing messages. getLocalFilePath, getLocalPathFromVersion and getLocalPatchFromVersion all
 * join getDownloadPath with a renamed getFilenameFromURL result, so one version info always maps
 * to the same file name. patch reads the patch from the getLocalPatchFromVersion path and writes
 * the merged APK to the getLocalPathFromVersion path, the same place a full download would use.
 * Server hosts come from AppUpdate environment values, with getPreUpdataUrl as the stage-based
 * fallback. Besides constants, no state is kept between calls.
 */
package com.nd.android.common.update.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.increment.AppFactoryApplyPatch;
import com.nd.sdp.android.increment.PatchUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CustomUncaughtExceptionHandler;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具类
 *
 */
public class ToolsUtil {
    public static final String BACK_DOWN_TAG = "back_down_tag";
    /**
     * getToastMessage passes this as the size argument of the toast format when the package is
     * already on disk.
     */
    public static final int INT_DEFAULT = 0;

    private static final String TAG = "ToolsUtil";
    /**
     * Fallback probe address that checkNetwork and checkGrayUpdateNetwork use when they receive an
     * empty address.
     */
    private static final String HTTP_BAIDU = "https://www.baidu.com";
    /** 网络可用性超时时间 */
    private static final int CHECKNETWORK_TIMEOUT = 2000;
    private static final String JSON_ANDROID = "android";
    private static final String JSON_MINSDK = "versionMinSdk";

    public ToolsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断网络是否連接 Check the network connection
     * @param context 应用程序上下文
     * @return true 有网络连接，false 没有网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        return Tools.isNetworkAvailable(context);
    }

    /**
     * 检测wifi是否连接
     * @param context 应用程序上下文
     * @return true wifi可用 false wifi不可用
     */
    public static boolean isWifiConnected(Context context) {
        return Tools.isWifiConnected(context);
    }

    /**
     * 检测网络是否可用,失败返回false
     * @param crUrl 需要连接的URL
     * @return 网络可用性
     */
    public static boolean checkNetwork(String crUrl) {
        // Null or empty input falls back to the fixed probe address, so the call still tests
        // general reachability instead of failing.
        if (TextUtils.isEmpty(crUrl)) {
            crUrl = HTTP_BAIDU;
        }
        // Stays false on any exception, including a timeout, so callers always get a boolean and
        // never an exception.
        boolean ret = false;
        try {
            ClientResource cr = new ClientResource(crUrl);
            // While AppUpdate reports crash fixing, an extra request option is merged into the
            // resource's options. getOptions may return null, so a fresh map is created to hold
            // the flag.
            if(AppUpdate.instance().isFixingCrash()) {
                Map<String, Object> ops = cr.getOptions();
                if(ops == null) {
                    ops = new HashMap<String, Object>();
                }
                ops.put("apf-private-test-safe-mode", "true");
                cr.setOptions(ops);
            }
            // Bounds the connection wait at 2000 ms.
            cr.setConnectionTimeout(CHECKNETWORK_TIMEOUT);
            // Success means only a non-empty response body. A reachable server that answers with
            // an empty body counts as unavailable.
            String result = cr.get();
            if (!TextUtils.isEmpty(result)) {
                ret = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            ExceptionUtils.logException(e);
        }
        return ret;
    }

    /**
     * 检测网络是否可用,失败返回false
     * @param gray_url 灰度请求地址
     * @return 网络可用性
     */
    public static boolean checkGrayUpdateNetwork(String gray_url) {
        // Same empty-address fallback as checkNetwork(String).
        if (TextUtils.isEmpty(gray_url)) {
            gray_url = HTTP_BAIDU;
        }
        boolean ret = false;
        try {
            ClientResource cr = new ClientResource(gray_url);
            if(AppUpdate.instance().isFixingCrash()) {
                Map<String, Object> ops = cr.getOptions();
                if(ops == null) {
                    ops = new HashMap<String, Object>();
                }
                ops.put("apf-private-test-safe-mode", "true");
                cr.setOptions(ops);
            }
            cr.setConnectionTimeout(CHECKNETWORK_TIMEOUT);
            // The POST body comes from getGrayUpdateParams. When a required portrait field is
            // missing it throws IllegalArgumentException, which the catch below turns into a false
            // result.
            cr.addField(getGrayUpdateParams());
            // Uses POST rather than GET, with the same rule that only a non-empty body counts as
            // success.
            String result = cr.post();
            if (!TextUtils.isEmpty(result)) {
                ret = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            ExceptionUtils.logException(e);
        }
        return ret;
    }
    /**
     * 由URL地址得到文件名
     * @param url 下载的URL地址
     * @return 文件名
     */
    public static String getFilenameFromURL(String url) {
        // Null or empty input returns "" rather than null, so callers such as getLocalFilePath can
        // call lastIndexOf on the result safely.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            String newURL = url.replace("\\", "/");
            newURL = newURL.toLowerCase().trim();
            int pos = newURL.lastIndexOf("/");
            // With no slash, the method returns the original string, untrimmed and with its case
            // kept, because the normalized copy is used only when a slash is found. "App.APK"
            // stays "App.APK".
            if (pos >= 0) {
                url = newURL.substring(pos + 1);
            }
        }
        return url;
    }

    /**
     * 判断SD卡是否可用
     * @return SD是否可用 true:可用 false:不可用
     */
    public static boolean isSdCanWrite() {
        // Requires exactly MEDIA_MOUNTED, so a read-only mount reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 文件存在性检测
     * @param strFile 参数必须是strFile和versionCode对应的文件路径
     * @return true:通过检测, false:检测失效
     */
    public static boolean isFileExist(String strFile, IVersionInfo versionInfo) {
        // An empty server checksum makes the file count as absent even when it is on disk.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getChecksum()) || TextUtils.isEmpty(strFile)) {
            return false;
        }

        File file = new File(strFile);
        if (!file.exists()) { // 不存在
            Logger.w(TAG, "文件不存在");
            return false;
        }
        // The length check runs before hashing because it is cheap and rejects partial downloads
        // without reading the whole file.
        long longLength = StringUtils.toLong(versionInfo.getSize());
        if (file.length() != longLength) {
            Logger.w(TAG, "文件长度不匹配，本地文件长度=" + file.length() + ",服务端给出的长度=" + longLength);
            return false;
        }
        String respMd5 = versionInfo.getChecksum();
        String fileMd5 = MD5.getFileMD5(file);
        boolean bMd5Match = isMd5Match(fileMd5, respMd5);
        return bMd5Match;

    }

    /**
     * Like isFileExist, but isPatchFile picks whether the patch or the full package size and
     * checksum are used. It does not reject an empty checksum up front; it leaves that to
     * MD5.isMd5Match.
     */
    public static boolean isUpdateFileExist(String strFile, IVersionInfo versionInfo, boolean isPatchFile) {
        if (versionInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(strFile)) {
            return false;
        }

        File file = new File(strFile);
        if (!file.exists()) { // 不存在
            Logger.w(TAG, "文件不存在");
            return false;
        }

        // The same isPatchFile flag selects both the size and the checksum field below, so the two
        // must stay paired.
        long longLength = StringUtils.toLong(isPatchFile ? versionInfo.getPatchSize() : versionInfo.getSize());
        if (file.length() != longLength) {
            Logger.w(TAG, "文件长度不匹配，本地文件长度=" + file.length() + ",服务端给出的长度=" + longLength);
            return false;
        }

        String fileMd5 = MD5.getFileMD5(file);

        boolean bMd5Match = isPatchFile ? isMd5Match(fileMd5, versionInfo.getPatchChecksum()) : isMd5Match(fileMd5, versionInfo.getChecksum());
        return bMd5Match;
    }

    /**
     * 获取等待下载的在本地保存的文件路径 Gets the local save file path
     * @param context 上下文
     * @param versionInfo 版本信息
     * @return 本地需要存储的文件路径
     */
    public static String getLocalFilePath(Context context, IVersionInfo versionInfo, boolean isPatchPath) {

        // Returns an empty string for missing inputs, which callers then pass to new File as a
        // path.
        String path = "";
        if (versionInfo == null || context == null) {
            return path;
        }

        // getDownloadPath yields "" when no storage or context is available, which leaves only a
        // bare relative file name.
        String localFilePre = getDownloadPath(context);
        // 从URL中得到文件名
        String url = isPatchPath?versionInfo.getPatchDownloadUrl(): versionInfo.getDownloadUrl();

        String fileName = getFilenameFromURL(url);

        // 构造新的文件名
        String versionName = versionInfo.getVersionName();
        String versionCode = versionInfo.getVersionCode();
        String pre = "", suf = "";
        // The name is split at its last dot so the version tag goes before the extension. With url
        // ".../app.apk", versionName "2.1" and versionCode "35", the result is "app_V2.1_35.apk".
        // With no dot, pre and suf stay empty and the name collapses to "_V2.1_35".
        int pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
            pre = fileName.substring(0, pos);
            suf = fileName.substring(pos);
        }
        // This naming must match getLocalPathFromVersion and getLocalPatchFromVersion, because a
        // file saved under one method's path is later looked up through the others.
        String newFileName = pre + "_V" + versionName + "_" + versionCode + suf;
        return localFilePre + newFileName;
    }

    /**
     * 获取应用版本号
     * @param context 上下文
     * @return 应用版本号
     */

    public static int getAppVersionCode(Context context) {
        // Returns 0 for a null context. getUpdateUrl and getGrayUpdateUrl put this value directly
        // into the URL path.
        int ret = (context == null) ? 0 : Tools.getVersionCode(context);
        return ret;
    }

    /**
     * 检查网络状态
     * @param context 上下文
     * @return true:网络可用 false:网络不可用
     */
    public static boolean checkNetwork(Context context) {
        boolean networkAvailable = isNetworkConnected(context);
        if (!networkAvailable) {
            // Toast.makeText needs a Looper thread, so the user sees a toast only when called on
            // the UI thread. Otherwise the failure is only logged.
            if(ApfUiThreadUtil.isOnUiThread()) {
                Toast.makeText(context, context.getString(R.string.common_update_network_unavailable), Toast.LENGTH_SHORT).show();
            }else {
                Logger.d(TAG, "网络不可用");
            }
            return false;
        }
        return true;
    }

    /**
     * 由版本信息中的下载URL得到本地的文件路径
     * @param versionInfo 版本信息
     * @return 文件路径
     */
    public static String getLocalPathFromVersion(Context context, IVersionInfo versionInfo) {
        // Same naming scheme as getLocalFilePath with isPatchPath false. A null context is not
        // rejected here; it makes getDownloadPath return "", so the result is a relative name.
        if (versionInfo == null) {
            return "";
        }
        String localFilePre = getDownloadPath(context);
        // 从URL中得到文件名
        String url = versionInfo.getDownloadUrl();

        String fileName = getFilenameFromURL(url);

        // 构造新的文件名
        String versionName = versionInfo.getVersionName();
        String versionCode = versionInfo.getVersionCode();
        String pre = "", suf = "";
        int pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
            pre = fileName.substring(0, pos);
            suf = fileName.substring(pos);
        }
        String newFileName = pre + "_V" + versionName + "_" + versionCode + suf;
        return localFilePre + newFileName;
    }

    /**
     * 由版本信息中的下载URL得到本地的增量包文件路径
     *
     * @param versionInfo 版本信息
     * @return 文件路径
     */
    public static String getLocalPatchFromVersion(Context context, IVersionInfo versionInfo) {
        // Patch counterpart of getLocalPathFromVersion. It uses the patch download URL but the
        // same version suffix, so it matches getLocalFilePath with isPatchPath true.
        if (versionInfo == null) {
            return "";
        }
        String localFilePre = getDownloadPath(context);
        // 从URL中得到文件名
        String url = versionInfo.getPatchDownloadUrl();

        String fileName = getFilenameFromURL(url);

        // 构造新的文件名
        String versionName = versionInfo.getVersionName();
        String versionCode = versionInfo.getVersionCode();
        String pre = "", suf = "";
        int pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
            pre = fileName.substring(0, pos);
            suf = fileName.substring(pos);
        }
        String newFileName = pre + "_V" + versionName + "_" + versionCode + suf;
        return localFilePre + newFileName;
    }

    @NonNull
    public static String getDownloadPath(Context context) {
        // The SD path serves only as a presence check and as the fallback root when the
        // app-specific directory is unavailable.
        File rootV5 = FileUtils.getSDPath();

        String downloadPath = "";

        // Both values must be non-null. Otherwise "" is returned, and callers that concatenate a
        // file name get a relative path.
        if ((rootV5 != null) && (context != null)) {
            // context.getExternalFilesDir(null) 返回 /storage/sdcard0/Android/data/packname/files/
            File appDir = context.getExternalFilesDir(null);
            // Prefers the app-specific external files directory. A trailing slash is added because
            // callers append file names directly.
            if (appDir != null) {
                downloadPath = appDir.getAbsolutePath() + "/";
            } else {
                // Fallback used when getExternalFilesDir returns null, for example when external
                // storage is not ready.
                downloadPath = rootV5.getAbsolutePath() + "/download/";
            }
        }

        return downloadPath;
    }

    /**
     * 合并文件，覆盖原apk生成新apk
     * @param context 当前Activity
     * @param versionInfo 接口返回UpdateVersionInfo
     * @return 合并后Apk文件路径,合并失败返回null
     */

    public static String patch(Context context, IVersionInfo versionInfo) {
        // Every failure path returns null after logging a warning. Only a fully verified merge
        // returns a path.
        if (context == null || versionInfo == null) {
            return null;
        }
        // SD卡可读写
        if (!PatchUtils.isSdCanWrite()) {
            Logger.w(TAG, "sdcard can not write");
            return null;
        }

        // 首先判断是否已经引用了AppFactoryApplyPatch，加载完成
        if (!AppFactoryApplyPatch.canUseNative()) {
            Logger.w(TAG, "can not use AppFactoryApplyPatch!!!");
            return null;
        }
        // 获取patch包路径
        String localePatchFilePath = getLocalPatchFromVersion(context, versionInfo);
        File patchFile = new File(localePatchFilePath);

        if (!patchFile.exists()) {
            Logger.w(TAG, "patch error:补丁包不存在!");
            return null;
        }

        // The patch MD5 is checked before merging. On a mismatch the patch is deleted, so later
        // checks find no patch rather than a corrupt one.
        String patch_md5 = MD5.getFileMD5(patchFile);
        boolean bPatchMd5Match = isMd5Match(patch_md5, versionInfo.getPatchChecksum());
        if (!bPatchMd5Match) {
            Logger.w(TAG, "patch error:补丁包Md5验证失败!");
            patchFile.delete();
            return null;
        }

        // 定义新Apk的存放路径
        String localeFilePath = getLocalPathFromVersion(context, versionInfo);
        // 获取当前应用的apk路径，并重命名属于自己的路径
        String installedApkPath = PatchUtils.getInstalledApkPath(context);
        // Without the installed APK path there is no base to apply the patch to, so the merge
        // stops here.
        if (TextUtils.isEmpty(installedApkPath)) {
            Logger.w(TAG, "patch error: 获取系统安装包失败！");
            return null;
        }

        // The installed APK is copied, under its own file name, into the patch's directory, so the
        // merge reads a private copy. Any stale copy with that name is removed first.
        File tempSrc = new File(installedApkPath);
        String name = tempSrc.getName();
        File oldApkFile = new File(patchFile.getParent(), name);
        if (oldApkFile.exists()) {
            oldApkFile.delete();
        }

        // If the copy fails the method returns null and leaves the verified patch in place.
        try {
            PatchUtils.copyFile(tempSrc, oldApkFile, true);
        } catch (IOException e) {
            Logger.w(TAG, "patch error: " + e.getMessage());
            return null;
        }

        // 定义新Apk文件对象
        File newApkFile = new File(localeFilePath);
        // The merged output takes the same path a full download would use. Deleting any existing
        // file there ensures the MD5 check below measures only the new merge result.
        if (newApkFile.exists()) {
            newApkFile.delete();
        }

        // 生成新包
        int returnCode = 0;
        try {
            AppFactoryApplyPatch.applyPatch(oldApkFile.getAbsolutePath(), patchFile.getAbsolutePath(), newApkFile.getAbsolutePath());
        } catch (Exception e) {
            // When the merge throws, the patch and the copied base APK are both removed before
            // returning null.
            patchFile.delete();
            oldApkFile.delete();
            Logger.w(TAG, "patch error: returnCode " + returnCode + " " + e.getMessage());
            return null;
        }

        // After a successful merge call, the inputs are deleted whatever the verification result.
        patchFile.delete();
        oldApkFile.delete();

        // The merged APK is compared with the full-package checksum (getChecksum), not the patch
        // checksum. A mismatch deletes the output.
        String newFileMd5 = MD5.getFileMD5(newApkFile);
        boolean isMatchMd5 = isMd5Match(newFileMd5, versionInfo.getChecksum());
        if (!isMatchMd5) {
            newApkFile.delete();
            Logger.w(TAG, "patch error: 合并包的MD5验证失败！");
            return null;
        }
        Logger.w(TAG, "增量包合并成功！");
        return newApkFile.getAbsolutePath();
    }

    /**
     * MD5比较
     * @param strCurrentMd5 当前Md5
     * @param strWaitUpdate 等待升级的Md5
     * @return true:相当 false:不相当
     */
    public static boolean isMd5Match(String strCurrentMd5, String strWaitUpdate) {
        return MD5.isMd5Match(strCurrentMd5, strWaitUpdate);
    }

    /**
     * 删除目录下指定类型的文件
     * @param dirPath 文件夹路径 exts 需要删除的扩展名 excludeFileNames 不删除的文件名
     */
    public static void deleteDirSubFiles(String dirPath, final String[] exts , final String[] excludeFileNames) {
        // A null path is logged; a missing directory returns silently.
        if (dirPath == null) {
            Logger.w(TAG, "deleteDirSubFiles  -- dirPath == null");
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return;
        }

        FilenameFilter fileFilter = new FilenameFilter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Only the file name is lowercased, not the extensions, so extensions must be given in
            // lowercase. {".apk"} matches "App.APK", but {".APK"} matches nothing. Null or empty
            // exts accept no file, so nothing is deleted.
            public boolean accept(File dir, String name) {
                String name2 = name.toLowerCase();
                // 判断扩展是否相等
                if (exts == null || exts.length < 1) {
                    return false;
                }
                for (String ext : exts) {
                    if (name2.endsWith(ext)) {
                        return true;
                    }
                }
                return false;
            }
        };
        File[] files = dir.listFiles(fileFilter);
        if (files == null) {
            return;
        }

        for (File file : files) {
            // Directories are skipped even when their names match an extension.
            if (!file.isFile()) {
                continue;
            }
            //在排除列表中的文件不删除。
            boolean shouldDel = true;
            // Excluded names are compared case-sensitively against the original, un-lowercased
            // file name.
            if (excludeFileNames == null || excludeFileNames.length < 1) {
                shouldDel = true;
            } else {
                for (String excludeFile : excludeFileNames) {
                    String targetFile = file.getName();
                    if (TextUtils.equals(targetFile, excludeFile)) {
                        shouldDel = false;
                    }
                }
            }
            if (shouldDel) {
                try {
                    // File.delete reports most failures by returning false, and that result is not
                    // checked. The catch only covers thrown exceptions such as SecurityException.
                    file.delete();
                } catch (Exception e) {
                    Logger.w(TAG, "deleteDirSubFiles:" + e.getMessage());
                }
            }
        }
    }

    /**
     * 获取Apk更新的服务器URL
     * @param cxt 上下文
     * @return 服务器URL
     */

    @CheckResult
    public static String getUpdateUrl(Context cxt) {
        // Passes a null userId, so the uid comes from AppUpdate, or from the crash module when
        // that is not positive.
        return getUpdateUrl(cxt, null);
    }
    @CheckResult
    public static String getUpdateUrl(Context cxt, String userId) {
        String url = null;

        String stage = AppUpdate.instance().getEnvironment("stage");
        String env_client = AppUpdate.instance().getEnvironment("env_client");
        long uid;
        // A supplied userId is used only if it is all digits. A digit string beyond long range,
        // such as twenty nines, makes Long.valueOf throw out of this method.
        if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
            uid = Long.valueOf(userId);
        } else {
            uid = AppUpdate.instance().getUid();
        }
        // Negative uids are clamped to 0 with a warning, so the query never carries a negative
        // userId.
        if (uid < 0) {
            Logger.w(TAG, "检测到 getUpdateUrl userId 小于0，可能会影响灰度发布");
            uid = 0;
        }
        // A null context or an empty env_client gives a null URL. CheckResult marks that callers
        // must look at the returned value.
        if (cxt == null) {
            Logger.w(TAG, "getUpdateUrl context 是 null");
        } else if (TextUtils.isEmpty(env_client)) {
            Logger.w(TAG, "getUpdateUrl envClient 为空");
        } else {
            // A uid of 0 is replaced by the crash module's uid, which is clamped the same way.
            // Example: userId null and AppUpdate uid -1 become 0, then getCrashUid is used, and a
            // negative crash uid becomes 0 again.
            if (uid <= 0) {
                Logger.w(TAG, "getUpdateUrl userId 不能小于等于0");
                //用crash模块中的uid来请求灰度包
                uid = CustomUncaughtExceptionHandler.getCrashUid();
                if (uid < 0) {
                    uid = 0;
                }
            }

            String pkg = cxt.getPackageName().trim();
            String version = String.valueOf(getAppVersionCode(cxt)).trim();
            String sdk = android.os.Build.VERSION.SDK;
            StringBuilder sb = new StringBuilder();
            // A non-blank update_host overrides the stage-based default. One trailing slash is
            // stripped so the path appended below does not produce a double slash.
            String host = AppUpdate.instance().getEnvironment("update_host");
            if(host != null) {
                host = host.trim();
                if(!TextUtils.isEmpty(host)) {
                    if(host.endsWith("/")) {
                        host = host.substring(0, host.length() - 1);
                    }
                    sb.append(host);
                }else {
                    sb.append(getPreUpdataUrl(stage));
                }
            }else {
                sb.append(getPreUpdataUrl(stage));
            }

            sb.append("/v0.5/manage/");
            sb.append(pkg + "/");
            sb.append(env_client.trim() + "/");
            sb.append(version + "?");
            sb.append("packageType=" + 0);
            sb.append("&userId=" + uid);
            if (!TextUtils.isEmpty(sdk)) {
                sb.append("&systemVersion=" + sdk);
            }
            url = sb.toString();
        }
        return url;
    }

    /**
     * 获取灰度更新的服务器Url,获取失败返回null
     * context 为 null 则会返回null
     * stage 为空时使用release的灰度Url
     *
     * @param context 上下文对象
     * @return 灰度Url
     */
    @CheckResult
    public static String getGrayUpdateUrl(Context context) {
        String url = null;

        String stage = AppUpdate.instance().getEnvironment("stage");
        String env_client = AppUpdate.instance().getEnvironment("env_client");
        if (context == null) {
            Logger.w(TAG, "getUpdateUrl context 是 null");
        } else if (TextUtils.isEmpty(env_client)) {
            Logger.w(TAG, "getUpdateUrl envClient 为空");
        } else {

            String pkg = context.getPackageName().trim();
            String version = String.valueOf(getAppVersionCode(context)).trim();
            String sdk = Build.VERSION.SDK;
            StringBuilder sb = new StringBuilder();
            String host = AppUpdate.instance().getEnvironment("update_host");
            if(host != null) {
                host = host.trim();
                if(!TextUtils.isEmpty(host)) {
                    if(host.endsWith("/")) {
                        host = host.substring(0, host.length() - 1);
                    }
                    sb.append(host);
                }else {
                    sb.append(getPreUpdataUrl(stage));
                }
            }else {
                sb.append(getPreUpdataUrl(stage));
            }

            sb.append("/v1.0/manage/");
            sb.append(pkg + "/");
            sb.append(env_client.trim() + "/");
            sb.append(version);
            url = sb.toString();
        }
        return url;
    }

    /**
     * 获取灰度请求参数
     *
     * @return 灰度参数
     * @throws JSONException 参数转成json异常时抛出
     * @throws IllegalArgumentException 必备字段为空时抛出
     */
    @CheckResult
    public static String getGrayUpdateParams() throws JSONException, IllegalArgumentException {
        // Returns null when the portrait provider is missing. Throws when a required field is
        // empty.
        String result = null;

        IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter().
                getKvProvider("com.apf.user.portrait.provider");
        if (provider == null) {
            Logger.w(TAG, "provider 是 null");
        } else {
            JSONObject jo = new JSONObject();
            String temp;
            // The four required fields are checked in order. The first empty one throws, and later
            // fields are never read.
            temp = provider.getString("platform");
            if (TextUtils.isEmpty(temp)) {
                throw new IllegalArgumentException("platform 不能为空!");
            }
            jo.put("platform", temp);
            temp = provider.getString("system_version");
            if (TextUtils.isEmpty(temp)) {
                throw new IllegalArgumentException("system_version 不能为空!");
            }
            jo.put("system_version", temp);
            temp = provider.getString("language");
            if (TextUtils.isEmpty(temp)) {
                throw new IllegalArgumentException("language 不能为空!");
            }
            jo.put("language", temp);
            temp = provider.getString("device_model_id");
            if (TextUtils.isEmpty(temp)) {
                throw new IllegalArgumentException("device_model_id 不能为空!");
            }
            jo.put("device_model_id", temp);
            // Optional fields are added only when non-empty, so absent values are left out of the
            // JSON rather than sent as empty strings.
            temp = provider.getString("version_name");
            if (!TextUtils.isEmpty(temp)) {
                jo.put("version_name", temp);
            }
            temp = provider.getString("channel");
            if (!TextUtils.isEmpty(temp)) {
                jo.put("channel", temp);
            }
            temp = provider.getString("geographic");
            if (!TextUtils.isEmpty(temp)) {
                jo.put("geographic", temp);
            }
            temp = provider.getString("disk_space");
            if (!TextUtils.isEmpty(temp)) {
                jo.put("disk_space", temp);
            }
            temp = provider.getString("build_configuration");
            if (!TextUtils.isEmpty(temp)) {
                jo.put("build_configuration", temp);
            }
            String realm = "ext_fields";
            // Extension data is gathered from every list provider matching the filter. Keys
            // repeated across providers overwrite earlier values, since JSONObject.put replaces.
            List<IListDataProvider> arrProvider = AppFactory.instance().getIApfData().getDataCenter().queryListProviderByFilter("com.apf.user.portrait.filter");
            if (arrProvider != null) {
                JSONObject extJo = new JSONObject();
                for (IListDataProvider listProvider : arrProvider) {
                    if (listProvider != null) {
                        ICursor cursor = listProvider.query();
                        if (cursor != null) {
                            Map<String, String> map = cursor.toMap();
                            if (map != null) {
                                Set<String> sets = map.keySet();
                                if (sets != null) {
                                    // X-Apf-realm(扩展字段)-key(key)-value(value)
                                    for (String key : sets) {
                                        if (key != null) {
                                            // Only keys that split into exactly four
                                            // dash-separated parts and start with "X" and "Apf"
                                            // are used. The third part names the realm and the
                                            // fourth the field: "X-Apf-school-grade" with value
                                            // "3" gives ext_fields {"school":{"grade":"3"}}. A
                                            // realm or field name containing a dash yields more
                                            // parts and is skipped.
                                            String[] tmps = key.split("-");
                                            if (tmps == null || tmps.length != 4) {
                                                continue;
                                            }
                                            if (tmps[0].equals("X") && tmps[1].equals("Apf")) {
                                                JSONObject realmJo = null;
                                                if (extJo.has(tmps[2])) {//判断之前是否存在相应Realm，是就直接取
                                                    realmJo = extJo.getJSONObject(tmps[2]);
                                                } else {
                                                    realmJo = new JSONObject();
                                                    extJo.put(tmps[2], realmJo);
                                                }
                                                realmJo.put(tmps[3], map.get(key));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // ext_fields is added only when at least one realm was collected.
                if (extJo.length() != 0) {
                    jo.put(realm, extJo);
                }
            }
            result = jo.toString();
        }
        return result;
    }


    /**
     * 将exception 异常堆栈输出到日志
     * @param ex Throwable
     */
    public static void saveExceptionInfo(Throwable ex) {
        // The stack trace is written into a string and logged through LogHandler. A null Throwable
        // logs empty content.
        StringWriter sw = new StringWriter();  
        PrintWriter pw = new PrintWriter(sw, true);
        if (ex != null) {
            ex.printStackTrace(pw);
        }
        pw.flush();
        sw.flush();
        String content = "";
        try {
            content = sw.toString();
            sw.close();
            pw.close();
        } catch (IOException e) {
            Logger.d(TAG, "saveExceptionInfo:" + ex.getMessage());
        }
        LogHandler.d(TAG, content);
    }

    /**
     * 通过不同错误码向用户显示不同提示信息
     *
     * @param code 错误码
     */
    public static String getErrorMsg(@NonNull Context context, @NonNull String code) {
        String errorMsg;

        // Returns "" for a null context despite the NonNull annotation.
        if (context == null) {
            return "";
        }

        String newCode = code;
        // A null or empty code becomes "" and so falls to the default branch.
        if (TextUtils.isEmpty(newCode)) {
            newCode = "";
        }
        switch (newCode) {
            case "NO_NEW_VERSION":
                errorMsg = context.getString(R.string.common_update_check_update_error_latest_version);
                break;
            case "DOWNLOAD_MANAGER_ERROR":
                errorMsg = context.getString(R.string.common_update_turn_on_download_manager);
                break;
            case "APK_ALREADY_EXIST":
                errorMsg = context.getString(R.string.common_update_apk_exist);
                break;
            case "FILE_ERROR":
                errorMsg = context.getString(R.string.common_update_file_error);
                break;
            case "HAVE_DOWNING":
                errorMsg = context.getString(R.string.common_update_check_update_error_downloading);
                break;
            case "HAVE_PATCHING":
                errorMsg = context.getString(R.string.common_update_check_update_error_patching);
                break;
            case "PARSE_DATA_ERROR":
                errorMsg = context.getString(R.string.common_update_check_update_error_json);
                break;
            case "OTHER_ERROR":
                errorMsg = context.getString(R.string.common_update_check_update_error_others);
                break;
            default:
                // For unknown codes the message depends on the network state: no network first,
                // then not on Wi-Fi, otherwise a generic network error.
                if (!ToolsUtil.isNetworkConnected(context)) {
                    errorMsg = context.getString(R.string.common_update_network_unavailable);
                } else if (!ToolsUtil.isWifiConnected(context)) {
                    errorMsg = context.getString(R.string.common_update_not_wifi_download_tip);
                } else {
                    errorMsg = context.getString(R.string.common_update_check_update_error_network);
                }
                break;
        }

        return errorMsg;
    }

    /**
     * 获取SDcard的可用空间
     * @return 可用空间大小
     */
    public static long getSdCardAvailableSize() {
        return Tools.getSdCardAvailableSize();
    }

    /**
     * 计算版本信息中描述的包的大小
     * @param versionInfo 版本信息
     * @return 包大小
     */
    public static float getUpdatePackageSize(IVersionInfo versionInfo) {
        // 0 means unknown size. The patch size is used whenever a patch URL is present.
        float updatePackageSize = 0.0f;
        if (versionInfo != null) {
            String serverSize = null;
            if (versionInfo.getPatchDownloadUrl() == null) { // 普通包
                serverSize = versionInfo.getSize();
            } else { // 增量包
                serverSize = versionInfo.getPatchSize();
            }
            try {
                // A null or non-numeric size makes Long.valueOf throw NumberFormatException, which
                // is caught, and 0 is returned.
                long length = Long.valueOf(serverSize).longValue();
                if (length <= 0) {
                    return updatePackageSize;
                }
                // Integer division first truncates to whole KB, then dividing by 1024.0 gives MB.
                // 1,572,864 bytes becomes 1536 KB, then 1.5. 50,000 bytes becomes 48 KB, then
                // about 0.047, which is raised to 0.1.
                updatePackageSize = (float) (length / 1024L / 1024.0);
                // 不足0.1M时按0.1M计
                if (updatePackageSize * 10 < 1.0f) {
                    updatePackageSize = 0.1f;
                }
            } catch (NumberFormatException e) {
                Logger.e(TAG, "转换错误 " + e.getMessage());
            }
        }
        return updatePackageSize;
    }

    /**
     * 由versionInfo得到toast需要显示的字段内容
     * @param versionInfo 版本信息
     * @param context 上下文
     * @return 显示toast字段信息, 失败为null
     */
    public static String getToastMessage(IVersionInfo versionInfo, Context context) {
        String str = null;

        if (versionInfo != null && context != null) {
            // 查看是否已下载
            String fileName = getLocalPathFromVersion(context, versionInfo);
            File file = new File(fileName);
            if (file.exists() && file.isFile()) {
                String apkFileName = file.getName();
                if (apkFileName.endsWith(".apk")) {
                    // 已下载完成
                    str = context.getString(R.string.common_update_not_wifi_download_tip);
                    String exprTip = context.getString(R.string.common_update_download_suceess);
                    // The closing punctuation differs: "." for a full package and "。" when a patch
                    // URL is present.
                    String expr = exprTip + (((versionInfo.getPatchDownloadUrl() == null)) ? "." : "。");
                    str += String.format(context.getString(R.string.common_update_not_wifi_download_tip_toast), String.valueOf(INT_DEFAULT), expr);
                }
                return str;
            }

            // 显示包大小
            float updatePackageSize = getUpdatePackageSize(versionInfo);
            // A zero (unknown) size shows only the base tip, without the size sentence.
            if (updatePackageSize == 0.0f) {
                str = context.getString(R.string.common_update_not_wifi_download_tip);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(context.getString(R.string.common_update_not_wifi_download_tip));
                // The size is formatted to one decimal, so 1.5 shows as "1.5" and the 0.1 floor as
                // "0.1".
                String format = String.format(context.getString(R.string.common_update_not_wifi_download_tip_toast), String.format("%.1f", updatePackageSize), versionInfo.getPatchDownloadUrl() == null ? "." : "。");
                sb.append(format);
                str = sb.toString();
            }
        }
        return str;

    }

    @Deprecated
    public static String getPreUpdataUrl(String stage) {

        String devUpdateUrl = "https://dev.update-server.example";
        String testUpdateUrl = "https://debug.update-server.example";
        String releaseUpdateUrl = "https://release.update-server.example";
        String awsUpdateUrl = "https://mirror.update-server.example";

        // An empty or unrecognized stage selects the release address. Stage is matched after
        // trimming and lowercasing, so " DEV " selects the dev address.
        String returnValue = releaseUpdateUrl;
        if (!TextUtils.isEmpty(stage)) {
            String stageTemp = stage.trim().toLowerCase();
            if (("dev").equals(stageTemp)) {
                returnValue = devUpdateUrl;
            } else if (("debug").equals(stageTemp)) {
                returnValue = testUpdateUrl;
            } else if ("aws".equals(stageTemp)) {
                returnValue = awsUpdateUrl;
            }
        }
        return returnValue;
    }

    public static void createNotificationChannel(@NonNull String channelId, @NonNull Context context) {
        try {
            // Notification channels exist only from Android O (API 26), so earlier versions return
            // early. Nulls are rechecked despite the NonNull annotations.
            if (null == channelId || null == context || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            String channel_name = context.getString(R.string.common_update_download_notify);
            // The channel has default importance, but lights, sound and vibration are off. Android
            // fixes these settings for a channel ID once it has been created.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channel_name, importance);
            channel.enableLights(false);
            channel.setSound(null, null);
            channel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //通知channel
            notificationManager.createNotificationChannel(channel);
        } catch (Exception e) {
            // Any failure, including a null NotificationManager, is logged and swallowed, so
            // callers never see an exception.
            Logger.w(TAG, e.getMessage());
        }
    }
}
