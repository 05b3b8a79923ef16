/*
 * Turns Retrofit failures into exceptions for subscribers. Network and conversion failures become
 * BizException with a localized hint. For any other failure, the response body is read as
 * ErrorEntry, which is itself returned as the Throwable; its message is replaced by a local string
 * when one is defined for its code. If the body cannot be read, a BizException carrying Retrofit's
 * own message is returned.
 */
package com.nd.hy.android.sdp.qa.service.common;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.exception.LocalErrMessageWrapper;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 基础异常处理器
 */
public class BasicErrorHandler implements ErrorHandler {

    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    @Override
    public Throwable handleError(RetrofitError err) {

        Throwable bizException = null;

        // 网络错误
        if (err.getKind() == RetrofitError.Kind.NETWORK) {

            bizException = new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(R.string.ele_qa_net_err_hint));
            return bizException;
        }

        // 数据转换异常错误
        if (err.getKind() == RetrofitError.Kind.CONVERSION) {

            return new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(R.string.ele_qa_data_parse_err_hint));
        }

        String errMsg = err.getMessage();
        try {

            // A missing or unparseable body ends up in the catch, either from this call throwing
            // or from the null dereference below, so bizException stays null and the fallback is
            // used.
            ErrorEntry errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);

            bizException = errorEntry;

            String localErrMessage = LocalErrMessageWrapper.findLocalErrMessage(errorEntry.getCode());

            if (!TextUtils.isEmpty(localErrMessage)) {

                errMsg = localErrMessage;
                errorEntry.setMessage(localErrMessage);
            }
        } catch (Exception e) {

            Log.e(TAG, e.getMessage());
        }

        if (null == bizException) {

            bizException = new BizException(errMsg);
        }

        return bizException;
    }
}
