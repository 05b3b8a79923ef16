/*
 * Turns a server error code into a localized message by looking up, at runtime, a string resource
 * whose name is built from the code; it returns null when the code is empty, no context is
 * available or no resource matches.
 */
package com.nd.ele.android.note.exception;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 处理Code对应提示语
 */
public class LocalErrMessageWrapper {
    private LocalErrMessageWrapper() {
    }

    /**
     * 根据错误码获取对应的错误文字提示。
     * 如果本地无法匹配，则返回null
     * 错误文字提示的文件为string.xml
     * 命名规则：ele_note_err_msg_+错误码（其中"/"变更为"_"且全小写）
     * 如：服务端错误码为 com/common/exception，则本地字符串ID为：ele_note_err_msg_com_common_exception
     *
     * @param code Code
     * @return String提示语
     */
    public static String findLocalErrMessage(String code) {
        String msg = null;
        if (!TextUtils.isEmpty(code)) {
            // Locale.ROOT keeps the lowercase form the same whatever the device locale is, so the
            // built name can match the resource.
            code = code.toLowerCase(Locale.ROOT);
            code = code.replaceAll("/", "_");
            String stringCode = "ele_note_err_msg_" + code;
            Context applicationContext = AppContextUtils.getContext();
            if (applicationContext != null) {
                int id = applicationContext.getResources().getIdentifier(
                        stringCode, "string", applicationContext.getPackageName());
                // getIdentifier returns 0 when no resource of that name exists, which leaves msg
                // null.
                if (id != 0) {
                    msg = applicationContext.getResources().getString(id);
                }
            }
        }
        return msg;
    }
}
