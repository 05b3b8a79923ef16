/*
 * Maps each RetrofitError to an app exception that carries a user-facing message. Network failures
 * get a localized tip, and HTTP errors use the server's ErrorEntry message when the body parses.
 * Other kinds fall back to a BizException or a generic SysException. Constructing the handler also
 * installs a global RxJava error handler that only logs.
 */
package com.nd.hy.android.elearning.paycomponent.request.common;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.request.exception.BizException;
import com.nd.hy.android.elearning.paycomponent.request.exception.InternalServerException;
import com.nd.hy.android.elearning.paycomponent.request.exception.NetErrorException;
import com.nd.hy.android.elearning.paycomponent.request.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * <p>文件描述：Retrofit的异常提示处理，这里会过滤掉错误信息后提示给用户，如：提示“服务器繁忙”</p>
 */
public class RetrofitErrorHandler implements ErrorHandler {
    public RetrofitErrorHandler() {
        try {
            // RxJavaPlugins accepts one registration per process, so a second construction throws
            // IllegalStateException, which is caught below and leaves the first handler in place.
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Ln.e("ElPaycomponentInitHelper", e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // A handler is already registered; keep it.
        }
    }

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        switch (retrofitError.getKind()) {
            case NETWORK:
                return new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string.el_payct_data_error_tips), retrofitError);

            case HTTP:
                try {
                    // Status 500 keeps the parsed entry and the original error in an
                    // InternalServerException; any other status reduces to a SysException with the
                    // server message.
                    if (retrofitError.getResponse().getStatus() == 500) {
                        ErrorEntry errorEntity = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                        if (errorEntity != null) {
                            return new InternalServerException(errorEntity.getMessage(), errorEntity, retrofitError);
                        }
                    } else {
                        ErrorEntry errorEntity = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
                        if (errorEntity != null) {
                            return new SysException(errorEntity.getMessage());
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Reached when the body parses to null or its parsing threw; for example, a 404
                // whose body cannot be converted yields a SysException carrying Retrofit's own
                // message.
                return new SysException(retrofitError.getMessage());

        }
        // Remaining kinds, such as CONVERSION or UNEXPECTED, try the body once more: a parsed
        // entry becomes a BizException, otherwise the generic tip is used.
        ErrorEntry errorEntity = null;
        try {
            errorEntity = (ErrorEntry) retrofitError.getBodyAs(ErrorEntry.class);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        return errorEntity != null ? new BizException(errorEntity.getMessage())
                : new SysException(AppContextUtil.getContext().getResources().getString(R.string.el_payct_data_error_tips));
    }
}
