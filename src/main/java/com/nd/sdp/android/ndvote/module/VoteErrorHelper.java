package com.nd.sdp.android.ndvote.module;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.util.ResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the vote server's error code and message out of a DaoException.
 */
public final class VoteErrorHelper {

    private VoteErrorHelper() {
    }

    /**
     * The server's code (e.g. "VOTE/INVALID_DEADLINE"), or "" when the exception carries none.
     */
    public static String getDaoExceptionErrCode(DaoException e) {
        if (e != null) {
            ExtraErrorInfo info = e.getExtraErrorInfo();
            if (info != null && !TextUtils.isEmpty(info.getCode())) {
                return info.getCode();
            }
        }
        return "";
    }

    /**
     * The server's message; without one, the text that the request failed.
     */
    public static String getDaoExceptionErrMsg(DaoException e) {
        if (e != null) {
            ExtraErrorInfo info = e.getExtraErrorInfo();
            if (info != null && !TextUtils.isEmpty(info.getMessage())) {
                return info.getMessage();
            }
        }
        return ResourceUtils.getString(R.string.ndvote_common_refresh_1);
    }
}
