/*
 * Decides whether the user may open a target page or must wait in a queue, then either forwards to
 * RouterActivity or shows a waiting dialog. After creation the target's component ID is derived
 * from the target string or from the entrance extra. A cached limit result for that ID is used if
 * present; otherwise the client API is queried. Both paths end in handleLimitData, which forwards
 * and finishes when access is allowed and otherwise keeps the dialog up until its button calls
 * complete.
 */
package com.nd.edu.router.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.edu.router.sdk.base.BaseActivity;
import com.nd.edu.router.sdk.cache.UserLimitExpireCache;
import com.nd.edu.router.sdk.module.UserLimitExpireCacheBean;
import com.nd.edu.router.sdk.module.UserLimitQueryVo;
import com.nd.edu.router.sdk.module.UserLimitResultVo;
import com.nd.edu.router.sdk.request.ElRouterComponentServiceManager;
import com.nd.edu.router.sdk.view.widget.linup.AppLineUpDialog;
import com.nd.edu.router.sdk.view.widget.linup.AppLineUpOnClickListener;
import com.nd.hy.android.commons.data.Restore;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.jetbrains.annotations.NotNull;

import rx.functions.Action1;

public class AppLineUpActivity extends BaseActivity implements AppLineUpOnClickListener {

    /**
     * Filled from the extra of the same key written by startActivity; the entrance field below
     * receives the componentId argument.
     */
    @Restore("targetCmp")
    private String targetCmp;
    @Restore("bizType")
    private String bizType;
    @Restore("projectId")
    private String projectId;
    @Restore("isSupportWeibo")
    private boolean isSupportWeibo;

    @Restore("entrance")
    private String entrance;
    private String targetCmpComponentId;

    AppLineUpDialog mTipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.el_router_activity_app_line_up;
    }

    public static void startActivity(@NotNull Context context,
                                     String targetCmp, String bizType, String projectId, boolean isSupportWeibo, String componentId) {
        // A null context or an empty target launches nothing, so the activity can assume targetCmp
        // is non-empty.
        if (context == null || TextUtils.isEmpty(targetCmp)) {
            return;
        }
        Intent intent = new Intent(context, AppLineUpActivity.class);
        // Starting an activity from a non-Activity context needs a new task, hence the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("targetCmp", targetCmp);
        intent.putExtra("bizType", bizType);
        intent.putExtra("projectId", projectId);
        intent.putExtra("isSupportWeibo", isSupportWeibo);
        intent.putExtra("entrance", componentId);
        context.startActivity(intent);
    }

    private void goPage() {
        RouterActivity.startActivity(this, targetCmp, bizType, projectId, null);
        // Finishing removes this screen, so going back from the target skips it.
        finish();
    }

    private void showAppLineUpDialog(String msg) {
        // The dialog is built once; later calls only replace its text and show it again.
        if (mTipDialog == null) {
            mTipDialog = new AppLineUpDialog(this, msg);
            mTipDialog.setListener(this);
        }
        mTipDialog.setContent(msg);
        mTipDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        if (initParams()) {
            requestLimitState();
        } else {
            goPage();
        }
    }

    private boolean initParams() {
        boolean hasTargetCmp = true;
        // A page URI names its component as the plugin. An http link has none, so the entrance
        // extra is used instead, and without it the check is skipped and afterCreate forwards
        // directly.
        if (!targetCmp.startsWith("http")) {
            PageUri pageUri = new PageUri(targetCmp);
            targetCmpComponentId = pageUri.getPlugin();
        } else {
            if (!TextUtils.isEmpty(entrance)) {
                targetCmpComponentId = entrance;
            } else {
                hasTargetCmp = false;
            }
        }
        return hasTargetCmp;
    }

    private void requestLimitStateFromRemote() {
        UserLimitQueryVo param = new UserLimitQueryVo();
        param.setType(1);
        param.setEntrance(targetCmpComponentId);

        bind(ElRouterComponentServiceManager.INSTANCE.getClientApi().getUserLimitResultVo(param))
                .subscribe(new Action1<UserLimitResultVo>() {
                    @Override
                    public void call(UserLimitResultVo userLimitResultVo) {
                        // 显示下一步流程页面
                        handleLimitData(userLimitResultVo, true);
                        // The result is cached only with a positive expiry: an allowed result
                        // keeps the server's expiry, and a denied one is stored for 300 seconds
                        // instead. For example, allow=false with expireSeconds=30 is cached for 5
                        // minutes, and expireSeconds=0 is not cached at all.
                        if (userLimitResultVo.getExpireSeconds() > 0 && userLimitResultVo.isAllow()) {
                            UserLimitExpireCache.updateCacheAsync(targetCmpComponentId, new UserLimitExpireCacheBean(userLimitResultVo));
                        } else if (userLimitResultVo.getExpireSeconds() > 0 && !userLimitResultVo.isAllow()) {
                            userLimitResultVo.setExpireSeconds(5 * 60);
                            UserLimitExpireCache.updateCacheAsync(targetCmpComponentId, new UserLimitExpireCacheBean(userLimitResultVo));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 请求失败时直接进入目标页，并缓存放行结果
                        goPage();
                        // A failed query is treated as allowed and cached for 300 seconds with the
                        // network-error flag, which stops handleLimitData from writing it back
                        // when it is read from the cache.
                        UserLimitResultVo userLimitResultVo = new UserLimitResultVo(true);
                        userLimitResultVo.setExpireSeconds(5 * 60);
                        userLimitResultVo.setNetworkError(true);
                        UserLimitExpireCache.updateCacheAsync(targetCmpComponentId, new UserLimitExpireCacheBean(userLimitResultVo));
                    }
                });
    }

    private void requestLimitState() {
        UserLimitResultVo userLimitResultVo = UserLimitExpireCache.getValue(targetCmpComponentId);
        if (userLimitResultVo != null) {
            handleLimitData(userLimitResultVo, false);
        } else {
            requestLimitStateFromRemote();
        }
    }

    public void handleLimitData(UserLimitResultVo userLimitResultVo, boolean isFirstRequestData) {
        if (userLimitResultVo.isAllow()) {
            // Results from the remote query are cached by their caller, so only cache hits that
            // are not network-error placeholders are written back here.
            if (!userLimitResultVo.isNetworkError() && !isFirstRequestData) {
                UserLimitExpireCache.updateCacheAsync(targetCmpComponentId, new UserLimitExpireCacheBean(userLimitResultVo));
            }
            goPage();
        } else {
            //不允许访问，显示排队提示
            showAppLineUpDialog(userLimitResultVo.getErrorMsg());
        }
    }

    // 关闭排队提示并退出
    @Override
    public void complete() {
        mTipDialog.dismiss();
        finish();
    }
}
