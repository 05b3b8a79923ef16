/*
 * Turns Retrofit failures into ShowToastException subtypes whose message can be shown to the user.
 * Network failures get a localized network tip and keep the original error as cause, HTTP failures
 * keep Retrofit's message, and every other kind gets a localized data-error tip. Constructing an
 * instance also tries to register a global RxJava error handler that prints stack traces.
 */
package com.nd.hy.android.ele.platform.data.common;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.platform.data.exception.NetErrorException;
import com.nd.hy.android.ele.platform.data.exception.ShowToastException;
import com.nd.hy.android.ele.platform.data.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        try {
            // The RxJava plugin registry is process-wide, so only the first registration takes
            // effect and later instances fall into the catch.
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
        ShowToastException e;
        switch (err.getKind()) {
            case NETWORK:
                e = new NetErrorException(AppContextUtil.getContext().getResources()
                        .getString(R.string.ecs_net_error_tips), err);
                break;
            case HTTP:
                // Unlike the other branches, this message is Retrofit's own text and is not
                // localized.
                e = new SysException(err.getMessage());
                break;
            default:
                e = new SysException(AppContextUtil.getContext().getResources()
                        .getString(R.string.ecs_data_error_tips));
                break;
        }
        return e;
    }
}
