/*
 * Exception for failed data access. It keeps the Status and server error details of a
 * ResourceException, or a Status built from a code and message.
 */
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import nd.sdp.android.im.group.GroupException;

/**
 * 数据访问失败：带状态与服务端返回的错误信息。群组模块把数据访问的失败当作 GroupException 捕获（读其 getCode），故继承它
 */
public class DaoException extends GroupException {

    private static final long serialVersionUID = 1L;

    private final Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    /**
     * 取请求失败的状态与错误信息
     */
    public DaoException(ResourceException e) {
        // A null ResourceException leaves the message, cause, status and extra info all null;
        // otherwise each is taken from it.
        super(e == null ? null : e.getMessage());
        initCause(e);
        mStatus = e == null ? null : e.getStatus();
        mExtraErrorInfo = e == null ? null : e.getExtraErrorInfo();
    }

    public DaoException(int code, String message) {
        super(message);
        // Builds its own Status so getCode returns the given code; the extra info stays null.
        mStatus = new Status(code, message);
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * @return 状态码，没有状态时为 0
     */
    public int getCode() {
        // Gives 0 when the exception was built from a null ResourceException or one that had no
        // status.
        return mStatus == null ? 0 : mStatus.getCode();
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public void setExtraErrorInfo(ExtraErrorInfo extraErrorInfo) {
        mExtraErrorInfo = extraErrorInfo;
    }
}
