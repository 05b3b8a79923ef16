package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * What a failed server call of the microblog says: its error code as the microblog UI compares it ("/" written
 * "_", e.g. {@code INTERACTION_INTERACTION_EXISTS}) and the message shown to the user.
 */
public final class ErrorMessageUtils {

    private ErrorMessageUtils() {
    }

    /** The server's error code with "/" as "_", empty when the call failed without one. */
    public static String getErrorCode(DaoException e) {
        ExtraErrorInfo info = e == null ? null : e.getExtraErrorInfo();
        if (info == null || TextUtils.isEmpty(info.getCode())) {
            return "";
        }
        return info.getCode().replace('/', '_');
    }

    /** The server's message, or that the network failed when there is none. */
    public static String getErrorMessage(Context context, Throwable e) {
        if (e instanceof DaoException) {
            ExtraErrorInfo info = ((DaoException) e).getExtraErrorInfo();
            if (info != null && !TextUtils.isEmpty(info.getMessage())) {
                return info.getMessage();
            }
        }
        return context.getString(R.string.weibo_net_warn_no_network);
    }
}
