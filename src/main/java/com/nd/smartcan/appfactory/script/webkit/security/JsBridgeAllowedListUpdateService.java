/*
 * Downloads the JS bridge allowed list from a server and saves it through
 * JsBridgeAllowedListStorage. A start intent carrying the download action triggers tryDownload,
 * which runs a DownloadTask on the AsyncTask thread pool unless one is already pending or running.
 * The task builds the request URL from a configured host and the app id, then collects the
 * non-empty strings of the response's white_list array. On completion it stores the set and calls
 * every registered listener. Bound clients reach the service through ServiceBinder to add or
 * remove listeners.
 */
package com.nd.smartcan.appfactory.script.webkit.security;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.service.ForegroundIntentService;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新白名单服务
 */
public class JsBridgeAllowedListUpdateService extends ForegroundIntentService {

    /**
     * The only action onHandleIntent acts on; intents with any other action are ignored.
     */
    private static final String ACTION_START_DOWNLOAD = "com.nd.smartcan.appfactory.script.webkit.security.action.start_download";

    /**
     * Listeners called by onPostExecute after each download ends, including downloads that found
     * no entries.
     */
    private List<AllowedListDownloadListener> mAllowedListDownloadListenerList = new ArrayList<>();
    /**
     * Last task started; tryDownload checks its status so that two downloads never run at once.
     */
    private DownloadTask mDownloadTask;

    /**
     * 启动下载服务
     *
     * @param context Context
     */
    public static void startDownload(Context context) {
        Intent i = new Intent(context, JsBridgeAllowedListUpdateService.class);
        i.setAction(ACTION_START_DOWNLOAD);
        context.startService(i);
    }

    public JsBridgeAllowedListUpdateService() {
        super(JsBridgeAllowedListUpdateService.class.getSimpleName());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            if (ACTION_START_DOWNLOAD.equals(intent.getAction())) {
                tryDownload();
            }
        }
    }

    public void addAllowedListDownloadListener(AllowedListDownloadListener l) {
        mAllowedListDownloadListenerList.add(l);
    }

    public void removeAllowedListDownloadListener(AllowedListDownloadListener l) {
        mAllowedListDownloadListenerList.remove(l);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new ServiceBinder, whose getService hands clients this instance so they
        // can register listeners.
        return new ServiceBinder();
    }

    /**
     * A new task starts only when there is none yet or the last one has finished; a call made
     * while one is pending or running is dropped rather than queued.
     */
    public void tryDownload() {
        if (mDownloadTask == null ||
                (mDownloadTask.getStatus() != AsyncTask.Status.RUNNING &&
                        mDownloadTask.getStatus() != AsyncTask.Status.PENDING)) {
            mDownloadTask = new DownloadTask();
            mDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    //下载白名单任务
    private class DownloadTask extends AsyncTask<Void, Void, Set<String>> {

        private DownloadTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Set<String> doInBackground(Void... voids) {
            // Starts empty and stays empty on every handled failure, so onPostExecute always
            // receives a set, never null.
            Set<String> result = new ArraySet<>();
            //根据 serviceId 获取服务配置的 JsBridgeAllowedList 字段
            String remoteAllowedListServerHost = AppFactory.instance()
                    .getConfigManager()
                    .getServiceBean("com.nd.sdp.app.factory.build.js-build-tool")
                    .getProperty("JsBridgeAllowedList", "");

            // Without a configured host no request is made and an empty set is returned.
            if (TextUtils.isEmpty(remoteAllowedListServerHost)) {
                Logger.e(JsBridgeAllowedListUpdateService.class, "没有配置下载地址，检查轻应用框架");
            } else {
                String appId = (String) AppFactory.instance().getConfigMap().get("appid");
                // For host H and app id A this gives H/v0.1/url/whitelist/all/A.
                String remoteAllowedListServerUrl = String.format("%s/v0.1/url/whitelist/all/%s", remoteAllowedListServerHost, appId);
                //请求远程白名单服务
                ClientResource cr = new ClientResource(remoteAllowedListServerUrl);
                Map<String, Object> map = new HashMap<>();
                map.put("_maf_no_authorization", true);
                cr.setOptions(map);
                try {
                    String responseString = cr.get();
                    //解析请求结果
                    JSONArray jsonArray = new JSONObject(responseString).optJSONArray("white_list");
                    // A missing or non-array white_list field leaves the result empty; empty
                    // strings inside the array are skipped.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String item = jsonArray.optString(i, "");
                            if (!TextUtils.isEmpty(item)) {
                                result.add(item);
                            }
                        }
                    }

                } catch (ResourceException e) {
                    // Request and parse failures are only logged; both are raised before any entry
                    // is added, so the empty result is still returned.
                    Logger.e(JsBridgeAllowedListUpdateService.class, "服务请求失败，检查网络是否正常");
                } catch (JSONException e) {
                    Logger.e(JsBridgeAllowedListUpdateService.class, "数据解析失败，检查白名单服务是否正常");
                }
            }
            return result;
        }

        /**
         * Runs on the main thread after doInBackground. The set is written even when empty,
         * replacing whatever list was stored before, and then each listener is told the download
         * ended.
         */
        @Override
        protected void onPostExecute(Set<String> data) {
            // 获取数据，写入数据文件
            JsBridgeAllowedListStorage.applyData(JsBridgeAllowedListUpdateService.this, data);
            // 通知数据更新
            for (AllowedListDownloadListener l : mAllowedListDownloadListenerList) {
                l.onFinish();
            }
        }
    }

    /**
     * Completion callback that carries no data; the downloaded set is read back through
     * JsBridgeAllowedListStorage.getData.
     */
    public interface AllowedListDownloadListener {
        void onFinish();
    }

    public class ServiceBinder extends Binder {
        public ServiceBinder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public JsBridgeAllowedListUpdateService getService() {
            return JsBridgeAllowedListUpdateService.this;
        }
    }
}
