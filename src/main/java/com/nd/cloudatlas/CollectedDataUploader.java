/*
 * Uploads collected analytics data and fetches server-side settings on one background
 * HandlerThread, so network calls stay off the caller's thread. init must run first: it creates
 * the thread, its handler and the default network, and most entry points quietly do nothing until
 * then. Upload requests become handler messages that run sendData, which reads the stored data,
 * splits it into pages of at most PAGE_SIZE items and deletes each page from storage only after
 * the network accepts it. Interval mode keeps itself going by scheduling the next message each
 * time one is handled. Fetches for serve config, visual-tracking config and event bindings, and
 * snapshot sends, are posted to the same queue, so they run one at a time alongside uploads.
 */
package com.nd.cloudatlas;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.Error;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.SessionStatus;
import com.nd.cloudatlas.data.vtrack.BindingEvent;
import com.nd.cloudatlas.data.vtrack.VTrackConfig;
import com.nd.cloudatlas.debug.DebugHelper;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.network.INetwork;
import com.nd.cloudatlas.network.LegacyNetworkImpl;
import com.nd.cloudatlas.utils.AppInfoResolver;
import com.nd.cloudatlas.utils.ExceptionReporter;

import java.util.Iterator;
import java.util.List;

/**
 * 数据上传类
 */
public final class CollectedDataUploader {
    /**
     * Limit on the number of items in one request, counted across sessions, events, errors and
     * devices together.
     */
    private static final int PAGE_SIZE = 100;

    private static final int MSG_UPLOAD_RIGHT_NOW = 1;//立刻上传

    private static final int MSG_UPLOAD_BY_INTERVAL = 2;//间隔一定时间上传

    /**
     * Set once by init; guards against creating a second thread and gates the public entry points.
     */
    private static boolean sHasInit = false;

    /**
     * Handler on the upload thread's looper; every queued upload and fetch runs there in order.
     */
    private static UploadHandler sUploadHelper;

    private static UploadStrategy sCurrentUploadStrategy = UploadStrategy.UPLOAD_ON_START;

    /**
     * init replaces this with LegacyNetworkImpl, so a network given to setNetwork before init is
     * overwritten; set a custom one after init.
     */
    private static INetwork sNetwork;

    private CollectedDataUploader() {
    }

    /**
     * 初始化
     */
    public static void init() {
        // A repeated call returns here, so only one upload thread ever exists.
        if (sHasInit) {
            LogProxy.w("CollectedDataUploader has initialized before, don't init again");
            return;
        }
        // The thread is started before getLooper, which waits until the thread's looper is ready.
        HandlerThread uploadThread = new HandlerThread("ca_collected_data_uploader");
        uploadThread.start();
        sUploadHelper = new UploadHandler(uploadThread.getLooper());
        sNetwork = new LegacyNetworkImpl();
        sHasInit = true;
        LogProxy.d("CollectedDataUploader init success");
    }

    /**
     * 设置网络实现类
     */
    public static void setNetwork(INetwork network) {
        // Queued tasks read this field when they run, so a replacement also applies to work
        // already posted.
        sNetwork = network;
    }

    /**
     * 设置上传策略
     */
    public static void setUploadStrategy(UploadStrategy uploadStrategy) {
        if (uploadStrategy != null) {
            sCurrentUploadStrategy = uploadStrategy;
        }
    }

    /**
     * 在初始化完成后根据上传策略上传一次数据
     */
    public static void uploadByStrategyAfterInit(int uploadInterval) {
        LogProxy.d("初始化完成后根据上传策略上传一次数据,sCurrentUploadStrategy = " + sCurrentUploadStrategy + ", intervalMillis = " + uploadInterval + "ms");
        // An immediate upload is always queued; the repeating schedule is added only for
        // UPLOAD_BY_INTERVAL.
        uploadRightNow();
        if (sCurrentUploadStrategy == UploadStrategy.UPLOAD_BY_INTERVAL) {
            uploadByInterval(uploadInterval);
        }
    }

    /**
     * 按指定间隔上传
     */
    private static void uploadByInterval(int uploadInterval) {
        if (sHasInit) {
            // Removing the pending tick keeps a single interval chain; calling again restarts the
            // delay instead of doubling the rate.
            if (sUploadHelper.hasMessages(MSG_UPLOAD_BY_INTERVAL)) {
                sUploadHelper.removeMessages(MSG_UPLOAD_BY_INTERVAL);
            }
            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_BY_INTERVAL;
            // The interval travels in arg1 so handleMessage can schedule the next tick with the
            // same delay, e.g. 30000 gives a send every 30 s.
            msg.arg1 = uploadInterval;
            sUploadHelper.sendMessageDelayed(msg, uploadInterval);
        }
    }

    /**
     * 立即上传
     */
    public static void uploadRightNow() {
        if (sHasInit) {
            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_RIGHT_NOW;
            sUploadHelper.sendMessage(msg);
        }
    }

    /**
     * 从服务器请求配置
     */
    public static void requestServeConfig() {
        if (sHasInit) {
            // Runs on the upload thread; a null result leaves the stored config unchanged.
            sUploadHelper.post(new Runnable() {
                @Override
                public void run() {
                    ServeConfig serveConfig = sNetwork.getServeConfig();
                    if (serveConfig != null) {
                        CollectedDataPersister.setServeConfig(serveConfig);
                        CollectedDataPersister.persistServeConfig();
                    }
                }
            });
        }
    }

    /**
     * 发送数据
     */
    private static synchronized void sendData() {
        // Runs on the upload thread from handleMessage; the lock keeps two sends from paging the
        // same stored data at once.
        try {
            CollectedData dataToSend = CollectedDataPersister.queryCollectedData();
            if (dataToSend == null) {
                LogProxy.w("dataToSend == null，不上传数据");
                return;
            }
            int dataCount = dataToSend.size();
            if (dataCount <= 0) {
                LogProxy.w("dataToSend 数据为空，不上传数据");
                return;
            }
            LogProxy.d("要上传的数据条数为:" + dataCount);
            //小于一页数据直接发送
            if (dataCount < PAGE_SIZE) {
                // Under one page, everything goes in a single request.
                realSendCollectedData(dataToSend);
                return;
            }
            //大于等于一页数据，分页发送
            CollectedData subCollectedData = new CollectedData();
            // Counts the items in the current page. It carries over from one list to the next, so
            // one page can mix types. Example: 30 sessions, 150 events, 5 errors: the 30 sessions
            // are added whole; 70 events fill the page to 100 and it is sent; the other 80 events,
            // then the 5 errors, form a last page of 85.
            int dataPageSize = 0;
            //先把session发完
            if (dataToSend.getSessionList().size() >= PAGE_SIZE) {
                // Removing each item as it moves keeps dataToSend from holding items already
                // placed in a page.
                Iterator<SessionStatus> sessionIterator = dataToSend.getSessionList().listIterator();
                while (sessionIterator.hasNext()) {
                    SessionStatus sessionStatus = sessionIterator.next();
                    subCollectedData.getSessionList().add(sessionStatus);
                    sessionIterator.remove();
                    dataPageSize++;
                    if (dataPageSize >= PAGE_SIZE) {
                        // A full page is sent at once and a new empty page started; the count
                        // resets to 0.
                        realSendCollectedData(subCollectedData);
                        subCollectedData = new CollectedData();
                        dataPageSize = 0;
                    }
                }
            } else {
                // The whole list fits in the current page, so it moves in one step without
                // sending.
                dataPageSize = dataToSend.getSessionList().size();
                subCollectedData.getSessionList().addAll(dataToSend.getSessionList());
                dataToSend.getSessionList().clear();
            }

            //发送事件
            if (dataToSend.getEventList().size() + dataPageSize >= PAGE_SIZE) {
                // This list overflows the current page, so items are moved one by one and pages
                // flushed as they fill.
                Iterator<Event> eventIterator = dataToSend.getEventList().listIterator();
                while (eventIterator.hasNext()) {
                    Event event = eventIterator.next();
                    subCollectedData.getEventList().add(event);
                    eventIterator.remove();
                    dataPageSize++;
                    if (dataPageSize >= PAGE_SIZE) {
                        realSendCollectedData(subCollectedData);
                        subCollectedData = new CollectedData();
                        dataPageSize = 0;
                    }
                }
            } else {
                dataPageSize += dataToSend.getEventList().size();
                subCollectedData.getEventList().addAll(dataToSend.getEventList());
                dataToSend.getEventList().clear();
            }
            //发送错误
            if (dataToSend.getErrorList().size() + dataPageSize >= PAGE_SIZE) {
                // Same paging as for events, continuing the page count left over from the earlier
                // lists.
                Iterator<Error> errorIterator = dataToSend.getErrorList().listIterator();
                while (errorIterator.hasNext()) {
                    Error error = errorIterator.next();
                    subCollectedData.getErrorList().add(error);
                    errorIterator.remove();
                    dataPageSize++;
                    if (dataPageSize >= PAGE_SIZE) {
                        realSendCollectedData(subCollectedData);
                        subCollectedData = new CollectedData();
                        dataPageSize = 0;
                    }
                }
            } else {
                dataPageSize += dataToSend.getErrorList().size();
                subCollectedData.getErrorList().addAll(dataToSend.getErrorList());
                dataToSend.getErrorList().clear();
            }
            //发送设备信息
            if (dataToSend.getDeviceList().size() + dataPageSize >= PAGE_SIZE) {
                // Same paging for device records, the last list to be split.
                Iterator<DeviceInfo> deviceIterator = dataToSend.getDeviceList().listIterator();
                while (deviceIterator.hasNext()) {
                    DeviceInfo deviceInfo = deviceIterator.next();
                    subCollectedData.getDeviceList().add(deviceInfo);
                    deviceIterator.remove();
                    dataPageSize++;
                    if (dataPageSize >= PAGE_SIZE) {
                        realSendCollectedData(subCollectedData);
                        subCollectedData = new CollectedData();
                        dataPageSize = 0;
                    }
                }
            } else {
                dataPageSize += dataToSend.getDeviceList().size();
                subCollectedData.getDeviceList().addAll(dataToSend.getDeviceList());
                dataToSend.getDeviceList().clear();
            }
            // Sends the last partial page, if it holds anything.
            if (dataPageSize > 0) {
                realSendCollectedData(subCollectedData);
            }
        } catch (Exception e) {
            // An exception stops the paging: pages already accepted are deleted, while the rest
            // stay stored for a later upload.
            LogProxy.e("上传数据异常:" + e.getMessage(), e);
            ExceptionReporter.onSdkException(15);
            if (DebugHelper.isDebugMode()) {
                // In debug mode the exception is rethrown; otherwise it is only logged and
                // reported with code 15.
                throw e;
            }
        }
    }

    /**
     * 真正上传数据
     */
    private static void realSendCollectedData(@NonNull CollectedData data) {
        //先上传数据，再删除数据库中的数据，如果先删除数据，如果上传失败，则数据就丢失了
        boolean ret = sNetwork.sendCollectedData(data);
        // A rejected page is not deleted, and sendData still goes on to send the following pages.
        if (ret) {
            CollectedDataPersister.deleteCollectedData(data);
        }
    }

    /**
     * 发送视图快照给服务端
     *
     * @param snapshotData 视图快照数据
     */
    public static void sendSnapshot(final String snapshotData) {
        // Also checks the network and handler, since snapshot sending logs a reason for refusing
        // rather than failing silently.
        if (sHasInit && sNetwork != null && sUploadHelper != null) {
            if (CloudAtlasImpl.isVTrackConfigSwitchOpen()) {
                LogProxy.d("发送视图快照给服务端");
                sUploadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is only logged; a failed snapshot is not retried.
                        boolean ret = sNetwork.sendSnapshot(snapshotData);
                        if (ret) {
                            LogProxy.d("发送视图快照给服务端成功");
                        } else {
                            LogProxy.e("发送视图快照给服务端失败");
                        }
                    }
                });
            } else {
                LogProxy.w("可视化埋点配置开关关闭，无法发送视图快照给服务端");
            }
        } else {
            LogProxy.e("未初始化完成，无法发送视图快照给服务端");
        }
    }

    /**
     * 从服务端获取可视化埋点配置
     */
    public static void requestVTrackConfig() {
        if (sHasInit) {
            sUploadHelper.post(new Runnable() {
                @Override
                public void run() {
                    String vTrackConfigStr = sNetwork.getVTrackConfig();
                    // A null or empty response keeps the stored config and skips the binding
                    // fetch.
                    if (TextUtils.isEmpty(vTrackConfigStr)) {
                        LogProxy.w("获取服务端可视化埋点配置失败");
                        return;
                    }
                    VTrackConfig vTrackConfig = new VTrackConfig();
                    vTrackConfig.createFromJSONString(vTrackConfigStr);
                    CollectedDataPersister.setVTrackConfig(vTrackConfig);
                    CollectedDataPersister.persistVTrackConfig();
                    // Bindings are fetched only after the new config is saved; this call already
                    // runs on the upload thread, so it runs at once.
                    getEventBindings();
                }
            });
        }
    }

    /**
     * 从服务端获取绑定的事件列表
     */
    public static void getEventBindings() {
        if (sHasInit && sNetwork != null && sUploadHelper != null) {
            if (CloudAtlasImpl.vTrackIsEnabled()) {
                // On the upload thread already, the fetch runs inline rather than being queued
                // behind other work.
                if (sUploadHelper.getLooper().getThread() == Thread.currentThread()) {
                    realGetEventBindings();
                } else {
                    sUploadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            realGetEventBindings();
                        }
                    });
                }
            } else {
                LogProxy.w("可视化埋点功能关闭，无法从服务端获取事件绑定列表");
            }
        } else {
            LogProxy.e("未初始化完成，无法从服务端获取事件绑定列表");
        }
    }

    private static void realGetEventBindings() {
        String pkgName = AppInfoResolver.getPackageName();
        String versionName = AppInfoResolver.getVersionName();
        LogProxy.d("从服务端获取事件绑定列表,pkgName:" + pkgName + ",versionName:" + versionName);
        List<BindingEvent> bindingEvents = sNetwork.getEventBindings(pkgName, versionName);
        // A null result means failure and keeps the old bindings; an empty list clears them.
        if (bindingEvents == null) {
            LogProxy.w("从服务端获取事件绑定列表失败");
            return;
        }
        // Clearing before inserting replaces the stored set; the same list is then handed to the
        // in-memory tracker.
        CollectedDataPersister.clearBindingEvents();
        CollectedDataPersister.insertBindingEvents(bindingEvents);
        CloudAtlasImpl.vTrackSetBindingEvents(bindingEvents);
    }

    /**
     * 同步上传文件
     *
     * @return 文件在服务端的存储路径；未初始化或可视化埋点配置开关关闭时返回null
     */
    public static String uploadFileSync(String filePath) {
        // Blocks the calling thread for the network call; the handler is only checked, not used.
        // The result is null when the check fails or the switch is off.
        String pathOnServe = null;
        if (sHasInit && sNetwork != null && sUploadHelper != null) {
            if (CloudAtlasImpl.isVTrackConfigSwitchOpen()) {
                pathOnServe = sNetwork.uploadImage(filePath);
            } else {
                LogProxy.w("可视化埋点配置开关关闭，无法上传文件");
            }
        } else {
            LogProxy.e("未初始化完成，无法上传文件");
        }
        return pathOnServe;
    }

    private static class UploadHandler extends Handler {
        private UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_RIGHT_NOW:
                    sendData();
                    break;
                case MSG_UPLOAD_BY_INTERVAL:
                    // The next tick is scheduled before sending, so a failed or slow send does not
                    // stop the interval chain.
                    uploadByInterval(msg.arg1);
                    sendData();
                    break;
                default:
                    break;
            }
        }
    }
}
