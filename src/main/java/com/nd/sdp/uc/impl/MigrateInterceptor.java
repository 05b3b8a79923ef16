/*
 * Offers users who log in through WeChat a move to a migrated account before login continues.
 * process acts only when the request extras have source_plat set to weixin. It calls
 * checkWechatValid on the Rx io scheduler with the open id, third-party access token and org name,
 * then handles the reply on the Android main thread. A null reply or a status of true continues.
 * Otherwise a confirm dialog is shown, and accepting it stores the open id and session id in
 * MigrateGlobalData before an announcement page opens. The chain is interrupted only when that
 * announcement page returns without RESULT_OK.
 */
package com.nd.sdp.uc.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.model.migrate.MigrateWechatValidResponse;
import com.nd.sdp.uc.ui.migrate.MigrateGlobalData;
import com.nd.sdp.uc.ui.migrate.UcMigrateAnnouncementActivity;
import com.nd.sdp.uc.ui.migrate.UcMigrateDialogActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 微信登录用户迁移拦截器，不依赖任何登录模式，仅根据登录请求中的source_plat为weixin拦截
 */
public class MigrateInterceptor implements Interceptor {

    private static final String TAG = "BindMobileInterceptor";

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {

        String sourcePlat = interceptorParam.getExtras().getString("source_plat");

        // Any other source_plat, including a missing one, continues with no network call.
        if (!"weixin".equals(sourcePlat)) {
            callback.onContinue(interceptorParam);
        } else {

            // Read into final locals so the Rx callbacks can capture them; org_name is read later,
            // inside the io-thread call.
            final String openId = interceptorParam.getExtras().getString("open_id");
            final String accessToken = interceptorParam.getExtras().getString("third_access_token");

            Observable.create(new Observable.OnSubscribe<MigrateWechatValidResponse>() {
                @Override
                public void call(Subscriber<? super MigrateWechatValidResponse> subscriber) {
                    // Runs on an io thread through subscribeOn; emits one response, which may be
                    // null, then completes.
                    MigrateWechatValidResponse response = checkWechatValid(openId, accessToken, interceptorParam.getExtras().getString("org_name"));
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MigrateWechatValidResponse>() {
                        @Override
                        public void call(final MigrateWechatValidResponse response) {
                            // Only a non-null reply with status false reaches the dialog branch.
                            if (response == null || response.isStatus()) {
                                callback.onContinue(interceptorParam);
                            } else {
                                Intent intent = new Intent();

                                Resources resources = interceptorParam.getContext().getResources();

                                // Dialog texts come from app resources and are passed under the
                                // keys Message, NegativeButtonText and PositiveButtonText.
                                intent.putExtra("Message", resources.getString(R.string.uc_component_migrate_dialog_message));
                                intent.putExtra("NegativeButtonText", resources.getString(R.string.uc_component_migrate_no));
                                intent.putExtra("PositiveButtonText", resources.getString(R.string.uc_component_migrate_yes));

                                PageManager.getInstance().startActivity(interceptorParam.getContext(), UcMigrateDialogActivity.class.getName(),
                                        intent, new ActivityCallback() {
                                            @Override
                                            public void onActivityResult(int resultCode, Intent data) {
                                                if (resultCode == Activity.RESULT_OK) {
                                                    // The announcement page gets an empty intent; the
                                                    // open id and the session id from the reply are left
                                                    // in MigrateGlobalData's static fields instead.
                                                    MigrateGlobalData.openId = openId;
                                                    MigrateGlobalData.sessionId = response.getSessionId();
                                                    PageManager.getInstance().startActivity(interceptorParam.getContext(),
                                                            UcMigrateAnnouncementActivity.class.getName(), new Intent(),
                                                            new ActivityCallback() {
                                                                @Override
                                                                public void onActivityResult(int resultCode, Intent data) {
                                                                    if (resultCode == Activity.RESULT_OK) {
                                                                        callback.onContinue(interceptorParam);
                                                                    } else {
                                                                        callback.onInterrupt(null);
                                                                    }
                                                                }
                                                            });
                                                } else {
                                                    // Declining migration continues the login rather
                                                    // than interrupting it.
                                                    callback.onContinue(interceptorParam);
                                                }
                                            }
                                        });

                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error delivered to this action continues the login without
                            // migration.
                            callback.onContinue(interceptorParam);
                        }
                    });
        }
    }

    /**
     * Builds the URL by appending v0.93/wechat_valid directly to the UCWechatTransfer setting of
     * the com.nd.sdp.uc_component service bean, so that setting needs a trailing slash. With the
     * empty default, the URL is only the path. Posts open_id, third_access_token and org_name as
     * fields and maps the reply to MigrateWechatValidResponse.
     */
    private MigrateWechatValidResponse checkWechatValid(String openId, String accessToken, String orgName) {
        // 从组件配置中获取请求地址
        String host = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component")
                .getProperty("UCWechatTransfer", "");
        StringBuilder sb = new StringBuilder(host);
        sb.append("v0.93/wechat_valid");

        ClientResource cr = new ClientResource(sb.toString());
        cr.addField("open_id", openId);
        cr.addField("third_access_token", accessToken);
        cr.addField("org_name", orgName);
        MigrateWechatValidResponse response;
        try {
            response = cr.post(MigrateWechatValidResponse.class);
        } catch (ResourceException e) {
            Log.w(TAG, e);
            // A ResourceException is logged and rethrown unchecked, so this method returns a value
            // only when the post succeeds.
            throw new IllegalArgumentException(e);
        }
        return response;
    }
}
