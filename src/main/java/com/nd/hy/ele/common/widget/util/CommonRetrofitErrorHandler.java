package com.nd.hy.ele.common.widget.util;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.hy.ele.common.widget.model.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Turns a failed request into a CommonBizException: the server's error code and message when it sent an
 * error body, else a message for the user by the kind of failure.
 */
public class CommonRetrofitErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError err) {
        if (err.getKind() == RetrofitError.Kind.NETWORK) {
            return new CommonBizException(RetrofitError.Kind.NETWORK,
                    AppContextUtil.getString(R.string.elecw_network_error), err.getMessage());
        }
        if (err.getKind() == RetrofitError.Kind.HTTP) {
            ErrorEntry entry = null;
            try {
                entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
            } catch (RuntimeException ignored) {
                // no error body
            }
            if (entry != null && entry.getMessage() != null) {
                return new CommonBizException(RetrofitError.Kind.HTTP, entry.getCode(), entry.getMessage(), err.getMessage());
            }
        }
        return new CommonBizException(err.getKind(), AppContextUtil.getString(R.string.elecw_request_error), err.getMessage());
    }
}
