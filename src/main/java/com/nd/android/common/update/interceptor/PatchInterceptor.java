/*
 * Runs after a download finishes and decides where the APK comes from. If the full package already
 * exists at its local path, the listener is told of success at once with that path. Otherwise
 * ToolsUtil.patch merges the patch on AppUpdate's executor, and the result is handled back on the
 * UI thread. A null result notifies PATCH_FAIL and passes the request to the next interceptor. A
 * path notifies PATCH_SUCCESS with the path under newApkPath and reports success.
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载完成后：完整包已就绪则结束；否则合并增量包，合并失败交给下一环重新下载完整包
 */
public class PatchInterceptor implements UpdateInterceptor {

    @Override
    public void intercept(final Chain chain) {
        final UpdateRequest request = chain.request();
        final IVersionInfo versionInfo = request.versionInfo();
        final Context context = request.context();
        final String apkPath = ToolsUtil.getLocalFilePath(context, versionInfo, false);
        if (ToolsUtil.isUpdateFileExist(apkPath, versionInfo, false)) {
            success(request, apkPath);
            return;
        }
        // Patching runs off the calling thread, and the chain is continued only from the UI thread
        // callback below, so intercept returns before the patch is done.
        AppUpdate.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String newApk = ToolsUtil.patch(context, versionInfo);
                ApfUiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> ext = new HashMap<String, Object>();
                        if (newApk == null) {
                            DownloadManager.instance().notifyObsStatus(ChainState.DownStatus.PATCH_FAIL, ext);
                            // Only a failed merge lets the chain go on, which makes the next
                            // interceptor the fallback for this step.
                            chain.execute(request);
                        } else {
                            ext.put("newApkPath", newApk);
                            DownloadManager.instance().notifyObsStatus(ChainState.DownStatus.PATCH_SUCCESS, ext);
                            success(request, newApk);
                        }
                    }
                });
            }
        });
    }

    private static void success(UpdateRequest request, String path) {
        IAppUpdateListener listener = request.appUpdateListener();
        if (listener != null) {
            listener.onAppUpdateSuccess(path);
        }
    }
}
