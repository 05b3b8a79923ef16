// Stand-in for the settings module's error helper (com.nd.setting.guide), absent from the sources:
// turns a failure into the text shown to the user (the failure's message, else the page's own text).
package com.nd.setting.guide;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public final class SettingErrorHelper {

    private SettingErrorHelper() {
    }

    public static String getExceptionErrorMsg(Throwable throwable, int defaultMsgRes) {
        String message = throwable == null ? null : throwable.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = AppFactory.instance().getApplicationContext().getString(defaultMsgRes);
        }
        return message;
    }

    public static void show(Throwable throwable, int defaultMsgRes) {
        Toast.makeText(AppFactory.instance().getApplicationContext(),
                getExceptionErrorMsg(throwable, defaultMsgRes), Toast.LENGTH_SHORT).show();
    }
}
