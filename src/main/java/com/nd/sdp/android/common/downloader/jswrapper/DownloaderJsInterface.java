/*
 * Bridges JavaScript calls to an injected download manager. start, cancel, pause, get and batchGet
 * forward URLs and report results through the INativeContext, while register and unregister manage
 * progress listeners. One JsDownloadListener is kept per activity, keyed by the activity's
 * hashCode, and each register call from that activity attaches its native context to that shared
 * listener under a new callback id. The file strategy turns JS-side paths into absolute
 * directories for downloads, and turns stored file paths back into relative paths when info is
 * reported.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class DownloaderJsInterface implements IJsModule {
    /**
     * Entry Name
     */
    private static final String MODULE_NAME = "Downloader,sdp.downloader";
    /**
     * 存储Js Download Listener
     *
     * KEY is Activity's hashCode, value is JsDownloadListener;
     */
    private SparseArray<JsDownloadListener> mViewJsDownloadListenerArrayMap = new SparseArray<>();

    /**
     * Both fields are filled by the component's inject call in the constructor, so every JS method
     * relies on the object having been built from a DownloaderJIComponent.
     */
    @Inject
    IDownloadManager mJsDownloadManager;
    @Inject
    IFileStragedy mFileStragedy;

    public DownloaderJsInterface(DownloaderJIComponent downloaderJIComponent) {
        downloaderJIComponent.inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod(sync = false)
    public void start(INativeContext nativeContext, JSONObject params){
        String fileName = params.optString("filename");
        String path = params.optString("path");
        String url = params.optString("url");
        String session = params.optString("session");
        String md5 = params.optString("md5");
        boolean needNotify = params.optBoolean("notify");

        // The JS path is resolved to an absolute directory first, and the filename is then checked
        // against it. A name such as ../x therefore cannot place the file outside that directory,
        // and a rejected name fails the call before the manager is asked to download anything.
        String absolutePath = mFileStragedy.getAbsolutePath(nativeContext, path);
        if (!isInsideDir(absolutePath, fileName)) {
            nativeContext.fail("Invalid filename");
            return;
        }
        DownloadOptions downloadOptions = new DownloadOptionsBuilder()
                .fileName(fileName)
                .parentDirPath(absolutePath)
                .needNotificationBar(false)
                .urlParam("session", session)
                .build();
        // No success callback is sent from this method; it only hands the URL, MD5 and options to
        // the manager.
        mJsDownloadManager.start(nativeContext.getContext(), url, md5, downloadOptions);
    }

    /**
     * 注册下载监听器
     *
     * @param nativeContext 上下文
     * @param params 参数
     */
    @JsMethod(sync = false)
    public void register(INativeContext nativeContext, JSONObject params) {
        Activity activity = (Activity)nativeContext.getActivity().getContext();
        // Listeners are shared per activity: a second register from the same activity reuses the
        // stored listener and only adds another native context to it.
        JsDownloadListener jsDownloadListener = mViewJsDownloadListenerArrayMap.get(activity.hashCode());
        if (jsDownloadListener == null) {
            jsDownloadListener = new JsDownloadListener(nativeContext.getContext(), mJsDownloadManager);
            mViewJsDownloadListenerArrayMap.put(activity.hashCode(), jsDownloadListener);
        }

        mJsDownloadManager.registerDownloadListener(nativeContext.getContext(), jsDownloadListener);

        // JS must pass this callback id to unregister later, so it is sent back at once in a
        // register event.
        String callbackId = jsDownloadListener.addNativeContext(nativeContext);

        try {
            JSONObject data = new JSONObject();
            data.put("eventType", "register");
            data.put("callbackId", callbackId);
            nativeContext.notify(data);
        } catch (JSONException e) {
            e.printStackTrace();
            nativeContext.fail("Native Error");
        }
    }

    /**
     * 解除JS的服务。
     */
    @JsMethod(sync = false)
    public void unregister(INativeContext nativeContext, JSONObject params) {
        if (params == null) {
            return;
        }

        // optString gives an empty string when callbackId is absent, and that empty id is still
        // passed to removeNativeContext.
        String callbackId = params.optString("callbackId");
        Activity activity = (Activity)nativeContext.getActivity().getContext();
        JsDownloadListener jsDownloadListener = mViewJsDownloadListenerArrayMap.get(activity.hashCode());
        if (jsDownloadListener != null) {
            jsDownloadListener.removeNativeContext(callbackId);
            // The listener is unregistered from the manager even if other callbacks remain on it,
            // and is dropped from the map.
            mJsDownloadManager.unregisterDownloadListener(jsDownloadListener);
            mViewJsDownloadListenerArrayMap.remove(activity.hashCode());
        }
    }

    @JsMethod(sync = false)
    public void cancel(INativeContext nativeContext, JSONObject params) {
        String url = params.optString("url");
        mJsDownloadManager.cancel(nativeContext.getContext(), url);
    }

    @JsMethod(sync = false)
    public void pause(INativeContext nativeContext, JSONObject params) {
        String url = params.optString("url");
        mJsDownloadManager.pause(nativeContext.getContext(), url);
    }

    @JsMethod(sync = false)
    public void get(INativeContext nativeContext, JSONObject params) {
        String url = params.optString("url");

        IDownloadInfo downloadInfo;
        try {
            // BaseDownloadInfo.class tells the manager which info type to build, which is why
            // instantiation and access exceptions are caught alongside JSON errors. All of them
            // end in the same failure message as a missing record.
            downloadInfo = mJsDownloadManager.getDownloadInfo(nativeContext.getContext(), BaseDownloadInfo.class, url);
            if (downloadInfo == null) {
                nativeContext.fail("Get DownloadInfo fail");
            } else {
                JSONObject data = info2Json(nativeContext, downloadInfo);

                JSONObject resultObject = new JSONObject();
                resultObject.put("data", data);
                nativeContext.success(resultObject);
            }
        } catch (JSONException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            nativeContext.fail("Get DownloadInfo fail");
        }
    }

    @JsMethod(sync = false)
    public void batchGet(INativeContext nativeContext, JSONObject params) {
        try {
            // When urls is absent or empty, neither success nor fail is sent.
            JSONArray urlArray = params.optJSONArray("urls");
            if (urlArray != null && urlArray.length() > 0) {
                String[] urls = new String[urlArray.length()];
                for (int index = 0; index < urlArray.length(); index++) {
                    urls[index] = urlArray.opt(index).toString();
                }

                ArrayMap<String, IDownloadInfo> downloadInfoArrayMap = mJsDownloadManager.getDownloadInfos(nativeContext.getContext(),
                        BaseDownloadInfo.class, urls);

                JSONArray dataArray = new JSONArray();
                // Results follow the input order, and URLs with no stored info are left out, so
                // datas can be shorter than urls. For urls [a, b] with info only for b, datas
                // holds one object.
                for (String url : urls) {
                    IDownloadInfo downloadInfo = downloadInfoArrayMap.get(url);
                    if (downloadInfo != null) {
                        JSONObject data = info2Json(nativeContext, downloadInfo);
                        dataArray.put(data);
                    }
                }

                JSONObject resultObject = new JSONObject();
                resultObject.put("datas", dataArray);
                nativeContext.success(resultObject);
            }
        } catch (IllegalAccessException | JSONException | InstantiationException e) {
            e.printStackTrace();
            nativeContext.fail("Get DownloadInfo fail");
        }
    }

    /**
     * Returns true only when the canonical target lies under the canonical directory, and a null
     * or empty filename counts as inside. For dir /data/dl and name ../x the target becomes
     * /data/x, which does not start with /data/dl/, so it is rejected. The appended separator also
     * keeps /data/dl2/x from matching /data/dl. A null dirPath resolves against the working
     * directory, and an IOException during canonicalization yields false.
     */
    private static boolean isInsideDir(String dirPath, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return true;
        }
        try {
            File dir = new File(dirPath == null ? "" : dirPath).getCanonicalFile();
            File target = new File(dir, fileName).getCanonicalFile();
            return target.getPath().startsWith(dir.getPath().endsWith(File.separator)
                    ? dir.getPath() : dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @NonNull
    private JSONObject info2Json(INativeContext nativeContext, IDownloadInfo downloadInfo) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("url", downloadInfo.getUrl());
        data.put("current", downloadInfo.getCurrentSize());
        data.put("total", downloadInfo.getTotalSize());

        // complete needs both the FINISHED state and the file still being on disk, so a finished
        // record whose file was deleted reports false.
        boolean isFinished = (downloadInfo.getState() == State.FINISHED) && mFileStragedy.fileExits(downloadInfo.getFilePath());
        data.put("complete", isFinished);

        String relativePath = mFileStragedy.getRelativePath(nativeContext, downloadInfo.getFilePath());
        data.put("path", relativePath);
        return data;
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }
}
