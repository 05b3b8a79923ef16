/*
 * Turns a Retrofit failure into a BizException with a message fit to show: network and conversion
 * failures get tip strings from the app resources, while any other kind is read as an ErrorEntry
 * body so its code and message reach the caller, with the Retrofit message as the fallback.
 */
package com.nd.hy.android.eoms.service.common;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.eoms.service.exception.BizException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.RetrofitError;

/**
 * @description 统一错误处理
 */
public class ErrorHandler implements retrofit.ErrorHandler {

    public ErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError error) {
        BizException err = null;
        // Only NETWORK and CONVERSION are singled out, so HTTP and unexpected kinds both go to the
        // default branch.
        switch (error.getKind()) {
            case NETWORK:
                // 网络异常
                err = new BizException(RetrofitError.Kind.NETWORK, AppContextUtils.getContext().getResources()
                        .getString(R.string.eoms_net_error_tips));
                break;
            case CONVERSION:
                // 数据解析异常
                err = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtils.getContext()
                        .getResources()
                        .getString(R.string.eoms_data_error_tips));
                break;
            default: {
                ErrorEntry entry = null;
                try {
                    // Reading the body can throw, for example when it is not the expected JSON;
                    // the exception is printed and entry stays null.
                    entry = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entry != null) {
                    err = new BizException(entry.getCode(), entry.getMessage());
                } else {
                    err = new BizException(error.getMessage());
                }
            }
            break;
        }
        return err;
    }
}
