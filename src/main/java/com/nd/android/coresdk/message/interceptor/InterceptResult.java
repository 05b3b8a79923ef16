/*
 * Holds one interceptor's verdict. The status is fixed when the result is made, and the error
 * message is optional. MessageInterceptor writes that message onto the sent message for FAIL and
 * FORBIDDEN.
 */
package com.nd.android.coresdk.message.interceptor;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 拦截结果
 */
public class InterceptResult {

    /**
     * 拦截状态
     */
    private InterceptStatus status;
    /**
     * 错误信息
     */
    private String errorMsg;

    public InterceptResult(InterceptStatus status) {
        this.status = status;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public InterceptStatus getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;

    }

    /**
     * Only a non-empty value has any effect; null or empty text is ignored by MessageInterceptor.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
