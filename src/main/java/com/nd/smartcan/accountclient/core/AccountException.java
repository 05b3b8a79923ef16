/*
 * Account-operation failure that carries the server's error details alongside the status.
 * getErrorMessage prefers the server message and falls back to the exception's own message.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

/**
 * 账号操作失败
 */
public class AccountException extends ResourceException {

    private static final long serialVersionUID = 1L;

    public AccountException(Status status, ExtraErrorInfo extraErrorInfo) {
        super(status);
        setExtraErrorInfo(extraErrorInfo);
    }

    /**
     * @return 服务端返回的错误信息（code、message），没有时为 null
     */
    public ExtraErrorInfo getErrorInfo() {
        return getExtraErrorInfo();
    }

    /**
     * @return 服务端的错误说明，没有时为异常说明
     */
    public String getErrorMessage() {
        ExtraErrorInfo info = getExtraErrorInfo();
        // Falls back when either the info or its message is null, so the result is null only if
        // the exception message is null too.
        return info != null && info.getMessage() != null ? info.getMessage() : getMessage();
    }
}
