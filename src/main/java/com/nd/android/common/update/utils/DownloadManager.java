/*
 * Downloads an app update through a separate download service and reports progress and status to
 * every observer that DownloadObsManager returns. A caller, or a UI broadcast handled by
 * UIBroadcastReceiver, calls download(), which runs a network check on the update executor and
 * posts the result to DownloadHandler. When the network is usable, executeDownload() stops the
 * previous task, registers a receiver whose action is the task id, and then starts the service.
 * Status broadcasts from the service go to the handleDownload* methods, and failures may remove
 * the task and restart it. The singleton keeps the current URL and local path in shared fields,
 * which give the task id for cancel and remove, and destroy() clears these fields.
 */
package com.nd.android.common.update.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.GrayVersionInfo;
import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.interceptor.ChainState;
import com.nd.android.common.update.interfaces.ICheckNetwork;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.exception.ExcLevel;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.frame.downservice.CommonDownService;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant;
import com.nd.smartcan.frame.downservice.CommonDownServiceUtils;

import java.io.File;
import java.io.Serializable;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

public class DownloadManager {

    public static final String TAG = DownloadManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in instance() never gives another thread a
     * reference to a partly constructed object.
     */
    private static volatile DownloadManager mInstance = null;

    /**
     * 当前下载地址
     */
    private String mURL = "";

    /**
     * Receives status broadcasts for the current task only. It is registered with
     * Context.registerReceiver, not the local manager, and replaced on each executeDownload().
     */
    private BroadcastReceiver mReceiver;

    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Listens on the local broadcast manager for UI retry and force-update events. It is created
     * at most once per manager instance.
     */
    private UIBroadcastReceiver mUIReceiver;

    private DownloadManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from building two managers.
     */
    public static DownloadManager instance() {

        if (null == mInstance) {
            synchronized (DownloadManager.class) {
                if (null == mInstance) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Repeated calls only refresh mLocalBroadcastManager; the receiver is not registered again
     * while mUIReceiver is non-null. This must run before any UI event, because downloadHandler is
     * created only in the receiver.
     */
    public void rigisterUIEventBroadCast(Context context) {

        Logger.d(TAG, "注册广播接收器 ， 接收UI发送来的下载事件 ， rigisterUIEventBroadCast");
        mLocalBroadcastManager = LocalBroadcastManager
                .getInstance(context);

        IntentFilter filter = new IntentFilter(
                "com.nd.android.common.update.intent.action.ACTION_FORCE_UPDATE");
        if (mUIReceiver == null) {
            mUIReceiver = new UIBroadcastReceiver();
            mLocalBroadcastManager
                    .registerReceiver(mUIReceiver, filter);
        }
    }

    /**
     * Unregisters the service receiver before the UI receiver, then drops queued network-check
     * results so a check that finished earlier cannot start a download. Nulling mInstance makes
     * the next instance() call build a fresh manager.
     */
    public void destroy(Context context) {
        unregisterReceiver(context);
        if (null != mLocalBroadcastManager) {
            if (null != mUIReceiver) {
                mLocalBroadcastManager.unregisterReceiver(mUIReceiver);
            }
        }
        if (null != downloadHandler) {
            // A check still running on the executor reads downloadHandler when it finishes, sees
            // null and posts nothing.
            downloadHandler.removeMessages(MSG_NETWORK_CHECKED);
            downloadHandler = null;
        }
        if (null != mURL) {
            mURL = null;
        }
        if (null != mLocalFilePath) {
            mLocalFilePath = null;
        }
        if (mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * Created lazily in UIBroadcastReceiver.onReceive with the no-argument Handler constructor, so
     * it is bound to the looper of the thread that delivers local broadcasts. While it is null,
     * download() checks the network but drops the result.
     */
    private DownloadHandler downloadHandler;

    /**
     * Message code only used between download() and DownloadHandler; any value distinct from other
     * codes on this handler works.
     */
    private static final int MSG_NETWORK_CHECKED = 10424;

    /**
     * Empty arguments are only logged here; DownloadHandler rejects them later and reports
     * DOWNLOAD_FAILED. A GrayVersionInfo chooses its own network-check key, and any other version
     * info uses "defaultCheckNetwork". If no checker is registered for the key, nothing is started
     * and no observer is told.
     */
    public void download(final Context context, final IVersionInfo mVersionInfo, final String url,
            final String localFilePath) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localFilePath)) {
            Logger.e(TAG, "url or localFile is empty");
        }
        String checkNetWorkKey = "defaultCheckNetwork";
        if (mVersionInfo != null && mVersionInfo instanceof GrayVersionInfo) {
            checkNetWorkKey = ((GrayVersionInfo) mVersionInfo).getCheckNetworkKey();
        }

        final ICheckNetwork icheckNetwork = AppUpdate.instance().getCheckNetwork(checkNetWorkKey);
        if (icheckNetwork != null) {
            // The check runs off the calling thread because checkNetwork() returns a blocking
            // result. The outcome returns through the handler, so executeDownload() runs on the
            // handler's looper.
            AppUpdate.instance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    boolean state = icheckNetwork.checkNetwork();
                    if (null != downloadHandler) {
                        Message msg = downloadHandler.obtainMessage();
                        msg.what = MSG_NETWORK_CHECKED;
                        // The Context travels in msg.obj because a Bundle holds only parcelable or
                        // serializable values. The version info is put in as Serializable.
                        msg.obj = context;
                        Bundle bundle = new Bundle();
                        bundle.putString(RETRYMSG_URL, url);
                        bundle.putString(RETRYMSG_LoclalPath, localFilePath);
                        bundle.putBoolean(RETRYMSG_NETSTATE, state);
                        bundle.putSerializable(RETRYMSG_VERSIONINFO, mVersionInfo);
                        msg.setData(bundle);
                        downloadHandler.sendMessage(msg);
                    }
                }
            });
        } else {
            Logger.w(TAG, "检查网络是否可用失败！");
        }
    }

    /**
     * A null version info is refused here as well, since the failure handler later calls
     * isForceUpdate() and getDownloadUrl() on it.
     */
    private void executeDownload(Context context, IVersionInfo mVersionInfo, String url,
            String localFilePath) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localFilePath) || null == mVersionInfo) {
            Logger.w(TAG, "url or localFile is empty");
        } else {
            // This must run before the fields are overwritten: it stops the previously tracked
            // task by its old URL and path, so only one update task stays active.
            cancelDownload(context, mURL, mLocalFilePath);

            mURL = url;
            mLocalFilePath = localFilePath;

            // The old receiver is dropped and a new one registered after the fields change,
            // because the filter action is the task id built from the new URL and path.
            unregisterReceiver(context);
            registerDefaultDownload(context, mVersionInfo);

            // The service is started only after the receiver is registered, so early broadcasts
            // such as DOWNLOAD_BEGIN are not lost.
            startDownloadService(context);
        }
    }

    /**
     * 当前下载本地地址
     */
    private String mLocalFilePath = "";

    /**
     * 开启下载服务
     *
     * @param context
     */
    private void startDownloadService(Context context) {

        Intent intent = new Intent(context, CommonDownService.class);
        intent.putExtra("key_remote_down_url", mURL);
        intent.putExtra("key_remote_down_file_path", mLocalFilePath);
        // The task id comes from the same URL and path pair that cancelDownload, removeDownload
        // and the receiver filter use; if any of them used a different pair, the service and the
        // receiver would not match.
        intent.putExtra("key_down_order_task_id", CommonDownServiceUtils
                .generateTaskId(mURL, mLocalFilePath));
        intent.putExtra("key_is_down_in_not_wifi", false);
        intent.putExtra("key_down_order_code",
                "value_order_code_status_create");
        intent.putExtra("key_broadcast_time", mDownloadSpaceTick);

        context.startService(intent);
    }

    /**
     * 取消下载服务，不删除文件
     *
     * @param context
     * @param url
     * @param localPath
     */
    private void cancelDownload(Context context, String url, String localPath) {

        // With a null context the stop order is silently skipped and the service task keeps
        // running.
        if (null != context) {
            Intent intent = new Intent(context, CommonDownService.class);
            intent.putExtra("key_down_order_task_id",
                    CommonDownServiceUtils.generateTaskId(url, localPath));
            intent.putExtra("key_down_order_code",
                    "value_order_code_status_stop");
            context.startService(intent);
        }
    }

    /**
     * 取消下载服务，删除文件
     *
     * @param context
     * @param url
     * @param localPath
     */
    private void removeDownload(Context context, String url, String localPath) {

        // Differs from cancelDownload only in the order code, "value_order_code_status_remove",
        // which the method comment describes as also deleting the file.
        if (null != context) {
            Logger.d(TAG, "removeDownload");
            Intent intent = new Intent(context, CommonDownService.class);
            intent.putExtra("key_down_order_task_id",
                    CommonDownServiceUtils.generateTaskId(url, localPath));
            intent.putExtra("key_down_order_code",
                    "value_order_code_status_remove");
            context.startService(intent);
        }
    }

    /**
     * 取消下载服务，不删除文件
     *
     * @param context
     */
    public void cancelDownload(Context context) {

        // Acts on whatever task the fields currently name. The fields are not cleared, so a later
        // removeDownload or retry still targets the same task.
        cancelDownload(context, mURL, mLocalFilePath);
    }

    /**
     * 取消下载服务，并删除文件
     *
     * @param context
     */
    public void removeDownload(Context context) {

        // Deletes the current task's file but keeps mURL and mLocalFilePath, so the UI receiver's
        // "else" branch would resume the same pair.
        removeDownload(context, mURL, mLocalFilePath);
    }

    private void unregisterReceiver(Context context) {

        // mReceiver is nulled after unregistering, so a second call, for example from
        // handleDownloadFinish and then destroy, does nothing.
        if (null != mReceiver && null != context) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void registerDefaultDownload(final Context context,
            final IVersionInfo mVersionInfo) {
        IntentFilter filter = new IntentFilter();
        // The filter action is the task id at registration time.
        filter.addAction(CommonDownServiceUtils.generateTaskId(mURL,
                mLocalFilePath));

        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context con, Intent intent) {
                // onReceive compares the action again with the id built from the current fields.
                // If another download has replaced mURL or mLocalFilePath, the broadcast is logged
                // as invalid and ignored.
                if (intent != null
                        && intent.getAction() != null
                        && intent.getAction().equals(
                        CommonDownServiceUtils.generateTaskId(mURL,
                                mLocalFilePath))) {
                    CommonDownServiceConstant.DOWNLOAD_STATUS downloadStatus =
                            (CommonDownServiceConstant.DOWNLOAD_STATUS) intent
                                    .getSerializableExtra("broadcast_download_status");

                    // A broadcast without a status extra is dropped without notice.
                    if (downloadStatus != null) {
                        switch (downloadStatus) {
                            case DOWNLOAD_BEGIN:
                                handleDownloadBegin(intent);
                                break;

                            case DOWNLOAD_ING:
                                handleDownloading(intent);
                                break;

                            case DOWNLOAD_FAILED:

                                // A DuplicateTaskException means the service already runs this
                                // task. It leaves DownloadEntityMgr and the observers untouched,
                                // so no second failure notification is produced.
                                Serializable excepitonSer = intent
                                        .getSerializableExtra("broadcast_bool_exception_msg");
                                if (excepitonSer != null
                                        && excepitonSer instanceof DuplicateTaskException) {
                                    Logger.w(TAG,
                                            "任务重复，不用理会，以免普通升级一直重新生成通知！");
                                } else {

                                    // Every other failure clears all DownloadEntityMgr entries
                                    // before the retry or failure logic runs.
                                    DownloadEntityMgr.instance().removeAll();

                                    handleDownloadFail(intent, context, mVersionInfo);
                                }
                                break;

                            case DOWNLOAD_FINISH:
                                handleDownloadFinish(intent, context);
                                break;

                            case DOWNLOAD_PAUSE:
                            case DOWNLOAD_STOP:
                                handleDownloadPause(intent, context);
                                break;
                            // These statuses produce no observer event.
                            case DOWNLOAD_CREATED:
                            case DOWNLOAD_PREPARE:
                            case DOWNLOAD_CANCEL:
                                break;
                        }
                    }
                } else {
                    Logger.w(TAG, "invalid broadcast");
                }
            }
        };

        if (context != null) {
            context.registerReceiver(mReceiver, filter);
        } else {
            Logger.e(TAG, "registerDefaultDownload :  context is null");
        }
    }

    /**
     * 开始下载时的处理
     *
     * @param intent
     */
    private void handleDownloadBegin(Intent intent) {

        if (intent == null) {
            Logger.i(TAG, "handleDownloadBegin error, intent or mProgressBar is null ");
        } else {
            String remoteUrl = intent.getStringExtra("broadcast_string_key_remote_url");
            Map<String, Object> ext = new HashMap<String, Object>();
            ext.put(RETRYMSG_URL, remoteUrl);
            // Observers may see DOWNLOAD_BEGIN twice per start: once from DownloadHandler after
            // the network check and once here from the service.
            notifyObsStatus(ChainState.DownStatus.DOWNLOAD_BEGIN, ext);
        }
    }

    /**
     * 下载进度处理
     *
     * @param intent
     */
    private void handleDownloading(Intent intent) {

        if (intent != null) {
            // If the service omits the extras, progress is 0 of 100. The percentage is computed in
            // long before narrowing; for example 512000 of 2048000 gives 51200000 / 2048000 = 25.
            long progress = intent.getLongExtra("broadcast_long_progress", 0);
            long total = intent.getLongExtra("broadcast_long_total", 100);
            String remoteUrl = intent.getStringExtra("broadcast_string_key_remote_url");
            // A progress above total is reported to the exception service but still forwarded, so
            // observers can receive values over 100 (150 of 100 gives 150).
            if (progress > total) {
                Map<String, Object> ext = new HashMap<String, Object>();
                ext.put("module", "sdp-common-update");
                ext.put(RETRYMSG_URL, remoteUrl);
                ext.put(RETRYMSG_LoclalPath, mLocalFilePath);
                ExceptionUtils.uploadException("maincomponentgradle", 1012,
                        new Exception(), ExcLevel.ERROR, null, ext);
            }
            // Progress for a URL other than the tracked one becomes DOWNLOAD_FAILED instead of a
            // progress update. TextUtils.equals treats two nulls as equal.
            if (!TextUtils.equals(remoteUrl, mURL)) {
                Map<String, Object> ext = new HashMap<String, Object>();
                ext.put(RETRYMSG_URL, remoteUrl);
                notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FAILED, ext);
                Logger.e(TAG, "remmoteUrl is not equal to mUrl");
                ExceptionUtils.uploadException("maincomponentgradle", 1012,
                        new Exception("remmoteUrl is not equal to mUrl"), ExcLevel.ERROR, null, ext);
            } else {
                notifyObsProgress((int) (progress * 100 / total));
            }
        } else {
            Logger.i(TAG, "handleDownloading error, intent is null ");
        }
    }

    /**
     * 下载失败的处理
     *
     * @param intent
     * @param mVersionInfo
     */
    private void handleDownloadFail(Intent intent, final Context context, final IVersionInfo
            mVersionInfo) {

        if (intent == null) {
            Logger.i(TAG, "handleDownloadFail error, intent is null ");
        } else {
            String remoteUrl = intent.getStringExtra("broadcast_string_key_remote_url");
            Map<String, Object> ext = new HashMap<String, Object>();
            ext.put(RETRYMSG_URL, remoteUrl);

            Serializable excepitonSer = intent
                    .getSerializableExtra("broadcast_bool_exception_msg");
            // The retry strategy depends on the exception type the service attached. A failure
            // without an exception object goes to the connectivity check in the outer else.
            if (excepitonSer != null && excepitonSer instanceof Exception) {
                Logger.w(TAG, "这个异常是 " + excepitonSer);

                // Socket and SSL errors wait one second on the thread that runs onReceive,
                // normally the main thread for a receiver registered without a handler, and then
                // check connectivity.
                if (excepitonSer instanceof SocketException
                        || excepitonSer instanceof SSLException) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    if (ToolsUtil.isWifiConnected(context)) {
                        Logger.d(TAG, "wifi 网络下 ， 重新下载");
                        // On Wi-Fi the partial download is removed and the whole flow restarts
                        // through download(), including a new network check. This needs
                        // downloadHandler to exist.
                        removeDownload(context, mURL, mLocalFilePath);
                        download(context, mVersionInfo, mURL, mLocalFilePath);
                    } else if (ToolsUtil.isNetworkConnected(context)) {
                        Logger.d(TAG, "有网络，非wifi，提示下载");
                        // On a non-Wi-Fi connection the task is removed and observers get
                        // DOWNLOAD_PAUSE with a tip text in "DownloadFailedResult". Nothing
                        // restarts until a UI retry event arrives.
                        removeDownload(context, mURL, mLocalFilePath);
                        ext.put(
                                "DownloadFailedResult",
                                context.getString(R.string.common_update_not_wifi_download_tip));
                        notifyObsStatus(ChainState.DownStatus.DOWNLOAD_PAUSE, ext);
                    } else {
                        Logger.i(TAG, "此时网络已断开， 设置状态为失败");
                        notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FAILED, ext);
                        // Only a forced update also stops the service task. For other updates the
                        // task is left to the service.
                        if (mVersionInfo.isForceUpdate()) {
                            cancelDownload(context, mURL, mLocalFilePath);
                        }
                        ExceptionUtils.uploadException("maincomponentgradle", 1012,
                                new Exception("网络断开，下载失败"), ExcLevel.ERROR, null, ext);
                    }
                } else if (excepitonSer instanceof UnknownHostException) {
                    // Unlike the socket case, this waits without blocking by posting to a
                    // main-looper Handler. The runnable reads mURL and mLocalFilePath when it
                    // runs, so it acts on whatever task is current one second later.
                    Logger.d(TAG, "这里延时重新发起下载请求");
                    Handler handler = new Handler(context.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeDownload(context, mURL, mLocalFilePath);
                            download(context, mVersionInfo, mURL, mLocalFilePath);
                        }
                    }, 1000);
                } else {
                    // Any other exception restarts with the full package: getDownloadUrl() and the
                    // path from getLocalFilePath(..., false). This holds even when the failed task
                    // was already the full package.
                    Logger.d(TAG, "这里下载全量包");
                    // 失败后改为下载全量包
                    download(context, mVersionInfo, mVersionInfo.getDownloadUrl(),
                            ToolsUtil.getLocalFilePath(context, mVersionInfo, false));
                }

            } else {
                if (!ToolsUtil.isNetworkConnected(context)) {
                    Logger.i(TAG, "此时网络已断开， 设置状态为失败");
                    notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FAILED, ext);
                    if (mVersionInfo.isForceUpdate()) {
                        cancelDownload(context, mURL, mLocalFilePath);
                    }
                    ExceptionUtils.uploadException("maincomponentgradle", 1012,
                            new Exception("网络断开，下载失败"), ExcLevel.ERROR, null, ext);
                } else {
                    Logger.w(TAG, "下载失败 ");

                    notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FAILED, ext);
                    ExceptionUtils.uploadException("maincomponentgradle", 1012,
                            new Exception("下载失败,原因这里不能明确告知，可能需要结合其他日志信息查看 "), ExcLevel.ERROR, null, ext);

                    // On a failure whose cause is not known while the network is up, the task is
                    // stopped and the receiver dropped, so later broadcasts for it are ignored.
                    // The fields stay set for a retry.
                    cancelDownload(context, mURL, mLocalFilePath);
                    unregisterReceiver(context);
                }
            }
        }
    }

    /**
     * 文件暂停（停止）情况的处理
     *
     * @param intent
     * @param context
     */
    private void handleDownloadPause(Intent intent, Context context) {

        // The context is only null-checked here; a pause or stop is passed to observers as
        // DOWNLOAD_PAUSE.
        if (intent == null || context == null) {
            Logger.w(TAG, "handleDownloadFinish error, intent is null ");
        } else {
            String remoteUrl = intent.getStringExtra("broadcast_string_key_remote_url");
            Map<String, Object> ext = new HashMap<String, Object>();
            ext.put(RETRYMSG_URL, remoteUrl);
            notifyObsStatus(ChainState.DownStatus.DOWNLOAD_PAUSE, ext);
        }
    }

    /**
     * 下载完成的处理
     *
     * @param intent
     */
    private void handleDownloadFinish(Intent intent, Context context) {

        if (intent == null || context == null) {
            Logger.w(TAG, "handleDownloadFinish error, intent is null ");
        } else {
            String remoteUrl = intent.getStringExtra("broadcast_string_key_remote_url");
            String localPath = intent.getStringExtra("broadcast_string_local_path");
            Map<String, Object> ext = new HashMap<String, Object>();
            ext.put(RETRYMSG_URL, remoteUrl);
            // If the broadcast has no local path, new File(null) throws NullPointerException,
            // which is caught and logged, and the download is then still reported as finished.
            try {
                File file = new File(localPath);
                if (!file.exists()) {
                    Logger.w(TAG, "download finished , but failed , local file isn't exist");
                    notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FAILED, ext);
                    ExceptionUtils.uploadException("maincomponentgradle", 1012,
                            new Exception("download finished , but failed , local file isn't exist"), ExcLevel.ERROR,
                            null, ext);
                    return;
                }
            } catch (Exception e) {
                Logger.w(TAG, "check file exist error " + e.getMessage());
            }
            // 100 is sent before DOWNLOAD_FINISH so observers show a full bar first. The receiver
            // is dropped, but the fields keep naming the finished task.
            notifyObsProgress(100);

            notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FINISH, ext);
            unregisterReceiver(context);
        }
    }

    /**
     * 广播监听UI发送的事件 ， 如重试 ，强制升级
     */
    class UIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the force-update action is handled, and it requires a version info extra.
            // Without one, even the handler is not created.
            if (context != null && intent != null
                    && !TextUtils.isEmpty(intent.getAction())
                    && TextUtils.equals(intent.getAction(),
                    "com.nd.android.common.update.intent.action.ACTION_FORCE_UPDATE")) {

                String event = intent.getStringExtra("ui_click_event");
                IVersionInfo versionInfo = (IVersionInfo) intent
                        .getSerializableExtra(".EXTRA_VERSION_INFO");
                if (versionInfo != null) {
                    if (null == downloadHandler) {
                        downloadHandler = new DownloadHandler();
                    }
                    // "retryDownload" always restarts with the full package. With no tracked task,
                    // which includes after destroy() when both fields are null, the patch URL and
                    // patch path are preferred and the full package is used when the patch URL is
                    // empty. Otherwise the current pair is downloaded again.
                    if (TextUtils.equals(event,
                            "retryDownload")) {
                        String url = versionInfo.getDownloadUrl();
                        String localFilePath = ToolsUtil.getLocalFilePath(context,
                                versionInfo, false);
                        download(context, versionInfo, url, localFilePath);
                    } else if (TextUtils.isEmpty(mURL)
                            && TextUtils.isEmpty(mLocalFilePath)) {
                        String url = versionInfo.getPatchDownloadUrl();
                        String localFilePath = null;
                        if (TextUtils.isEmpty(url)) {
                            url = versionInfo.getDownloadUrl();
                            localFilePath = ToolsUtil.getLocalFilePath(context,
                                    versionInfo, false);
                        } else {
                            localFilePath = ToolsUtil.getLocalFilePath(context,
                                    versionInfo, true);
                        }
                        download(context, versionInfo, url, localFilePath);
                    }
                    else {
                        download(context, versionInfo, mURL, mLocalFilePath);
                    }


                }
            }

        }
    }

    private class DownloadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {


            // After destroy() this only logs; the message is still processed below.
            if (null == mInstance) {
                Logger.w(TAG, "DownloadManager destroyed , exit");
            }
            if (null != msg && msg.what == MSG_NETWORK_CHECKED && msg.getData() != null) {
                String url = msg.getData().getString(
                        RETRYMSG_URL);
                String localFilePath = msg.getData().getString(
                        RETRYMSG_LoclalPath);
                boolean state = msg.getData().getBoolean(RETRYMSG_NETSTATE);
                IVersionInfo versionInfo = (IVersionInfo) msg
                        .getData()
                        .getSerializable(
                                RETRYMSG_VERSIONINFO);
                Context context = null;
                if (msg.obj instanceof Context) {
                    context = (Context) msg.obj;
                }
                Map<String, Object> ext = new HashMap<String, Object>();
                ext.put(RETRYMSG_URL, url);
                // Missing data becomes DOWNLOAD_FAILED, so observers always get an outcome for a
                // message that reaches this point.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localFilePath) ||
                        context == null || versionInfo == null) {
                    LogHandler.e(TAG, "url 或 localFilePath is null ");
                    notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FAILED, ext);
                    ExceptionUtils.uploadException("maincomponentgradle", 1012,
                            new Exception("url 或 localFilePath is null "), ExcLevel.ERROR, null, ext);
                    return;
                }
                // The state is the value checkNetwork() returned on the executor. Observers get
                // DOWNLOAD_BEGIN before executeDownload() cancels the old task and starts the new
                // one.
                if (state) {
                    Logger.i(TAG, "NETWORK_CHECKED 网络可用");
                    notifyObsStatus(ChainState.DownStatus.DOWNLOAD_BEGIN, ext);
                    executeDownload(context, versionInfo,
                            url, localFilePath);
                } else {
                    Logger.w(TAG, "NETWORK_CHECKED 网络不可用");
                    // The failure reason is passed to observers under "DownloadFailedResult", the
                    // same key the non-Wi-Fi pause branch uses for its tip.
                    ext.put("DownloadFailedResult",
                            context.getString(R.string.common_update_network_unavailable));
                    notifyObsStatus(ChainState.DownStatus.DOWNLOAD_FAILED, ext);
                    ExceptionUtils.uploadException("maincomponentgradle", 1012,
                            new Exception("NETWORK_CHECKED 网络不可用"), ExcLevel.ERROR, null, ext);
                }
            }

        }
    }

    /**
     * Bundle key for the local path in the network-check message; it has the same value as the
     * public MSG_LocalPath.
     */
    private static final String RETRYMSG_LoclalPath = "localFilePath";

    private static final String RETRYMSG_VERSIONINFO = "versionInfo";

    private static final String RETRYMSG_NETSTATE = "netstate";

    /**
     * Public because observers read the remote URL from the ext map under this key.
     */
    public static final String RETRYMSG_URL = "remoteUrl";

    public static final String MSG_LocalPath = "localFilePath";

    /**
     * Runs on the calling thread, the receiver's thread for service broadcasts, and calls each
     * observer in list order. A null or empty list is skipped.
     */
    private void notifyObsProgress(int progress) {

        List<IDownProgressObserver> mObsList = DownloadObsManager.getInstance()
                .getAllObservers();
        if (null != mObsList && !mObsList.isEmpty()) {
            for (IDownProgressObserver mIdownprogressobserver : mObsList) {
                mIdownprogressobserver.updateProgress(progress);
            }
        }
    }

    /**
     * Public so other update code can send status events through the same observer list. The same
     * ext map instance is passed to every observer.
     */
    public void notifyObsStatus(ChainState.DownStatus status, Map<String, Object> ext) {

        List<IDownProgressObserver> mObsList = DownloadObsManager.getInstance()
                .getAllObservers();
        if (null != mObsList && !mObsList.isEmpty()) {
            for (IDownProgressObserver mIdownprogressobserver : mObsList) {
                mIdownprogressobserver.updateDownloadStatus(status, ext);
            }
        }
    }

    /**
     * Sent as the key_broadcast_time extra with each start order; its meaning is defined by the
     * download service.
     */
    public static final long mDownloadSpaceTick = 1000;
}
