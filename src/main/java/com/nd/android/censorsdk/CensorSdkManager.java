/*
 * Resolves service addresses from the app factory configuration and keeps the local sensitive-word
 * library files current. downLoadCensorLib fetches the current file ids for the custom,
 * sensitive-word and title libraries. It compares each id with the one stored in default
 * SharedPreferences under that library's key, and downloads only the libraries whose ids differ.
 * After a successful download, handlerAfterUpdateCensorLib runs with the key and both ids, and a
 * true result makes the CensorFilter singleton reload its keyword filters. Network work is
 * subscribed on the io scheduler, and errors are only logged.
 */
package com.nd.android.censorsdk;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.censorsdk.bean.CensorWordLibraryDentryIdBean;
import com.nd.android.censorsdk.common.CensorSdkConfig;
import com.nd.android.censorsdk.utils.CensorCsUtil;
import com.nd.android.censorsdk.utils.CensorWordLibUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.io.File;
import java.util.UUID;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * <p>文件描述：配置</p>
 */

public class CensorSdkManager {

    private static final String TAG = CensorSdkManager.class.getName();

    /**
     * 来自appFactory配置项
     * 敏感词服务地址-key
     * */
    private static final String SERVER_URL = "censor_url";
    /**
     * 来自appFactory配置项
     * 下载敏感词库文件所用的cs服务名-key
     */
    private static final String CENSOR_CS_SERVER_NAME = "censor_cs_server_name";


    /**
     * Component id under which both configuration keys are looked up.
     */
    private static final String COMPONENT_ID = "com.nd.sdp.sensitivewordfilter.sensitivewordfilter";

    public CensorSdkManager() {

    }

    /**
     * 初始化SDK
     */
    public static void initSdk(){
        // Sets the base URL only while it is empty; if getServerUrl returns null it stays empty
        // and the lookup repeats on the next call.
        if (TextUtils.isEmpty(CensorSdkConfig.BASE_URL)) {
            CensorSdkConfig.BASE_URL = getServerUrl(COMPONENT_ID, SERVER_URL, false);
        }
    }


    /**
     * 下载敏感词库
     */
    public static void downLoadCensorLib(){
        // Returns immediately; the id lookup and the comparisons run on the io scheduler.
        CensorWordLibUtil.getCensorWordLibDentryId()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CensorWordLibraryDentryIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "downLoadCensorLib error", e);
                    }

                    @Override
                    public void onNext(CensorWordLibraryDentryIdBean censorWordLibraryDentryIdBean) {
                        if(censorWordLibraryDentryIdBean != null) {
                            //对比当前敏感词库与下载下来的是否相同
                            String newCustomDentryId = censorWordLibraryDentryIdBean.getCustomBaseWord();
                            String newExpendDetryId = censorWordLibraryDentryIdBean.getSensitiveWord();
                            String newTitleDetryId = censorWordLibraryDentryIdBean.getRestrictTitle();
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                                    AppFactory.instance().getApplicationContext());
                            // Each library is handled separately, and a missing id leaves that
                            // library untouched; the preference key passed along is the same one
                            // read here.
                            if (!TextUtils.isEmpty(newCustomDentryId)){
                                String oldCustomDentryId = sharedPreferences.getString("customDentryId", "");
                                upDateCensorLib(newCustomDentryId, oldCustomDentryId,"customDentryId");
                            }
                            if (!TextUtils.isEmpty(newExpendDetryId)){
                                String oldExpendDentryId = sharedPreferences.getString("expendDentryId", "");
                                upDateCensorLib(newExpendDetryId, oldExpendDentryId, "expendDentryId");
                            }
                            if(!TextUtils.isEmpty(newTitleDetryId)){
                                String oldTitleDentryId = sharedPreferences.getString("titleDentryId", "");
                                upDateCensorLib(newTitleDetryId, oldTitleDentryId, "titleDentryId");
                            }
                        }
                    }
                });
    }

    private static void upDateCensorLib(final String newDentryId,final String oldDentryId, final String spKey){
        // A library is downloaded only when its new id differs from the stored one; the file path
        // is derived from the new id.
        if(!TextUtils.equals(oldDentryId, newDentryId)){
            String censorLibFilePath = CensorWordLibUtil.getCensorLibPath(newDentryId);
            //下载
            IDownLoadProcessListener listener = getIDownLoadProcessListener(spKey, oldDentryId, newDentryId);
            // The CS server name is fetched with isEnd true, so no slash is appended. newDentryId
            // must be in UUID form, because UUID.fromString throws IllegalArgumentException
            // otherwise.
            CensorCsUtil.downloadFileById(getServerUrl( COMPONENT_ID,CENSOR_CS_SERVER_NAME, true),
                                          UUID.fromString(newDentryId), censorLibFilePath
                    , "",listener);
        }
    }

    @NonNull
    private static IDownLoadProcessListener getIDownLoadProcessListener(final String spKey, final String oldDentryId, final String newDentryId) {
        // Progress is ignored and a failure is only logged; the key and both ids are captured for
        // the post-download step.
        return new IDownLoadProcessListener() {
            @Override
            public void onNotifyProgress(String taskId, long progress, long total, float speed) {

            }

            @Override
            public void onNotifySuccess(String taskId, File file) {
                // handlerAfterUpdateCensorLib runs on the io scheduler, and only a true result
                // triggers the filter refresh.
                CensorWordLibUtil.handlerAfterUpdateCensorLib(spKey, oldDentryId, newDentryId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "handlerAfterUpdateCensorLib error", e);
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Reaches the singleton, whose filters are cleared and
                                    // reloaded from the library.
                                    CensorFilter.getInstance(AppFactory.instance().getApplicationContext())
                                                .refreshCensorLib();
                                }
                            }
                        });
            }

            @Override
            public void onNotifyFail(String taskId, Exception e) {
                Log.e(TAG, "download censor lib fail", e);
            }
        };
    }




    /**
     * 获取服务地址
     *
     * @param componentId
     * @param serverKey
     * @param isEnd
     * @return
     */
    public static String getServerUrl(String componentId, String serverKey, boolean isEnd) {
        // Returns null when either argument is empty, when no config manager or service bean
        // exists, or when the property is missing. When isEnd is false a trailing slash is added
        // if absent: "host/api" becomes "host/api/", while "host/api/" is returned unchanged.
        String serverUrl = null;
        if (!TextUtils.isEmpty(componentId) && !TextUtils.isEmpty(serverKey)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean(componentId);
                if (configBean != null) {
                    serverUrl = configBean.getProperty(serverKey, null);
                    if (!TextUtils.isEmpty(serverUrl)
                        && !serverUrl.endsWith("/")
                        && !isEnd) {
                        serverUrl = serverUrl + "/";
                    }
                }
            }
        }
        return serverUrl;
    }
}
