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
}
