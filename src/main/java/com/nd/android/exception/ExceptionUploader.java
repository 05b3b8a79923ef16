/*
 * Entry point that starts upload passes over stored exceptions and sends single exceptions
 * immediately. startUploadService records the executor for ExceptionReporterUtils, then runs the
 * pass on that executor when called from the main thread, or directly on any other thread. A pass
 * needs ContextProvider to hold a context. uploadImmediate runs an ImmediateReport for the current
 * upload host, bypassing storage.
 */
package com.nd.android.exception;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.nd.android.exception.network.ImmediateReport;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * @description 异常上传的触发入口 {@link ExceptionUploader#startUploadService}
 */
public class ExceptionUploader {

    private final static String TAG = "ExceptionUploader";

    public ExceptionUploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 执行异常信息上传
     */
    public static void startUploadService(Executor executor) {
        // The executor is stored first, so later storeException calls reuse it even when this pass
        // is skipped.
        ExceptionReporterUtils.setExecutor(executor);
        uploadException(executor);
    }


    /**
     * 上传异常信息。在主线程中交给executor执行，在非主线程中直接执行。
     */
    private static void uploadException(Executor executor) {
        // 当前是主线程
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (executor != null) {
                executor.execute(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        upload();
                    }
                });
            } else {
                // A null executor on the main thread skips the pass, but the null is still stored
                // by setExecutor.
                Log.e(TAG, "uploadException: executor is null");
            }
            // 当前是非主线程
        } else {
            upload();
        }
    }


    /**
     * 上传异常信息
     */
    private static void upload() {
        // Without a context nothing is uploaded and nothing is logged.
        if (ContextProvider.hasContext()) {
            ExceptionReporterUtils.uploadWithNetwork(ContextProvider.getContext());
        }
    }

    /**
     * 立即上报一条异常（不经本地存储），在主线程调用时改在后台线程执行
     */
    public static void uploadImmediate(final Context context, final String level, final String logger,
                                       final String message, final String errorCode, final String errorStack,
                                       final String traceId, final Map<String, Object> extras) {
        Runnable upload = new Runnable() {
            @Override
            public void run() {
                new ImmediateReport(context, ExceptionReporterUtils.getUploadHost(), null, level, logger, message,
                        errorCode, errorStack, traceId, extras).doUpload();
            }
        };
        // Main-thread calls are submitted to MafThreadManager so doUpload stays off the main
        // thread; other threads run it synchronously.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            com.nd.smartcan.commons.util.thread.MafThreadManager.instance().submit(upload);
        } else {
            upload.run();
        }
    }
}
