/*
 * Provides static helpers used when building network monitor records. They give a Wifi or Mobile
 * label for the network, a cached app name, and asynchronous database saves on a shared executor.
 * calStatusCode maps a throwable and a status code to a numeric error code, and isSocketECONNRESET
 * recognises connection resets from the message text.
 */
package com.nd.sdp.networkmonitor;

import android.content.Context;
import android.text.TextUtils;

import com.nd.apm.utils.AppUtils;
import com.nd.apm.utils.RxSchedulers;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;
import com.nd.sdp.networkmonitor.collect.SaveInDatabaseThread;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class NetworkCommon {

    static String appName = "";

    public NetworkCommon() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getNetworkType(Context ctx) {
        // A null argument falls back to the plugin's stored context. If register has not run yet,
        // both are null and the result is an empty string.
        if (null == ctx) {
            ctx = ApmHttpNetworkMonitorPlugin.getContext();
        }

        return null == ctx ? "" : (AppUtils.isWifi(ctx) ? "Wifi" : "Mobile");
    }

    public static void save(NetworkRecord record) {
        // The call returns at once; the write runs later on an executor thread.
        RxSchedulers.getMultiExecutorService().execute(new SaveInDatabaseThread(record));
    }

    public static String getAppName() {
        Context context = null;
        try {
            // appName is looked up only while empty. After an exception it becomes "unknown", and
            // because that is non-empty it is returned on every later call.
            if (TextUtils.isEmpty(appName)) {
                appName = AppUtils.getAppName(context);
            }

        } catch (Exception e) {
            appName = "unknown";
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 错误码验证
     */
    public static int calStatusCode(Throwable e, int statusCode) {
        int errorCode;
        if (e == null) {
            errorCode = 1000;
        } else {
            errorCode = statusCode;
            if (errorCode == 1000) {
                // These message checks run before the type chain and return directly. A
                // ConnectException is also a SocketException, so one whose message contains the
                // reset text returns 2004, not 1001.
                if (e instanceof IOException) {
                    if (isSocketECONNRESET(e)) {
                        return 2004;
                    }
                    String ex = e.getMessage();
                    if (null != e && ex != null && ex.contains("ftruncate failed: ENOENT (No such file or directory)")) {
                        return 2005;
                    }
                }
                // These exception types are all IOException subclasses, so they reach this chain
                // only when neither message check matched. An unlisted type keeps 1000.
                if (e instanceof UnknownHostException) {
                    errorCode = 2001;// DNS解析
                } else if (e instanceof SocketTimeoutException) {
                    errorCode = 1002;// 请求超时
                } else if (e instanceof ConnectException) {
                    errorCode = 1001;// 连接失败
                } else if (e instanceof MalformedURLException) {
                    errorCode = 2003;// URL错误
                } else if (e instanceof SSLException) {
                    errorCode = 2002;// ssl异常
                }
            }
        }

        return errorCode;
    }

    public static boolean isSocketECONNRESET(Throwable e) {
        // Returns true only for a SocketException whose message contains the reset text. A null
        // message throws inside the try and yields false.
        if (null != e) {
            try {
                if (e instanceof SocketException) {
                    if (e.getMessage().contains("recvfrom failed: ECONNRESET (Connection reset by peer)")) {
                        return true;
                    }
                }
            } catch (Exception exp2) {
                return false;
            }
        }
        return false;
    }
}
