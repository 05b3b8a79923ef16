/*
 * Turns each Retrofit failure into one of the feature's exception types, which Retrofit then
 * throws or reports in place of the RetrofitError. Network failures become NetErrorException with
 * a localized message. A 500 response with a readable error body becomes BizException carrying the
 * server's message, and the other cases become SysException. The constructor also tries once to
 * install an empty global RxJava error handler.
 */
package com.nd.hy.ele.android.search.request.common;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.android.search.request.exception.BizException;
import com.nd.hy.ele.android.search.request.exception.NetErrorException;
import com.nd.hy.ele.android.search.request.exception.SysException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        try {
            // RxJavaPlugins accepts only one registration and throws IllegalStateException on a
            // second, which is caught so that creating several handlers does not fail.
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                }
            });
        } catch (IllegalStateException ignored) {
            // A handler is already registered; keep it.
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {

        Exception error = null;
        switch (cause.getKind()) {
            case NETWORK:
                error = new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string.ele_mysearch_net_error_tips), cause);
                break;
            case HTTP:
                try {
                    // Any other status goes on to the SysException below; a null response throws
                    // here, is caught, and does the same.
                    if (cause.getResponse().getStatus() == 500) { // 500错误，服务端抛出异常信息

                        ErrorEntry entry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                        if (entry != null) {
                            error = new BizException(entry.getMessage());
                            // This break leaves the switch, so the SysException assignment after
                            // the try is skipped.
                            break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                error = new SysException(cause.getMessage());
                break;
            default:
                // CONVERSION and UNEXPECTED failures land here: a body that parses to an
                // ErrorEntry gives BizException, and anything else gives SysException with the
                // data-error text.
                ErrorEntry entry = null;
                try {
                    entry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
                error = entry != null
                        ? new BizException(entry.getMessage())
                        : new SysException(AppContextUtil.getContext().getResources().getString(R.string.ele_mysearch_data_error_tips));
        }
        return error;
    }

}
