/*
 * Classifies errors by checking whether a Throwable is a CommonBizException. It then compares the
 * exception's code with two fixed progress-API codes, or its Retrofit error kind with NETWORK.
 * Each Throwable overload returns false for null or any other exception type, then delegates to
 * the String or Kind overload.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.hy.ele.common.widget.model.CommonBizException;

import retrofit.RetrofitError;

public class BizErrorUtil {

    public static boolean isKickedAfterVerify(Throwable error) {
        if (error == null || !(error instanceof CommonBizException)) {
            return false;
        }

        final CommonBizException commonBizException = (CommonBizException) error;
        return isKickedAfterVerify(commonBizException.getCode());
    }

    /**
     * equals is called on the constant, so a null code returns false instead of throwing.
     */
    public static boolean isKickedAfterVerify(String code) {
        return "ELEARNING-LEARNING-PROGRESS-API/HANG_UP_FORBIDDEN_FAILED".equals(code);
    }

    public static boolean isSessionTimeOut(Throwable error) {
        if (error == null || !(error instanceof CommonBizException)) {
            return false;
        }

        final CommonBizException commonBizException = (CommonBizException) error;
        return isSessionTimeOut(commonBizException.getCode());
    }

    public static boolean isSessionTimeOut(String code) {
        return "ELEARNING-LEARNING-PROGRESS-API/HANG_UP_FORBIDDEN_TIME_OUT".equals(code);
    }

    /**
     * == is a correct comparison for enum constants, and a null kind simply gives false.
     */
    public static boolean isNetworkError(RetrofitError.Kind error) {
        return RetrofitError.Kind.NETWORK == error;
    }

    public static boolean isNetworkError(Throwable error) {
        if (error == null || !(error instanceof CommonBizException)) {
            return false;
        }

        final CommonBizException bizException = (CommonBizException) error;
        RetrofitError.Kind kind = bizException.getErrorKind();
        return isNetworkError(kind);
    }
}
