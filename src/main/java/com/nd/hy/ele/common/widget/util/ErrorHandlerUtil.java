package com.nd.hy.ele.common.widget.util;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.hy.ele.common.widget.model.CommonEmptyDataException;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.io.IOException;

import retrofit.RetrofitError;

/**
 * Shows a failed request: on a state view (no data, network failed with a retry, or load failed; a null
 * failure is a load failure) or as a toast (the failure's message for the user, else a general one).
 */
public final class ErrorHandlerUtil {

    private ErrorHandlerUtil() {
    }

    public static void handlerErrorView(Throwable throwable, StateViewManager stateViewManager) {
        if (stateViewManager == null) {
            return;
        }
        if (throwable instanceof CommonEmptyDataException) {
            stateViewManager.showEmpty();
        } else if (isNetworkError(throwable)) {
            stateViewManager.showNetWorkFail();
        } else {
            stateViewManager.showLoadFail();
        }
    }

    public static void showErrorToast(Throwable throwable) {
        String message = null;
        if (throwable instanceof CommonBizException) {
            message = ((CommonBizException) throwable).getDisplayMessage();
        } else if (isNetworkError(throwable)) {
            message = AppContextUtil.getString(R.string.elecw_network_error);
        }
        ToastUtil.showShort(TextUtils.isEmpty(message) ? AppContextUtil.getString(R.string.elecw_request_error) : message);
    }

    private static boolean isNetworkError(Throwable throwable) {
        if (throwable instanceof CommonBizException) {
            return ((CommonBizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK;
        }
        if (throwable instanceof RetrofitError) {
            return ((RetrofitError) throwable).getKind() == RetrofitError.Kind.NETWORK;
        }
        return throwable instanceof IOException;
    }
}
