/*
 * Handles logins whose source platform is "weixin" by asking a transfer service whether the WeChat
 * account passes its validity check. The check uses the open id, the third-party access token and
 * the org name. The request runs on the io scheduler and its result is handled on the main thread.
 * A null or true-status response continues the chain. Otherwise a confirm dialog opens. Yes stores
 * the open id and session id in MigrateGlobalData, then opens an announcement page whose result
 * continues or interrupts the chain. No just continues. Any error during the check also continues.
 */
package com.nd.sdp.uc.adapter.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.model.migrate.MigrateWechatValidResponse;
import com.nd.sdp.uc.ui.migrate.MigrateGlobalData;
import com.nd.sdp.uc.ui.migrate.UcMigrateAnnouncementActivity;
import com.nd.sdp.uc.ui.migrate.UcMigrateDialogActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description：微信账号迁移拦截器
 */
public class MigrateInterceptor implements Interceptor {
    private static final String TAG = "BindMobileInterceptor";

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        //注册渠道不为微信，则不拦截
        String sourcePlat = interceptorParam.getExtras().getString("source_plat");
        // The constant is the receiver of equals, so a missing source_plat counts as non-WeChat
        // and passes through.
        if (!"weixin".equals(sourcePlat)) {
            callback.onContinue(interceptorParam);
            return;
        }
        // Read once up front as finals so the async callbacks below can capture them.
        final String openId = interceptorParam.getExtras().getString("open_id");
        final String accessToken = interceptorParam.getExtras().getString("third_access_token");
        Observable.create(new Observable.OnSubscribe<MigrateWechatValidResponse>() {
            @Override
            public void call(Subscriber<? super MigrateWechatValidResponse> subscriber) {
                // org_name is read inside call, so it is taken from the extras on the io thread
                // when the request is made.
                MigrateWechatValidResponse response = checkWechatValid(openId, accessToken, interceptorParam.getExtras().getString("org_name"));
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MigrateWechatValidResponse>() {
                    @Override
                    public void call(final MigrateWechatValidResponse response) {
                        // A null response or a true status means there is nothing to migrate.
                        if (response == null || response.isStatus()) {
                            callback.onContinue(interceptorParam);
                        } else {
                            Intent intent = new Intent();
                            Resources resources = interceptorParam.getContext().getResources();
                            // The dialog text and both button labels are passed as extras under
                            // "Message", "NegativeButtonText" and "PositiveButtonText".
                            intent.putExtra("Message", resources.getString(R.string.uc_component_migrate_dialog_message));
                            intent.putExtra("NegativeButtonText", resources.getString(R.string.uc_component_migrate_no));
                            intent.putExtra("PositiveButtonText", resources.getString(R.string.uc_component_migrate_yes));
                            PageManager.getInstance().startActivity(interceptorParam.getContext(),
                                    UcMigrateDialogActivity.class.getName(),
                                    intent,
                                    new ActivityCallback() {
                                        @Override
                                        public void onActivityResult(int resultCode, Intent data) {
                                            if (resultCode == Activity.RESULT_OK) {
                                                // Stored in static fields before the announcement
                                                // page opens; the values remain set after this
                                                // interceptor finishes.
                                                MigrateGlobalData.openId = openId;
                                                MigrateGlobalData.sessionId = response.getSessionId();
                                                PageManager.getInstance().startActivity(interceptorParam.getContext(),
                                                        UcMigrateAnnouncementActivity.class.getName(),
                                                        new Intent(),
                                                        new ActivityCallback() {
                                                            @Override
                                                            public void onActivityResult(int resultCode, Intent data) {
                                                                if (resultCode == Activity.RESULT_OK) {
                                                                    callback.onContinue(interceptorParam);
                                                                } else {
                                                                    // Backing out of the announcement page stops the
                                                                    // login with a null cause.
                                                                    callback.onInterrupt(null);
                                                                }
                                                            }
                                                        });
                                            } else {
                                                // Declining migration in the dialog still lets the
                                                // login go on.
                                                callback.onContinue(interceptorParam);
                                            }
                                        }
                                    });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error, including the IllegalArgumentException thrown by
                        // checkWechatValid, lets the login continue, so a failed check never
                        // blocks WeChat login.
                        callback.onContinue(interceptorParam);
                    }
                });
    }

    /**
     * 检查微信是否迁移过
     */
    private MigrateWechatValidResponse checkWechatValid(String openId, String thirdAccessToken, String orgName) {

        // The path is appended straight after the base, so the configured "UCWechatTransfer" value
        // must end with a slash. With the empty default, the URL is only the relative path.
        String basePath = UcComponentUtils.getServiceProperty("UCWechatTransfer", "");
        StringBuilder sb = new StringBuilder(basePath);
        sb.append("v0.93/wechat_valid");
        ClientResource cr = new ClientResource(sb.toString());
        cr.addField("open_id", openId);
        cr.addField("third_access_token", thirdAccessToken);
        cr.addField("org_name", orgName);
        try {
            // The reply body is read into a MigrateWechatValidResponse.
            return cr.post(MigrateWechatValidResponse.class);
        } catch (ResourceException e) {
            Log.w(TAG, e);
            // The checked exception is wrapped so it can leave the subscribe callback; RxJava then
            // routes it to the error action.
            throw new IllegalArgumentException(e);
        }

    }
}
