/*
 * Opens the complete-info page with "complete_info" set to "register" when the
 * "open_need_complete_userinfo" login config flag is on. The chain continues after the page
 * closes, whatever its result. With the flag off, the chain continues at once.
 */
package com.nd.sdp.uc.adapter.impl;

import android.content.Intent;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.ui.activity.UcCompleteInfoActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;

/**
 * 完善资料页面
 */
public class CompleteInfoInterceptor implements Interceptor {
    private static final String TAG = "CompleteInfoInterceptor";

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        if (UcComponentUtils.getLoginPageConfig().getPropertyBool("open_need_complete_userinfo", false)) {
            Intent intent = new Intent();
            intent.putExtra("complete_info", "register");
            PageManager.getInstance().startActivity(interceptorParam.getContext(), UcCompleteInfoActivity.class.getName(), intent, new ActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    //不论结果如何，都允许登入
                    callback.onContinue(interceptorParam);
                }
            });
        } else {
            // The flag defaults to false, so a missing setting skips the page entirely.
            callback.onContinue(interceptorParam);
        }
    }
}
