/*
 * Settles which organisation account the login continues with after authentication. When the setup
 * is migrated and the login scene is anything other than 1, process works on the network executor.
 * If a current login result exists, loginByOrgUserCode records its uid as the org user. Otherwise
 * the user's node paths are fetched: an empty list sends the user to the bind-or-join page, while
 * a non-empty list is stored by saveUids, its first entry becomes the org user and a token is
 * exchanged for it. A chooser page follows only when open_change_user is on and there are two or
 * more paths; outside the first condition the chain simply continues.
 */
package com.nd.sdp.uc.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.PageManager;
import com.nd.sdp.uc.auth.OrgUtil;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.interceptor.InterceptorException;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.ui.activity.UcBoundOrJoinOrgAccountActivity;
import com.nd.sdp.uc.ui.activity.UcChooseOrgActivity;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.OrgException;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.model.LoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号选择拦截器
 */
public class ChooseUserInterceptor implements Interceptor {
    private static final String TAG = ChooseUserInterceptor.class.getSimpleName();

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {

        if (UcComponentUtils.isSdpMigrated() && UCAuthenticationManager.getInstance().getUcLoginScene() != 1) {
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    LoginResult loginResult = UCAuthenticationManager.getInstance().getCurrentLoginResult();

                    // When a current login result exists, node paths are not queried at all.
                    if (loginResult != null) {
                        loginByOrgUserCode(interceptorParam, callback, loginResult);
                    } else {
                        try {
                            List<NodePath> nodePathList = OrgUtil.getUserNodePath();
                            if (CollectionUtils.isEmpty(nodePathList)) {
                                chooseBindOrApplyOrgAccount(interceptorParam, callback);
                                return;
                            }

                            // The full list is saved before the first entry is picked, and it is
                            // saved before exchangeOrgToken runs.
                            saveUids(nodePathList);

                            //完成个人授权登录,获取组织授权
                            long orgUid = nodePathList.get(0).getUid();
                            OrgUtil.setOrgUserId(orgUid, 0);

                            // 将个人授权登录的CurrentUser对象切换为组织授权登录的CurrentUser对象
                            UCAuthenticationManager.getInstance().exchangeOrgToken(orgUid);

                            // Both the flag and at least two paths are needed. With one path, or
                            // with the flag off or missing, the chain continues with the first
                            // account.
                            if (UcComponentUtils.getLoginPageConfig().getPropertyBool("open_change_user", false) && nodePathList.size() >= 2) {
                                Intent intent = new Intent();
                                // choose=true is passed to the chooser page; its RESULT_OK
                                // continues the chain, and anything else interrupts it.
                                intent.putExtra("choose", true);

                                PageManager.getInstance().startActivity(interceptorParam.getContext(), UcChooseOrgActivity.class.getName(),
                                        intent, new ActivityCallback() {
                                            @Override
                                            public void onActivityResult(int resultCode, Intent data) {
                                                if (resultCode == Activity.RESULT_OK) {
                                                    callback.onContinue(interceptorParam);
                                                } else {
                                                    callback.onInterrupt(null);
                                                }
                                            }
                                        });
                                // Returns so the onContinue below does not also fire before the
                                // chooser closes.
                                return;

                            }
                            callback.onContinue(interceptorParam);

                        } catch (ResourceException | DaoException | OrgException e) {
                            Logger.w(TAG, e.getMessage());
                            callback.onInterrupt(e);
                        }
                    }
                }
            });
        } else {
            callback.onContinue(interceptorParam);
        }
    }

    /**
     * 使用组织用户编码登录方式
     */
    private void loginByOrgUserCode(final InterceptorParam interceptorParam, final InterceptorCallback callback, LoginResult loginResult) {
        // Parses the login result uid to a long and sets it as the org user, then records in
        // preferences that an org account is used to log in. An OrgException from setOrgUserId
        // interrupts the chain before the preference is written.
        try {
            OrgUtil.setOrgUserId(StringUtils.parseStringToLong(loginResult.getUid(), 0), 0);
            PreferencesConfig.getInstance(interceptorParam.getContext()).setUseOrgAccountToLogin(true);
            callback.onContinue(interceptorParam);
        } catch (OrgException e) {
            Logger.w(TAG, e.getMessage());
            callback.onInterrupt(e);
        }
    }

    /**
     * 选择绑定或加入组织账号
     */
    private void chooseBindOrApplyOrgAccount(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        Intent intent = new Intent();
        // Opens with an empty intent. On RESULT_OK the chain continues. Otherwise it interrupts
        // with an InterceptorException carrying the page's INTERCEPTOR_TEXT, or with null when
        // there is no data or the text is empty.
        PageManager.getInstance().startActivity(interceptorParam.getContext(), UcBoundOrJoinOrgAccountActivity.class.getName(),
                intent, new ActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            callback.onContinue(interceptorParam);
                        } else {
                            String msg = null;
                            Exception e = null;
                            if (data != null) {
                                msg = data.getStringExtra("INTERCEPTOR_TEXT");
                                if (!TextUtils.isEmpty(msg)) {
                                    e = new InterceptorException(msg);
                                }
                            }
                            callback.onInterrupt(e);
                        }

                    }
                });
    }

    /**
     * Collects the uids in node path order and swaps them into the list returned by
     * getAssociateUsers, using clear then addAll on that list. It also persists them as a
     * comma-joined string; e.g. paths for 101 and 202 store "101,202".
     */
    private void saveUids(List<NodePath> nodePathList) {
        List<Long> uids = new ArrayList<>();
        for (NodePath nodePath : nodePathList) {
            long uid = nodePath.getUid();
            uids.add(uid);
        }

        List<Long> associatedUsers = UCManager.getInstance().getCurrentUser().getAssociateUsers();
        associatedUsers.clear();
        associatedUsers.addAll(uids);

        PreferencesConfig.getInstance(AppContextUtils.getContext()).setUserItems(TextUtils.join(",", uids));
    }
}
