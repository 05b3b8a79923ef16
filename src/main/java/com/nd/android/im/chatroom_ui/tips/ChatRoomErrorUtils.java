package com.nd.android.im.chatroom_ui.tips;

import com.nd.android.im.chatroom_ui.view.LoginFailReason;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Reads the chat room server's refusals out of the errors of its requests.
 */
public final class ChatRoomErrorUtils {

    private static final int HTTP_FORBIDDEN = 403;

    private ChatRoomErrorUtils() {
    }

    /**
     * True when the server refused the request because the user may not do it (HTTP 403, or an
     * error code that says so), anywhere in the error's chain of causes.
     */
    public static boolean isNoPermissionError(Throwable throwable) {
        for (Throwable e = throwable; e != null; e = e.getCause() == e ? null : e.getCause()) {
            ExtraErrorInfo info = null;
            int code = 0;
            if (e instanceof DaoException) {
                code = ((DaoException) e).getCode();
                info = ((DaoException) e).getExtraErrorInfo();
            } else if (e instanceof ResourceException) {
                code = ((ResourceException) e).getStatus() == null ? 0 : ((ResourceException) e).getStatus().getCode();
                info = ((ResourceException) e).getExtraErrorInfo();
            }
            if (code == HTTP_FORBIDDEN) {
                return true;
            }
            if (info != null && info.getCode() != null && info.getCode().toUpperCase().contains("PERMISSION")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Why the server refused to let the user into a room: by the error code of its answer
     * (black list, member limit, dismissed, not found, not a member), else by the HTTP status
     * (404 not found, 403 black list), a time-out, or a failed connection.
     */
    public static LoginFailReason getLoginFailReason(Throwable throwable) {
        for (Throwable e = throwable; e != null; e = e.getCause() == e ? null : e.getCause()) {
            if (e instanceof TimeoutException || e instanceof java.net.SocketTimeoutException) {
                return LoginFailReason.REQUEST_TIMEOUT;
            }
            ExtraErrorInfo info = null;
            int code = 0;
            if (e instanceof DaoException) {
                code = ((DaoException) e).getCode();
                info = ((DaoException) e).getExtraErrorInfo();
            } else if (e instanceof ResourceException) {
                code = ((ResourceException) e).getStatus() == null ? 0 : ((ResourceException) e).getStatus().getCode();
                info = ((ResourceException) e).getExtraErrorInfo();
            }
            String errorCode = info == null || info.getCode() == null ? "" : info.getCode().toUpperCase();
            if (errorCode.contains("BLACK")) {
                return LoginFailReason.UID_IN_BLACK_LIST;
            } else if (errorCode.contains("LIMIT")) {
                return LoginFailReason.BEYOND_MEMBER_LIMIT;
            } else if (errorCode.contains("DISMISS")) {
                return LoginFailReason.CHATROOM_DISMISSED;
            } else if (errorCode.contains("NOT_FOUND")) {
                return LoginFailReason.CHATROOM_NOT_FOUND;
            } else if (errorCode.contains("NOT_MEMBER")) {
                return LoginFailReason.NOT_CONV_MEMBER;
            }
            if (code == 404) {
                return LoginFailReason.CHATROOM_NOT_FOUND;
            } else if (code == HTTP_FORBIDDEN) {
                return LoginFailReason.UID_IN_BLACK_LIST;
            } else if (code == 0 && e instanceof IOException) {
                return LoginFailReason.NETWORK_ERROR;
            }
        }
        return LoginFailReason.UNKNOWN;
    }
}
