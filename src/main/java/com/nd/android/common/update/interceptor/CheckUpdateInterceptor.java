/*
 * An update-chain step that checks for a newer version. intercept sends the request on AppUpdate's
 * executor and sorts the outcome into no response, unparseable, not newer, no download URL or
 * success, then stores that as the code. On the UI thread it then either fails the request through
 * ShouldCheckInterceptor, or stores the version info in AppUpdate and passes a rebuilt request
 * carrying it down the chain. Subclasses replace only request().
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.IGetCode;
import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.Map;

/**
 * 在工作线程请求升级服务，解析出比当前版本新的版本后回到主线程交给下一环
 */
public class CheckUpdateInterceptor implements UpdateInterceptor, IGetCode {
    private static final String TAG = "CheckUpdateInterceptor";
    public static final String CODE_NEW_VERSION = "HAVE_NEW_VERSION";

    /**
     * volatile because the worker thread writes it and getCode may be called from another thread.
     * It is empty until the first check ends.
     */
    private volatile String mCode = "";

    @Override
    public void intercept(final Chain chain) {
        final UpdateRequest request = chain.request();
        AppUpdate.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String response = null;
                // Network and other errors are logged and leave response null, so they surface as
                // OTHER_ERROR instead of an exception.
                try {
                    response = request(request);
                } catch (Exception e) {
                    Logger.w(TAG, "检查更新请求失败 " + e.getMessage());
                }
                final String errorType;
                IVersionInfo info = null;
                if (TextUtils.isEmpty(response)) {
                    errorType = IAppUpdateListener.OTHER_ERROR;
                } else {
                    IParseVersionInfo parser = request.parseVersionInfo();
                    info = parser == null ? null : parser.parse(response);
                    // A missing parser also lands here as PARSE_DATA_ERROR.
                    if (info == null) {
                        errorType = IAppUpdateListener.PARSE_DATA_ERROR;
                    } else if (!isNewer(request.context(), info)) {
                        errorType = IAppUpdateListener.NO_NEW_VERSION;
                    } else if (TextUtils.isEmpty(info.getDownloadUrl())) {
                        errorType = IAppUpdateListener.NO_DOWNLOAD_URL;
                    } else {
                        errorType = null;
                    }
                }
                // The code is set on the worker thread before the UI-thread step is posted.
                mCode = errorType == null ? CODE_NEW_VERSION : errorType;
                final IVersionInfo versionInfo = info;
                ApfUiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorType != null) {
                            ShouldCheckInterceptor.fail(request, errorType);
                            return;
                        }
                        // The version info is stored in AppUpdate before the chain continues, so
                        // later steps can read it there as well as from the request.
                        AppUpdate.instance().setmVersionInfo(versionInfo);
                        chain.execute(request.newBuilder().versionInfo(versionInfo).build());
                    }
                });
            }
        });
    }

    /**
     * 请求升级服务，返回响应内容
     */
    protected String request(UpdateRequest request) throws Exception {
        // An empty URL returns null, which intercept reports as OTHER_ERROR.
        String url = ToolsUtil.getUpdateUrl(request.context(), request.uid());
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ClientResource cr = new ClientResource(url);
        safeMode(cr);
        return cr.get();
    }

    /**
     * Acts only when AppUpdate reports crash fixing: it adds the safe-mode option, creating the
     * options map if the resource has none; otherwise the resource is left untouched. It is
     * package-private so the gray request reuses it.
     */
    static void safeMode(ClientResource cr) {
        if (AppUpdate.instance().isFixingCrash()) {
            Map<String, Object> ops = cr.getOptions();
            if (ops == null) {
                ops = new HashMap<String, Object>();
            }
            ops.put("apf-private-test-safe-mode", "true");
            cr.setOptions(ops);
        }
    }

    private static boolean isNewer(Context context, IVersionInfo info) {
        try {
            // Example: a server code " 12 " is trimmed to 12, which is newer than an installed 11.
            // A null or non-numeric code makes the catch return false, reported as NO_NEW_VERSION.
            return Integer.parseInt(info.getVersionCode().trim()) > ToolsUtil.getAppVersionCode(context);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getCode() {
        // Returns CODE_NEW_VERSION or the error type of the latest finished check.
        return mCode;
    }
}
