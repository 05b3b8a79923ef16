/*
 * Logs the user into UC with third-party credentials (open_id, app_id, source_plat,
 * third_access_token) on a network executor thread and continues the chain on success. When UC
 * reports UC/THIRD_PART_USER_UNBIND, the mobile login-or-register page is opened with the current
 * extras, and the chain continues only if that page returns RESULT_OK. Other ResourceExceptions
 * and any other exception interrupt the chain with that exception.
 */
package com.nd.sdp.uc.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.ui.activity.UcLoginOrRegisterByMobileActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.UCAuthenticationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录到UC---未绑定时跳转到手机登录或注册界面
 */
public class ThirdLoginToUcNoRegisterInterceptor implements Interceptor {
    private static final String TAG = ThirdLoginToUcNoRegisterInterceptor.class.getSimpleName();
    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        Log.i(TAG, "process");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String,Object> options = new HashMap<String,Object>();
                    boolean needBindMobile;
                    //直接用配置项判断是否开启自动注册
                    needBindMobile = UcComponentUtils.getLoginPageConfig().getPropertyBool("need_bind_mobile", false);
                    if(needBindMobile){
                        options.put("auto_register", false);
                    }else {
                        options.put("auto_register", true);
                    }

                    //第三方登录到UC
                    UCAuthenticationManager.getInstance().loginThirdPlatform(interceptorParam.getExtras().getString("open_id"),
                            interceptorParam.getExtras().getString("app_id"),
                            interceptorParam.getExtras().getString("source_plat"),
                            interceptorParam.getExtras().getString("third_access_token"),
                            options);
                    //登录成功继续
                    callback.onContinue(interceptorParam);
                } catch (ResourceException e) {
                    //是否未绑定
                    if(e.getExtraErrorInfo() != null
                            && TextUtils.equals("UC/THIRD_PART_USER_UNBIND",e.getExtraErrorInfo().getCode())){
                        Intent intent = new Intent();
                        // The extras go in as one nested bundle under the ThirdBundle key rather
                        // than as separate top-level extras.
                        intent.putExtra("ThirdBundle", interceptorParam.getExtras());
                        //跳到注册界面
                        PageManager.getInstance()
                                .startActivity(interceptorParam.getContext(),
                                        UcLoginOrRegisterByMobileActivity.class.getName(),
                                        intent,
                                        new ActivityCallback() {
                                            @Override
                                            public void onActivityResult(int resultCode, Intent data) {
                                                //返回成功就继续，否则结束
                                                if(resultCode == Activity.RESULT_OK){
                                                    // Data returned by the page is ignored; the chain
                                                    // continues with the param as it was.
                                                    callback.onContinue(interceptorParam);
                                                }else {
                                                    // A null throwable signals that the flow stopped
                                                    // without an error to report.
                                                    callback.onInterrupt(null);
                                                }
                                            }
                                        });
                    }else{
                        // Other UC errors, including those without extra error info, stop the
                        // chain with the original exception.
                        callback.onInterrupt(e);
                    }
                } catch (Exception e) {
                    // This catch also takes runtime exceptions, such as a failure reading the
                    // config, so these end the chain through the callback too.
                    Log.i(TAG, "callback.onInterrupt");
                    callback.onInterrupt(e);
                }
            }
        });

    }
}
