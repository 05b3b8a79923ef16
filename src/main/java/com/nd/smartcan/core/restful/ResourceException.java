/*
 * Carries a request failure's Status plus optional server error details, and reports the server's
 * message in preference to the status text.
 */
package com.nd.smartcan.core.restful;

import nd.sdp.android.im.group.GroupException;

/**
 * 请求失败：带状态与服务端返回的错误信息。群组模块把请求的失败当作 GroupException 捕获，故继承它
 */
public class ResourceException extends GroupException {

    private static final long serialVersionUID = 1L;

    private final Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public ResourceException(Status status) {
        // The base message is Status.toString, "code description"; a null status gives a null
        // message.
        super(status == null ? null : status.toString());
        mStatus = status;
    }

    public ResourceException(Status status, Throwable cause) {
        this(status);
        initCause(cause);
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public void setExtraErrorInfo(ExtraErrorInfo extraErrorInfo) {
        mExtraErrorInfo = extraErrorInfo;
    }

    /**
     * 服务端给出错误信息时返回它，否则返回状态描述
     */
    @Override
    public String getMessage() {
        // A server message such as "bad token" is returned when present and non-empty; otherwise
        // the status text is.
        if (mExtraErrorInfo != null && mExtraErrorInfo.getMessage() != null
                && mExtraErrorInfo.getMessage().length() > 0) {
            return mExtraErrorInfo.getMessage();
        }
        return super.getMessage();
    }
}
