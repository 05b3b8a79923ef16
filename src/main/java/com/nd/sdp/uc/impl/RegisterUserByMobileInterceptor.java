/*
 * Checks, on a network executor thread, whether a third-party open_id is already bound to a UC
 * account by posting open_id, source_plat and org_name to the check_openid endpoint. A successful
 * response is parsed, and its user_id, mobile, email and default-password flag are written into
 * the shared InterceptorParam before the chain continues. A ResourceException with the code
 * UC/OPENID_NOT_EXIST instead opens the bind-mobile page through PageManager, and the chain
 * continues only if that page returns RESULT_OK. Every other failure interrupts with the
 * exception.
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
 * 检查openId绑定的账号信息:
 * openId已绑定---把user_id、mobile、email等信息放入参数后继续流程
 * openId未绑定---启动绑定手机界面,绑定成功后继续流程,否则终止流程
 */
public class RegisterUserByMobileInterceptor implements Interceptor{
    private static final String TAG = "RegisterUserByMobile";

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        Log.i(TAG, "process");
        // The HTTP call blocks, so the check runs off the calling thread, and the callback is
        // invoked from this executor thread or later from the activity result.
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //检查openid已绑定的账号信息
                    String res = checkOpenId(interceptorParam.getExtras().getString("open_id"),
                            interceptorParam.getExtras().getString("source_plat"),
                            interceptorParam.getExtras().getString("org_name"));
                    //解析user_id、mobile
                    Map<String,Object> map = JsonUtils.json2map(res);
                    // Missing keys fall back to defaults, so an absent user_id becomes 0 and
                    // absent strings become empty rather than null.
                    long userId = MapHelper.getLongValueByKey(map, "user_id", 0);
                    String mobile = MapHelper.getStringValueByKey(map, "mobile", "");
                    String email = MapHelper.getStringValueByKey(map, "email", "");
                    // The flag arrives as a string, and only the exact value "1" makes the boolean
                    // true; "0", "" or a missing key all give false.
                    String isDefaultPd = MapHelper.getStringValueByKey(map, "is_default_password", "");
                    //openid存在
                    interceptorParam
                            .withLong("user_id",userId)
                            .withString("mobile", mobile)
                            .withString("email", email)
                            .withBoolean("is_default_password", TextUtils.equals(isDefaultPd, "1"));
                    Log.i(TAG, "callback.onContinue");
                    callback.onContinue(interceptorParam);
                } catch (ResourceException e) {
                    Log.w(TAG, "ResourceException:" + e.getMessage());
                    //openid未绑定
                    if(e.getExtraErrorInfo() != null
                            && TextUtils.equals("UC/OPENID_NOT_EXIST", e.getExtraErrorInfo().getCode())){
                        Log.i(TAG, "openid未绑定,注册并绑定");
                        //新建绑定界面
                        Intent intent = new Intent();
                        // All current extras are copied, so the bind page receives the open_id,
                        // source_plat and anything gathered so far.
                        intent.putExtras(interceptorParam.getExtras());

                        PageManager.getInstance().startActivity(interceptorParam.getContext(),
                                UcBindMobileActivity.class.getName(), intent, new ActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // Any result other than RESULT_OK interrupts with null,
                                        // which tells the caller the flow stopped without an error
                                        // to report.
                                        if(resultCode == Activity.RESULT_OK){
                                            if(data != null && data.getExtras() != null
                                                    && !data.getExtras().isEmpty()){
                                                // Extras returned by the bind page are merged over
                                                // the existing ones so later interceptors can read
                                                // them; an empty or missing result adds nothing but
                                                // the chain still continues.
                                                interceptorParam.getExtras().putAll(data.getExtras());
                                            }
                                            //完成绑定继续登录
                                            callback.onContinue(interceptorParam);
                                        }else{
                                            //不完成绑定终止流程
                                            callback.onInterrupt(null);
                                        }
                                    }
                                });
                    }else {
                        Log.i(TAG, "callback.onInterrupt");
                        callback.onInterrupt(e);
                    }
                } catch (IOException e) {
                    Log.i(TAG, "callback.onInterrupt");
                    // checkOpenId does not declare IOException, so it comes from the parsing steps
                    // above.
                    callback.onInterrupt(e);
                }
            }
        });

    }

    /**
     * 检查 open_id 是否被使用
     * @param openId 第三方平台的帐号标识
     * @param SourcePlat OpenId的来源平台
     * @param orgName 帐号所属的组织名称
     * @return 接口返回的json
     * @throws ResourceException 请求失败
     */
    private static String checkOpenId(String openId,String SourcePlat,String orgName) throws ResourceException {
        // The URL keeps the ${UCBaseUrl} placeholder, and the three values go as request fields;
        // an extra missing from the bundle is passed as null.
        ClientResource clientResource = new ClientResource("${UCBaseUrl}users/actions/check_openid");
        clientResource.setOptions(UCUtil.getNoAuthOption());
        clientResource.addField("open_id", openId);
        clientResource.addField("source_plat", SourcePlat);
        clientResource.addField("org_name", orgName);
        // Returns the raw response body; a server error such as an unbound open_id arrives as a
        // ResourceException rather than as a return value.
        return clientResource.post();
    }

}
