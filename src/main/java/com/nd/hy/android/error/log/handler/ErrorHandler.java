/*
 * Adds device state to error reports, stores them locally through ActiveAndroid and posts them as
 * JSON to the configured upload URL. Every public method returns at once when ErrorLog has no
 * config. init must run before handlerError, manualUpload or uploadError, because those use the
 * CommonMessage it creates. start and stop run the battery, network and optional GPS monitors that
 * getDeviceStateMessage reads. handlerError saves a report and, if the upload strategy allows it,
 * calls uploadError, which posts every saved report, deletes each accepted one and records the
 * time that the strategy checks.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.hy.android.error.log.model.DeviceMessage;
import com.nd.hy.android.error.log.model.DeviceStateMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.model.UploadTime;
import com.nd.hy.android.error.log.monitor.BatteryMonitor;
import com.nd.hy.android.error.log.monitor.GpsMonitor;
import com.nd.hy.android.error.log.monitor.NetMonitor;
import com.nd.hy.android.error.log.util.CpuUtil;
import com.nd.hy.android.error.log.util.HttpUtil;
import com.nd.hy.android.error.log.util.JsonUtils;
import com.nd.hy.android.error.log.util.MemoryUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *
 * 针对错误的不同处理方法
 */

public class ErrorHandler {

    private static final String TAG = "ErrorHandler";
    /**
     * Set only in init; it adds user info to reports and builds the device and app messages, so
     * calls that use it need init first.
     */
    private CommonMessage       commonMessage;
    /**
     * Both monitors are created here, so init, start and stop can use them without a null check.
     */
    private NetMonitor          netMonitor;
    private BatteryMonitor      batteryMonitor;

    public ErrorHandler() {
        netMonitor = new NetMonitor();
        batteryMonitor = new BatteryMonitor();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Activity context) {
        if (ErrorLog.getInstance().getErrorLogConfig() == null) {
            return;
        }
        // The network monitor is set up here, but the battery monitor is only started in start.
        netMonitor.init(context);
        if (ErrorLog.getInstance().getErrorLogConfig().isGpsEnable()) {
            GpsMonitor.getInstance().init(context);
        }
        // Created after the monitors so that a missing config leaves commonMessage null and the
        // other methods return before they use it.
        commonMessage = new CommonMessage();
    }

    /**
     * 开始记录
     *
     * @param context
     */
    public void start(Context context) {
        if (ErrorLog.getInstance().getErrorLogConfig() == null) {
            return;
        }
        batteryMonitor.startMonitor(context);
        netMonitor.startMonitor(context);
        if (ErrorLog.getInstance().getErrorLogConfig().isGpsEnable()) {
            GpsMonitor.getInstance().startMonitor();
        }
    }

    /**
     * 捕获异常
     *
     * @param context
     * @param errorMessage
     */
    public void handlerError(final Activity context, UploadErrorMessage errorMessage) {
        Log.d(TAG, "handler error");
        if (ErrorLog.getInstance().getErrorLogConfig() == null) {
            return;
        }
        // Both stages run on io threads; the report is saved before the strategy check, so the new
        // report is among the stored ones that uploadError then reads.
        Observable.just(errorMessage)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<UploadErrorMessage>() {
                    @Override
                    public void call(UploadErrorMessage errorMessage) {
                        // User id and name come from the config at the time the error is handled,
                        // not at upload time.
                        commonMessage.addUserInfo(errorMessage.errorMessage,
                                ErrorLog.getInstance().getErrorLogConfig().getUserId(),
                                ErrorLog.getInstance().getErrorLogConfig().getUserName());
                        // Only device state is captured here; deviceMessage and appMessage are
                        // left unset and uploadError attaches the current ones to each stored
                        // report before it posts it.
                        errorMessage.deviceStateMessage = getDeviceStateMessage(context);
                        errorMessage.save();
                        Log.d(TAG, "set device state message");
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Action1<UploadErrorMessage>() {
                    @Override
                    public void call(UploadErrorMessage uploadErrorMessage) {
                        // 上报
                        if (isUpload()) {
                            uploadError(context);
                            Log.d(TAG, "upload error message");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure in the chain, including the save, ends here and is only
                        // logged, so the caller is never told.
                        logUploadException(throwable);
                    }
                });
    }

    private static void logUploadException(Throwable throwable) {
        Log.e(TAG, "upload exception", throwable);
    }

    /**
     * 手动上报某个错误
     */
    public Subscription manualUpload(final Activity context, Observer<String> subscriber,
                                     UploadErrorMessage uploadErrorMessage) {
        if (ErrorLog.getInstance().getErrorLogConfig() == null) {
            return null;
        }
        // The report is filled, converted and posted on io threads, then the result or error goes
        // to the caller's observer on the main thread; the report is never saved, so a failed
        // manual upload is not retried later. The returned Subscription lets the caller cancel.
        return Observable.just(uploadErrorMessage)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<UploadErrorMessage>() {
                    @Override
                    public void call(UploadErrorMessage uploadErrorMessage) {
                        commonMessage.addUserInfo(uploadErrorMessage.errorMessage,
                                ErrorLog.getInstance().getErrorLogConfig().getUserId(),
                                ErrorLog.getInstance().getErrorLogConfig().getUserName());
                        // Unlike handlerError, this fills all three message parts at once because
                        // the report is posted right away.
                        uploadErrorMessage.deviceStateMessage = getDeviceStateMessage(context);
                        uploadErrorMessage.deviceMessage = commonMessage.getDeviceMessage(context);
                        uploadErrorMessage.appMessage = commonMessage.getAppMessage(context, ErrorLog.getInstance()
                                .getErrorLogConfig()
                                .getClientId());
                    }
                })
                .map(new Func1<UploadErrorMessage, String>() {
                    @Override
                    public String call(UploadErrorMessage uploadErrorMessage) {
                        return manualUploadJson(uploadErrorMessage);
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Whatever string HttpUtil returns for the post is passed on as the value
                        // the observer receives.
                        return postManualUpload(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 手动上报的json转换
     *
     * @param uploadErrorMessage
     *
     * @return
     */
    private static String manualUploadJson(UploadErrorMessage uploadErrorMessage) {
        return JsonUtils.toJson(uploadErrorMessage);
    }

    /**
     * 上报结果
     *
     * @param json
     */
    private static String postManualUpload(String json) {
        Log.d(TAG, "手动上报一条错误日志:\n" + json);
        String result = HttpUtil.getInstance()
                .post(ErrorLog.getInstance().getErrorLogConfig().getUploadUrl(), json, false);
        return result;
    }

    /**
     * 逐条上报所有已保存的错误日志，上报成功的删除并记录上报时间
     */
    public void uploadError(final Activity context) {
        if (ErrorLog.getInstance().getErrorLogConfig() == null) {
            return;
        }
        // The empty string is only a trigger so that the database query and the building of
        // messages run on an io thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<UploadErrorMessage>>() {
                    @Override
                    public Observable<UploadErrorMessage> call(String s) {
                        // Built once per call and shared by every stored report, so all of them
                        // are posted with the current device and app data, not the data from when
                        // they were saved.
                        DeviceMessage deviceMessage = commonMessage.getDeviceMessage(context);
                        AppMessage appMessage = commonMessage.getAppMessage(context, ErrorLog.getInstance()
                                .getErrorLogConfig()
                                .getClientId());
                        // Loads every stored report, including ones that failed in earlier calls.
                        List<UploadErrorMessage> uploadErrorMessageList = new Select().from(UploadErrorMessage.class)
                                .execute();
                        if (uploadErrorMessageList == null || uploadErrorMessageList.size() == 0) {
                            return null;
                        }
                        for (UploadErrorMessage uploadErrorMessage : uploadErrorMessageList) {
                            uploadErrorMessage.deviceMessage = deviceMessage;
                            uploadErrorMessage.appMessage = appMessage;
                        }
                        Observable<UploadErrorMessage> observable = Observable.<UploadErrorMessage>from(uploadErrorMessageList);
                        return observable;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Action1<UploadErrorMessage>() {
                    @Override
                    public void call(UploadErrorMessage uploadErrorMessage) {
                        Log.d(TAG, "自动上报一条错误日志");
                        String json = JsonUtils.toJson(uploadErrorMessage);
                        Log.d(TAG, json);
                        String result = HttpUtil.getInstance()
                                .post(ErrorLog.getInstance().getErrorLogConfig().getUploadUrl(), json, false);
                        // A non-null reply counts as success: the report is deleted so it is not
                        // sent again, and the upload time is refreshed for isUpload. Failed
                        // reports stay stored for the next call.
                        if (result != null) {
                            Log.d(TAG, "上报成功");
                            uploadErrorMessage.delete();
                            recodeUploadTime();
                        } else {
                            Log.d(TAG, "上报失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from the query or the posts are dropped without logging.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 取消监控
     *
     * @param context
     */
    public void stop(Context context) {
        if (ErrorLog.getInstance().getErrorLogConfig() == null) {
            return;
        }
        batteryMonitor.stopMonitor(context);
        netMonitor.stopMonitor(context);
        if (ErrorLog.getInstance().getErrorLogConfig().isGpsEnable()) {
            GpsMonitor.getInstance().stopMonitor();
        }
    }

    /**
     * 设备数据
     *
     * @param context
     */
    public DeviceStateMessage getDeviceStateMessage(Activity context) {
        // Fields are filled in order, so an exception at any step leaves the later fields at their
        // defaults and the partly filled object is still returned.
        DeviceStateMessage deviceStateMessage = new DeviceStateMessage();
        try {
            deviceStateMessage.memory = MemoryUtil.getProcessMemeryInfo(context);
            deviceStateMessage.battery = batteryMonitor.getBatteryPercent();
            // Element 0 is stored as the total CPU rate and element 1 as the process rate.
            int[] cpuRates = CpuUtil.getProcessCpuRate();
            deviceStateMessage.cpuTotal = cpuRates[0];
            deviceStateMessage.cpuProcess = cpuRates[1];

            deviceStateMessage.network = netMonitor.getNewWorkType(context);
            deviceStateMessage.carrier = netMonitor.getCarrier(context);

            deviceStateMessage.location = GpsMonitor.getInstance().getLocation();

            deviceStateMessage.dns = netMonitor.getDns();
            deviceStateMessage.ip = netMonitor.getIp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceStateMessage;
    }

    /**
     * 是否上传：策略0总是上传，策略1距上次上报超过一天才上传，其他不上传
     */
    private boolean isUpload() {
        // Strategy 0 keeps the default true; any value other than 0 or 1 turns upload off.
        boolean isUpload = true;
        if (ErrorLog.getInstance().getErrorLogConfig().getUploadStrategy() != 0) {
            if (ErrorLog.getInstance().getErrorLogConfig().getUploadStrategy() == 1) {
                UploadTime uploadTime = new Select().from(UploadTime.class).executeSingle();
                // The limit is 86,400,000 ms. For example, a last upload 23 hours ago gives
                // 82,800,000, which is within the limit, so nothing is sent; after 25 hours it
                // uploads. With no stored UploadTime row, it always uploads.
                if (uploadTime != null && System.currentTimeMillis() - uploadTime.lastUploadTime <= 24 * 60 * 60 * 1000) {
                    isUpload = false;
                }
            } else {
                isUpload = false;
            }
        }
        return isUpload;
    }

    /**
     * 记录最后一次上报时间
     */
    private void recodeUploadTime() {
        // Every old row is deleted first, so only one UploadTime row is left for the executeSingle
        // read in isUpload.
        List<UploadTime> list = new Select().from(UploadTime.class).execute();
        if (list != null && list.size() > 0) {
            for (UploadTime uploadTime : list) {
                uploadTime.delete();
            }
        }
        UploadTime uploadTime = new UploadTime();
        uploadTime.lastUploadTime = System.currentTimeMillis();
        uploadTime.save();
    }

}
