/*
 * Turns each Retrofit failure into a BizException that carries a user-facing message. Network and
 * conversion failures get localized strings and keep their kind, while every other kind reuses the
 * Retrofit error's own message. The returned exception is what Retrofit then hands to the caller
 * in place of the original error.
 */
package com.nd.hy.android.ele.evaluation.service.common;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.evaluation.service.exception.BizException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler
{
    public BasicErrorHandler()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError retrofitError)
    {
        BizException bizException;
        switch (retrofitError.getKind())
        {
            case NETWORK:
                bizException = new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(
                        R.string.ele_evaluation_net_err_hint));
                break;
            case CONVERSION:
                bizException = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(
                        R.string.ele_evaluation_data_parse_err_hint));
                break;
            // HTTP and UNEXPECTED kinds end up here, and only the error's message text is passed
            // on, with no kind.
            default:
                bizException = new BizException(retrofitError.getMessage());
        }
        return bizException;
    }
}
