/*
 * Turns each failed Retrofit call into one of the app's own exceptions, so callers see a network,
 * server, business or system error rather than a raw RetrofitError. Retrofit passes every failure
 * to handleError, and the failure kind picks the exception type and its message. Building the
 * handler also installs a process-wide RxJava error handler that only logs.
 */
package com.nd.hy.android.share.request.common;

import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.request.exception.BizException;
import com.nd.hy.android.share.request.exception.InternalServerException;
import com.nd.hy.android.share.request.exception.NetErrorException;
import com.nd.hy.android.share.request.exception.SysException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 *
 * @see RetrofitError.Kind
 */
public class RetrofitErrorHandler implements ErrorHandler {
    /**
     * RxJavaPlugins accepts only one registration, so constructing a second handler keeps the
     * first logger in place.
     */
    public RetrofitErrorHandler() {
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Log.e("shareComponet",e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // A handler is already registered; keep it.
        }
    }

    /**
     * A NETWORK failure gets the localized network tip with the original error attached. An HTTP
     * failure becomes InternalServerException only for status 500 with a body that parses to an
     * ErrorEntry. Any other status, or a 500 with no such entry, falls back to SysException
     * carrying Retrofit's message.
     */
    @Override public Throwable handleError(RetrofitError error) {
        switch (error.getKind()) {
            case NETWORK:
                return new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string.eshare_net_error_tips), error);
            case HTTP:
                try {
                    int statusCode = error.getResponse().getStatus();
                    if (statusCode == 500) {
                        ErrorEntry errorEntry = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
                        if (errorEntry != null)
                            return new InternalServerException(errorEntry.getMessage(), errorEntry, error);
                    }
                } catch (Exception e) {
                    Log.e("shareComponet",e.toString());
                }
                return new SysException(error.getMessage());

            case UNEXPECTED:
            case CONVERSION:
            default:
                // UNEXPECTED, CONVERSION and any unknown kind try the body as an ErrorEntry: an
                // entry makes a BizException with its message, no entry makes the localized
                // data-error SysException. Only RuntimeException is caught here.
                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
                if(errorEntry != null)
                    return new BizException(errorEntry.getMessage());
                else
                    return new SysException(AppContextUtil.getContext().getResources().getString(R.string.eshare_data_error_tips));
        }
    }
}
