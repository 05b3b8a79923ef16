/*
 * Opens the page named by the "launcher" environment value through AppFactory, then finishes so
 * this activity does not stay in the back stack. A failure message in the returned map is only
 * logged.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 启动页：打开 G_app_app 中的 launcher 页面（cmp://com.nd.sdp.uc_component/login）后结束。
 * 打不开时 goPageWithReturn 转到 goPage 失败页。
 */
public class LauncherActivity extends Activity {
    private static final String TAG = "LauncherActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String launcher = AppFactory.instance().getEnvironment("launcher");
        Map<String, String> result = AppFactory.instance().getIApfPage().goPageWithReturn(this, launcher);
        // A null result, or one without "go_page_return_msg", is treated as success and logs
        // nothing.
        if (result != null && result.containsKey("go_page_return_msg")) {
            Logger.w(TAG, "launcher " + launcher + ": " + result.get("go_page_return_msg"));
        }
        finish();
    }
}
