/*
 * Turns Retrofit failures into exceptions the certificate code can show. Network and conversion
 * errors become a BizException with a localized tip. Other kinds use the server's error body when
 * it parses, and otherwise the Retrofit message. Constructing the handler also installs a global
 * RxJava error handler that only logs.
 */
package com.nd.hy.elearnig.certificate.sdk.request.common;

import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.elearnig.certificate.sdk.request.exception.BizException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 描述 : 错误
 */
public class RetrofitErrorHandler implements ErrorHandler {

    /**
     * 在错误handler里面，不会觉thorw onError 导致进程崩掉
     */
    public RetrofitErrorHandler() {

        try {

            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {

                @Override
                public void handleError(Throwable e) {
                    Log.e("eleCertificateComponet", e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // A handler is already registered; keep it.
        }

    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Throwable result = null;
        switch (err.getKind()) {
            case NETWORK:
                result = new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(R.string.ele_ctf_net_error_tips));
                break;
            case CONVERSION:
                result = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(R.string.ele_ctf_data_error_tips));
                break;
            default:
                try {
                    // The cast relies on ErrorEntry being a Throwable. Any failure to read or
                    // convert the body is swallowed and leaves result null.
                    result = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {

                }

                if (result != null) {
                    break;
                }

                // Reached for the remaining error kinds whose body is missing or not an
                // ErrorEntry, so callers still get a non-null Throwable.
                result = new BizException(err.getMessage());
                break;
        }
        return result;
    }
}
