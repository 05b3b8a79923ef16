/*
 * Looks up an app string resource whose name is derived from a server error code, returning null
 * for an empty code, no app context, or no such resource.
 */
package com.nd.hy.android.sdp.qa.service.exception;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 本地化错误信息业务对象
 */

public class LocalErrMessageWrapper {

    private LocalErrMessageWrapper() {

    }

    public static String findLocalErrMessage(String code) {

        if (TextUtils.isEmpty(code)) {
            return null;
        }


        // Locale.ROOT keeps case mapping independent of the device language; for example
        // CENSOR_WORD_ERROR becomes ele_qa_err_msg_sdkcensor_contain_harmony_word once the prefix
        // below is added.
        String messageResKey = code.toLowerCase(Locale.ROOT).replaceAll("/", "_");

        messageResKey = "ele_qa_err_msg_" + messageResKey;

        Context context = AppContextUtils.getContext();

        if (context == null) {
            return null;
        }

        String localMessage;

        int resId = context.getResources().getIdentifier(messageResKey, "string", context.getPackageName());
        // 未定义对应的本地化文案
        if (resId == 0) {
            return null;
        }
        localMessage = context.getResources().getString(resId);

        return localMessage;
    }
}
