/*
 * On the network executor, asks the check_openid endpoint whether the third-party open id is
 * already bound to a user. The request sends the open id, source platform and org name from the
 * interceptor extras. When it is bound, the reply's user_id, mobile, email and default-password
 * flag are written into the parameters and the chain continues. An "UC/OPENID_NOT_EXIST" error
 * opens the bind-mobile page with all current extras. Its OK result merges the returned extras and
 * continues; any other result interrupts. Every other failure interrupts with its exception.
 */
package com.nd.sdp.uc.adapter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.ui.activity.UcBindMobileActivity;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.Map;

/**
 * 判断OpenID是否已绑定用户，未绑定时进入绑定手机号页面
 */

public class RegisterUserByMobileInterceptor implements Interceptor {
    private static final String TAG = "RegisterUserByMobile";

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        Log.i(TAG, "process");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each value is read from the extras; a missing key passes null as that form
                    // field.
                    String checkOpenIdInfo = checkOpenId(interceptorParam.getExtras().getString("open_id"), interceptorParam.getExtras().getString("source_plat"), interceptorParam.getExtras().getString("org_name"));
                    Map<String, Object> infoMap = JsonUtils.json2map(checkOpenIdInfo);
                    // Missing fields fall back to 0 for user_id and to an empty string for the
                    // others.
                    long userId = MapHelper.getLongValueByKey(infoMap, "user_id", 0);
                    String mobile = MapHelper.getStringValueByKey(infoMap, "mobile", "");
                    String email = MapHelper.getStringValueByKey(infoMap, "email", "");
                    String isDefaultPd = MapHelper.getStringValueByKey(infoMap, "is_default_password", "");
                    interceptorParam.withLong("user_id", userId)
                            .withString("mobile", mobile)
                            .withString("email", email)
                            .withBoolean("is_default_password",
                                    TextUtils.equals(isDefaultPd, "1"));
                    Log.i(TAG, "callback.onContinue");
                    callback.onContinue(interceptorParam);
                } catch (ResourceException e) {
                    Log.w(TAG, "ResourceException:" + e.getMessage());
                    // Only this error code means the open id is unbound. The extra error info is
                    // null-checked because not every ResourceException carries it.
                    if (e.getExtraErrorInfo() != null && TextUtils.equals("UC/OPENID_NOT_EXIST", e.getExtraErrorInfo().getCode())) {
                        Log.i(TAG, "openid未绑定,注册并绑定");
                        Intent intent = new Intent();
                        // All current extras are forwarded, so the bind page gets open_id,
                        // source_plat and any other keys gathered so far.
                        intent.putExtras(interceptorParam.getExtras());
                        PageManager.getInstance().startActivity(interceptorParam.getContext(), UcBindMobileActivity.class.getName(), intent, new ActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    if (data != null && data.getExtras() != null && !data.getExtras().isEmpty()) {
                                        // putAll overwrites matching keys, so values from the bind
                                        // page replace earlier ones for later interceptors.
                                        interceptorParam.getExtras().putAll(data.getExtras());
                                    }
                                    callback.onContinue(interceptorParam);
                                } else {
                                    callback.onInterrupt(null);
                                }
                            }
                        });
                    } else {
                        Log.i(TAG, "callback.onInterrupt");
                        callback.onInterrupt(e);
                    }
                } catch (IOException e) {
                    Log.i(TAG, "callback.onInterrupt");
                    // Any IOException stops the chain and passes its cause on.
                    callback.onInterrupt(e);
                }
            }
        });

    }

    /**
     * 检查OpenId是否绑定
     *
     * @param openId     第三方用户ID
     * @param SourcePlat 第三方平台
     * @param orgName    组织名称
     * @return 服务端返回的Json字符串
     */
    private static String checkOpenId(String openId, String SourcePlat, String orgName) throws ResourceException {
        // The URL begins with the ${UCBaseUrl} placeholder rather than a full address.
        ClientResource clientResource = new ClientResource("${UCBaseUrl}users/actions/check_openid");
        // The request uses the no-auth options from UCUtil.
        clientResource.setOptions(UCUtil.getNoAuthOption());
        clientResource.addField("open_id", openId);
        clientResource.addField("source_plat", SourcePlat);
        clientResource.addField("org_name", orgName);
        // Returns the raw reply body as a string; error replies surface as ResourceException,
        // which the caller inspects for the unbound code.
        return clientResource.post();
    }

}
