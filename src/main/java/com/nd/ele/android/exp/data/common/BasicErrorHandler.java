/*
 * Extends the shared Retrofit error handler so every failed request is first written to the local
 * log, then converted by the superclass as before. Constructing it also tries to install a
 * process-wide RxJava error handler that prints stack traces.
 */
package com.nd.ele.android.exp.data.common;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.hy.ele.common.widget.util.CommonRetrofitErrorHandler;

import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler extends CommonRetrofitErrorHandler {

    private static final String TAG = "BasicErrorHandler";

    public BasicErrorHandler() {
        super();

        try {
            // RxJava 1 accepts only one registration and throws IllegalStateException on a second,
            // so later instances leave whichever handler came first in place.
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException ignored) {
            // A handler is already registered; keep it.
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        printLocalLog(err);
        return super.handleError(err);
    }

    private void printLocalLog(RetrofitError err) {
        StringBuilder strb = new StringBuilder();
        strb.append("action=").append("handleError").append("; ")
                .append("url=").append(err.getUrl()).append("; ")
                .append("kind=").append(err.getKind()).append("; ")
                .append("msg=").append(err.getMessage());
        // A response exists only when the server answered; network failures carry none, so the
        // body part is skipped for them.
        if (err.getResponse() != null) {
            strb.append("; body=").append(err.getResponse().getBody());
        }
        ExpLog.iLocal(TAG, strb.toString());
    }

}
