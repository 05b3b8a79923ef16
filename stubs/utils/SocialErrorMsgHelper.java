/*
 * Stand-in for the maker's social common library (utils.SocialErrorMsgHelper): shows the message of a
 * failed server request (the server's message, else the caller's).
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.frame.exception.DaoException;

public final class SocialErrorMsgHelper {

    private SocialErrorMsgHelper() {
    }

    public static void toastDaoErrorMsg(Context context, DaoException exception) {
        toastDaoErrorMsg(context, exception, null);
    }

    public static void toastDaoErrorMsg(Context context, DaoException exception, String defaultMsg) {
        String msg = null;
        if (exception != null && exception.getExtraErrorInfo() != null) {
            msg = exception.getExtraErrorInfo().getMessage();
        }
        if (TextUtils.isEmpty(msg) && exception != null) {
            msg = exception.getMessage();
        }
        SocialCommonToastUtil.display(context, TextUtils.isEmpty(msg) ? defaultMsg : msg);
    }
}
