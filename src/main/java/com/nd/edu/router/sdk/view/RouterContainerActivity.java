/*
 * Hosts a target page fragment and can hold it back behind a queue message when a limit service
 * says the user must wait. On creation it checks that the target page exists and parses the access
 * flag. It looks up a cached or remote limit result only when the global limit switch is on, the
 * flag equals 1 and a component ID can be derived. Allowed results show the target fragment and
 * denied ones show an AppLineUpFragment with a retry button, both in one container with the other
 * hidden. A loading state view covers the layout until one of these outcomes calls showContent.
 */
package com.nd.edu.router.sdk.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.edu.router.sdk.base.BaseActivity;
import com.nd.edu.router.sdk.cache.UserLimitExpireCache;
import com.nd.edu.router.sdk.module.UserLimitExpireCacheBean;
import com.nd.edu.router.sdk.module.UserLimitQueryVo;
import com.nd.edu.router.sdk.module.UserLimitResultVo;
import com.nd.edu.router.sdk.request.ElRouterComponentServiceManager;
import com.nd.edu.router.sdk.utils.AppFactoryConfWrapper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPageImp;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 *弹专云模版容器类
 * 1、容器容纳各场景应用模版Activity
 * 2、具备访问控制能力
 */

public class RouterContainerActivity extends BaseActivity {

    @Restore("targetCmp")
    private String targetCmp;

    @Restore("entrance")
    private String entrance;

    /**
     * Kept as text from the extra; disposeAccessFlag turns it into the accessFlag number, where
     * only 1 turns on the per-page limit check.
     */
    @Restore("accessFlag")
    private String paramAsccessFlag;

    private IApfPage iApfPage;

    private int accessFlag;
    private StateViewManager mStateViewManager;
    private LinearLayout mLlRoot;

    private static final String TAG = "RouterContainerActivity";
    private String targetCmpComponentId;
    private static final String FRAGMENT_TAG_APP_LINE_UP = "FRAGMENT_TAG_APP_LINE_UP";
    private static final String FRAGMENT_TAG_TARGET = "FRAGMENT_TAG_TARGET";

    private String limitMsg = "";


    @Override
    protected int getLayoutId() {
        return R.layout.el_router_activity_contaniner;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Order matters: hasTargetPage needs iApfPage and the state view manager, which in turn
        // needs the root layout from initView.
        iApfPage = new ApfPageImp();
        initView();
        initStateViewManager();
        if (hasTargetPage()) {
            disposeAccessFlag();
            limitStrategy();
        }
    }

    private boolean hasTargetPage() {
        boolean hasTargetCmp = false;
        // Resolving the page here rejects both an empty target and a URI that no page handles.
        // Either case shows a "not open" message without retry and returns false, so afterCreate
        // does no further setup.
        if (!TextUtils.isEmpty(targetCmp) && iApfPage.getPage(this, new PageUri(targetCmp)) != null) {
            hasTargetCmp = true;
        } else {
            mStateViewManager.showContent();
            Fragment fragmentTemp = AppLineUpFragment.newInstance(getString(R.string.el_router_func_not_open), false);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_router_container, fragmentTemp);
            // commitAllowingStateLoss tolerates a commit after state saving, and
            // executePendingTransactions applies it at once.
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return hasTargetCmp;
    }

    @ReceiveEvents(name = "EL_ROUTER_EVENT_RETRY")
    private void onRetry() {
        //清除粘性事件
        EventBus.clearStickyEvents("EL_ROUTER_EVENT_RETRY");
        mStateViewManager.showLoading();
        requestLimitState();
    }

    private void disposeAccessFlag() {
        // An empty value leaves accessFlag at 0, and a non-number also gives 0; for example, "1"
        // enables the check while "abc" or "" do not.
        if (!TextUtils.isEmpty(paramAsccessFlag)) {
            try {
                accessFlag = Integer.valueOf(paramAsccessFlag);
            } catch (NumberFormatException e) {
                Ln.d(TAG, e.getMessage());
                accessFlag = 0;
            }

        }
    }

    /**
     * 限流策略
     */
    private void limitStrategy() {
        // Each branch that skips the limit check clears the loading view itself before showing the
        // target.
        if (AppFactoryConfWrapper.get().isOpenLimitFlow()) {
            //限流配置打开
            if (accessFlag == 1) {
                //场景配置打开
                if (initParams()) {
                    //构建限流参数成功
                    requestLimitState();
                } else {
                    mStateViewManager.showContent();
                    showBodyFragment(FRAGMENT_TAG_TARGET);
                }
            } else {
                //场景配置不打开
                mStateViewManager.showContent();
                showBodyFragment(FRAGMENT_TAG_TARGET);
            }
        } else {
            //限流配置未打开
            mStateViewManager.showContent();
            showBodyFragment(FRAGMENT_TAG_TARGET);
        }
    }


    private void initView() {
        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);
    }


    private void initStateViewManager() {
        mStateViewManager = StateViewManager.with(mLlRoot)
                .retry(new MyStudyRetryListener(this))
                .showShimmer(false)
                .build();
        mStateViewManager.showLoading();
    }


    private static class MyStudyRetryListener implements RetryListener {

        /**
         * A weak reference lets the state view keep this listener without holding the activity
         * alive; once the activity is collected, the retry does nothing.
         */
        private WeakReference<RouterContainerActivity> routerContainerActivity;

        public MyStudyRetryListener(RouterContainerActivity routerContainerActivity) {
            this.routerContainerActivity = new WeakReference<>(routerContainerActivity);
        }

        @Override
        public void onRetry() {
            if (routerContainerActivity == null || routerContainerActivity.get() == null) {
                return;
            }
            RouterContainerActivity at = routerContainerActivity.get();
            at.mStateViewManager.showLoading();
            // This retry goes straight to the remote query and skips the cache, unlike onRetry.
            at.requestLimitStateFromRemote();
        }

    }


    private boolean initParams() {
        boolean hasTargetCmp = true;
        // Same derivation as in AppLineUpActivity: a page URI yields its plugin as the component
        // ID, and an http link falls back to entrance. Without entrance the limit check is
        // skipped.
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

    private void requestLimitState() {
        UserLimitResultVo userLimitResultVo = UserLimitExpireCache.getValue(targetCmpComponentId);
        if (userLimitResultVo != null) {
            mStateViewManager.showContent();
            handleLimitData(userLimitResultVo, false);
        } else {
            requestLimitStateFromRemote();
        }
    }

    public void handleLimitData(UserLimitResultVo userLimitResultVo, boolean isFirstRequestData) {
        // Stored before switching because createFragment reads it only when the line-up fragment
        // is first built; a line-up fragment that already exists is shown again with its old text.
        limitMsg = userLimitResultVo.getErrorMsg();
        if (userLimitResultVo.isAllow()) {
            // Remote results arrive with isFirstRequestData true and are cached by their caller,
            // so only cache hits without the network-error flag are written back.
            if (!userLimitResultVo.isNetworkError() && !isFirstRequestData) {
                UserLimitExpireCache.updateCacheAsync(targetCmpComponentId, new UserLimitExpireCacheBean(userLimitResultVo));
            }
            showBodyFragment(FRAGMENT_TAG_TARGET);
        } else {
            //不允许访问，显示排队提示
            showBodyFragment(FRAGMENT_TAG_APP_LINE_UP);
        }
    }

    private void showFragment(String fragmentTag) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        FragmentTransaction transaction = fm.beginTransaction();
        // A missing fragment is created and added under its tag so that later lookups find it; an
        // existing one is only shown if it is hidden.
        if (fragment == null) {
            fragment = createFragment(fragmentTag);
            transaction.add(R.id.fragment_router_container, fragment, fragmentTag);
        }
        if (fragment != null) {
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        // Running pending transactions now makes the change visible to the next findFragmentByTag
        // instead of waiting for the main loop.
        fm.executePendingTransactions();
    }

    private void hideTargetFragment() {
        hideFragment(FRAGMENT_TAG_TARGET);
    }

    private void showAppLineUpFragment() {
        showFragment(FRAGMENT_TAG_APP_LINE_UP);
    }

    private void hideAppLineUpFragment() {
        hideFragment(FRAGMENT_TAG_APP_LINE_UP);
    }

    private void showTargetFragment() {
        showFragment(FRAGMENT_TAG_TARGET);
    }

    private void showBodyFragment(String fragmentTag) {
        // Any tag other than the line-up one shows the target. The other fragment is hidden first,
        // so only one is visible in the container.
        if (fragmentTag.contentEquals(FRAGMENT_TAG_APP_LINE_UP)) {
            hideTargetFragment();
            showAppLineUpFragment();
        } else {
            hideAppLineUpFragment();
            showTargetFragment();
        }
    }

    private void hideFragment(String fragmentTag) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // Nothing is committed when the fragment was never added or is already hidden.
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
        fm.executePendingTransactions();
    }

    private Fragment createFragment(String fragmentTag) {
        Fragment fragmentTemp = null;
        if (fragmentTag.equals(FRAGMENT_TAG_APP_LINE_UP)) {
            fragmentTemp = AppLineUpFragment.newInstance(limitMsg, true);
        } else if (fragmentTag.equals(FRAGMENT_TAG_TARGET)) {
            // The target fragment is resolved from the same page URI checked in hasTargetPage; an
            // unknown tag gives null.
            fragmentTemp = iApfPage.getFragment(this, new PageUri(targetCmp));
        }
        return fragmentTemp;
    }


    private void requestLimitStateFromRemote() {
        UserLimitQueryVo param = new UserLimitQueryVo();
        param.setType(1);
        param.setEntrance(targetCmpComponentId);
        bind(ElRouterComponentServiceManager.INSTANCE.getClientApi().getUserLimitResultVo(param))
                .subscribe(new Action1<UserLimitResultVo>() {
                    @Override
                    public void call(UserLimitResultVo userLimitResultVo) {
                        mStateViewManager.showContent();
                        // 显示下一步流程页面
                        handleLimitData(userLimitResultVo, true);
                        // Caching after the result is shown: a positive expiry is kept for an
                        // allowed result and replaced by 300 seconds for a denied one. So a denial
                        // with expireSeconds=30 is cached for 5 minutes, and a zero expiry is not
                        // cached.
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
                        mStateViewManager.showContent();
                        //网络数据请求失败显示场景
                        showBodyFragment(FRAGMENT_TAG_TARGET);
                        // A failed query shows the target and caches an allowed result flagged as
                        // a network error for 300 seconds.
                        UserLimitResultVo userLimitResultVo = new UserLimitResultVo(true);
                        userLimitResultVo.setExpireSeconds(5 * 60);
                        userLimitResultVo.setNetworkError(true);
                        UserLimitExpireCache.updateCacheAsync(targetCmpComponentId, new UserLimitExpireCacheBean(userLimitResultVo));
                    }
                });
    }
}
