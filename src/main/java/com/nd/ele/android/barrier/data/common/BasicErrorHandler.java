/*
 * Retrofit error handler that tries, on construction, to register a global RxJava error handler
 * that prints stack traces. Each non-HTTP Retrofit error is logged through BarLog with its url,
 * kind, message and any response body, then passed to the parent handler.
 */
package com.nd.ele.android.barrier.data.common;

import com.nd.hy.ele.common.widget.util.CommonRetrofitErrorHandler;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * Retrofit 事件处理 + 输出
 */
public class BasicErrorHandler extends CommonRetrofitErrorHandler {
    static private final String TAG = "BasicErrorHandler";

    public BasicErrorHandler() {
        super();
        //组件维护RxJava全局异常处理Handler，如果已经被加载过，则不重复执行
        try {
            // RxJavaPlugins holds only one error handler and throws IllegalStateException on a
            // second registration; catching it lets later instances keep the first handler.
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException ignored) {
            // 已注册过全局异常处理Handler
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        // HTTP-kind errors skip logging; network, conversion and unexpected errors are logged.
        if (err.getKind() != RetrofitError.Kind.HTTP) {
            printLog(err);
        }
        return super.handleError(err);
    }

    private void printLog(RetrofitError err) {
        StringBuilder strb = new StringBuilder();
        strb.append("action=").append("handleError");
        strb.append("; url=").append(err.getUrl());
        strb.append("; kind=").append(err.getKind());
        strb.append("; msg=").append(err.getMessage());
        // The body is appended only when the error carries a response.
        if (err.getResponse() != null) {
            strb.append("; body=").append(err.getResponse().getBody());
        }
        BarLog.e(TAG, strb.toString());
    }

}
