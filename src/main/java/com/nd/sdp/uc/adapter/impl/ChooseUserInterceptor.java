/*
 * Settles which account type a migrated login uses, unless the login scene is 1. The work runs on
 * the network executor. An org user present records "org" and continues. Otherwise "person" is
 * recorded, and the person user's node paths decide the next step. With no paths, the bind-or-join
 * org account page runs. With paths, their user ids are saved and a token is exchanged for the
 * first. The org chooser opens only when "open_change_user" is set and two or more paths exist.
 * Page results continue the chain on OK and interrupt it otherwise.
 */
package com.nd.sdp.uc.adapter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.auth.UCOrgCurrentUser;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorException;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.ui.activity.UcBoundOrJoinOrgAccountActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcChooseOrgActivity;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择身份的拦截器
 */
public class ChooseUserInterceptor implements Interceptor {
    private static final String TAG = ChooseUserInterceptor.class.getSimpleName();

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // Non-migrated setups and login scene 1 skip all account-type handling.
        if (!UcComponentUtils.isSdpMigrated() || UcComponentUtils.getUcLoginScene() == 1) {
            callback.onContinue(interceptorParam);
            return;
        }
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ICurrentUser currentUser = NdUc.getIAuthenticationManager().getOrgUser();
                // A null org user means only a person login exists, so the person branch below
                // decides how to proceed.
                if (currentUser == null) {
                    // The preference is written before any SDK call, so it stays "person" even if
                    // a later call throws.
                    PreferencesConfig.getInstance(interceptorParam.getContext()).setLoginedAccountType("person");
                    try {
                        ICurrentUser personUser = NdUc.getIAuthenticationManager().getPersonUser();
                        //本地缓存user_item
                        List<NodePath> userNodePath = personUser.getNodePaths();
                        if (CollectionUtils.isEmpty(userNodePath)) {
                            // A person user with no node paths has no org identity yet and must
                            // bind or join one first.
                            chooseBindOrApplyOrgAccount(interceptorParam, callback);
                        } else {
                            // Ids are saved before the exchange, so the stored list covers every
                            // path even if exchangeToken throws.
                            saveUids(userNodePath);
                            // The first path is the default identity: paths for users 11 and 22
                            // exchange the token for 11.
                            long uid = userNodePath.get(0).getUserId();
                            NdUc.getIAuthenticationManager().exchangeToken(1, 0, "", uid, "");
                            // Both the config flag and at least two paths are needed; with one
                            // path or the flag off, the first identity is kept.
                            if (UcComponentUtils.getLoginPageConfig().getPropertyBool("open_change_user", false)
                                    && userNodePath.size() >= 2) {
                                //有多个身份时选择
                                Intent intent = new Intent();
                                // The chooser page receives "choose" set to true.
                                intent.putExtra("choose", true);
                                PageManager.getInstance().startActivity(interceptorParam.getContext(), UcChooseOrgActivity.class.getName(), intent, new ActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        if (resultCode == Activity.RESULT_OK) {
                                            callback.onContinue(interceptorParam);
                                        } else {
                                            // Closing the chooser without OK stops the login with
                                            // a null cause.
                                            callback.onInterrupt(null);
                                        }
                                    }
                                });
                            } else {
                                //不弹出选择时，默认使用第一个身份
                                callback.onContinue(interceptorParam);
                            }
                        }
                    } catch (NdUcSdkException e) {
                        Logger.w(TAG, e.getMessage());
                        // SDK failures are logged as warnings and passed on as the interrupt
                        // cause.
                        callback.onInterrupt(e);
                    }
                } else {
                    // An org user is already signed in, so no identity choice is needed.
                    PreferencesConfig.getInstance(interceptorParam.getContext()).setLoginedAccountType("org");
                    callback.onContinue(interceptorParam);
                }
            }
        });

    }

    /**
     * 申请或绑定组织账号
     *
     * @param interceptorParam 拦截器参数
     * @param callback         回调
     */
    private void chooseBindOrApplyOrgAccount(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // An OK result continues the chain. Any other result interrupts it, wrapping the page's
        // "INTERCEPTOR_TEXT" extra in an InterceptorException when that text is non-empty.
        Intent intent = new Intent();
        PageManager.getInstance().startActivity(interceptorParam.getContext(),
                UcBoundOrJoinOrgAccountActivity.class.getName(),
                intent,
                new ActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            callback.onContinue(interceptorParam);
                        } else {
                            // The cause stays null when data is missing or the text is empty,
                            // which gives an interrupt with no message.
                            Exception e = null;
                            if (data != null) {
                                String message = data.getStringExtra("INTERCEPTOR_TEXT");
                                if (!TextUtils.isEmpty(message)) {
                                    e = new InterceptorException(message);
                                }
                            }
                            callback.onInterrupt(e);
                        }
                    }
                });
    }

    /**
     * Collects the user id of each path in order and replaces the associate-user list with them.
     * The same ids are stored as a comma-joined preference, so ids 11 and 22 become "11,22".
     */
    private void saveUids(List<NodePath> nodePathList) {
        List<Long> tempList = new ArrayList<>();
        for (NodePath nodePath : nodePathList) {
            long uid = nodePath.getUserId();
            tempList.add(uid);
        }
        List<Long> userList = UCOrgCurrentUser.getInstance().getAssociateUsers();
        // The list returned by the singleton is cleared and refilled in place rather than swapped
        // for a new object.
        userList.clear();
        userList.addAll(tempList);
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setUserItems(TextUtils.join(",", tempList));
    }

}
