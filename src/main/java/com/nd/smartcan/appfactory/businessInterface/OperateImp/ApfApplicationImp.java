/*
 * Implements the application-level facade over the AppFactory singleton. Callback registration
 * edits the callback list owned by AppFactory, and language queries read its language type and
 * config map. Directory helpers resolve a per-component data directory and a package-named
 * directory on the SD card. The UI handler and application context come from the AppFactory
 * config, after checkConfiguration has run.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.appfactory.delegate.IApplicationCallback;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApfApplicationImp implements IApfApplication{
    private final String TAG;

    public ApfApplicationImp() {
        TAG = "IApfApplicationImp";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerApplicationCallback(IApplicationCallback callback) {
        List<IApplicationCallback> list = AppFactory.instance().getApplicationCallback();
        if (callback != null) {
            synchronized (list) {
                if (callback != null && !list.contains(callback)) {
                    list.add(callback);
                }
            }
        }
    }

    @Override
    public void unregisterApplicationCallback(IApplicationCallback callback) {
        List<IApplicationCallback> list = AppFactory.instance().getApplicationCallback();
        if (callback != null) {
            synchronized (list) {
                if (callback != null && list.contains(callback)) {
                    list.remove(callback);
                }
            }
        }
    }

    @Override
    public String getAppLanguage() {
        // A null or empty language type is reported as "default".
        return TextUtils.isEmpty(AppFactory.instance().getmAppLanguageType()) ? "default" : AppFactory.instance().getmAppLanguageType();
    }

    @Override
    public Map<String, Object> getAppSupportedLanguagesMap() {
        Map<String, Object> config = AppFactory.instance().getConfigMap();
        Object mapObj;
        // Only an ArrayList under "language_enable" is accepted; a missing key, a null config or
        // any other type yields null.
        if (config != null && (mapObj = config.get("language_enable")) != null && mapObj instanceof ArrayList) {
            ArrayList<String> keyList = (ArrayList<String>) mapObj;
            return ConfigUtils.getDisplays(keyList);
        }
        return null;
    }

    @Override
    public String getDataDir(String componentId) {
        // A null or whitespace-only id returns null before any lazy initialization runs.
        if(componentId == null || componentId.trim().length() == 0) {
            return null;
        }

        // Runs the component's lazy base initialization before the directory is resolved.
        LazyInitUtils.initLazyComponentBase(componentId);

        return ProtocolUtils.getDataDir(AppFactory.instance().getIApfApplication().getApplicationContext()
                , componentId);
    }

    @Override
    public String getAppRootSdCardDir(Context context) {
        if(context == null) {
            Logger.w(TAG, "getAppRootSdCardDir context 参数是空");
            return null;
        }
        File file = FileUtils.getSDPath();
        if(file == null) {
            Logger.w(TAG, "getAppRootSdCardDir sd卡不可用");
            return null;
        }
        try {
            String packgeName = context.getPackageName();
            // Builds SD root + separator + package name. For example, root "/sdcard" and package
            // "a.b" give "/sdcard/a.b", which is created with any missing parents.
            String wantCreateDirPath = file.getPath() + File.separator + packgeName;
            file = new File(wantCreateDirPath);
            if(!file.exists()) {
                boolean result = file.mkdirs();
                if(!result) {
                    Logger.w(TAG, "getAppRootSdCardDir sd卡创建文件夹失败,要创建的路径是 " + wantCreateDirPath);
                    return null;
                }
            }
            return file.getPath();
        }
        catch(Exception e) {
            // Any exception while building or creating the directory is logged, and the method
            // falls through to return null.
            Logger.w(TAG, "getAppRootSdCardDir sd卡创建文件夹异常: " + e.getMessage());
        }
        return null;
    }

    @Override
    public Handler getUiHandler() {
        // Called first so that the config is checked before the config fields are read. A missing
        // config yields null.
        AppFactory.instance().checkConfiguration();
        AppFactoryConfig config = AppFactory.instance().getApfConfig();
        return config != null ? config.mHandler : null;
    }

    @Override
    public Context getApplicationContext() {
        AppFactory.instance().checkConfiguration();
        AppFactoryConfig config = AppFactory.instance().getApfConfig();
        return config != null ? config.context : null;
    }
}
