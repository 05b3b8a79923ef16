package com.nd.module_im.group.exception;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.util.ExceptionUtils;

/**
 * 群操作失败时给用户看的文字：服务端错误码对应的文字或服务端的消息，都没有时用调用方给的默认文字
 */
public final class GroupExceptionUtil {

    private GroupExceptionUtil() {
    }

    public static String getExceptionMessage(Throwable throwable, @StringRes int defaultResId) {
        return getExceptionMessage(throwable, IMGlobalVariable.getContext().getString(defaultResId));
    }

    public static String getExceptionMessage(Throwable throwable, String defaultMessage) {
        String message = ExceptionUtils.getDisplayMessage(IMGlobalVariable.getContext(), throwable);
        if (TextUtils.isEmpty(message)) {
            return defaultMessage;
        }
        return message;
    }
}
