/*
 * Hosts the "me" page: a swipe-to-refresh container around head, function and dynamic child
 * fragments. afterCreate always adds the dynamic child, while the head and function children are
 * added or changed from the permission result, applied through addRunOnResume. A swipe calls
 * onRefresh on each child, and the shared mLoadDataListener stops the spinner only once no child
 * reports that it is refreshing. loadData runs on resume and on the bus event, skips its first
 * call, and after that renews the permission subscription and reloads each child.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseMainFragment;
import com.nd.pbl.pblcomponent.base.DataAnalytics;
import com.nd.pbl.pblcomponent.base.util.RbacResourceManager;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.social.rbac.bean.RbacResult;

import rx.Subscription;

public class PblMeFragment extends BaseMainFragment implements EventReceiver<Object> {

    public static final String TAG = "PblMeFragment";

    private LifeHomeHeadFragment headFragment;
    private LifeHomeFuncFragment funcFragment;
    private LifeHomeDynamicFragment dynamicFragment;
    private SwipeRefreshLayout mRefreshSrl;
    private TitleView titleView;
    private boolean isFirstRun = true;
    public DataAnalytics dataAnalytics;
    public Subscription mSubscription;

    /**
     * Each child calls this when it finishes; the spinner stops only when every child that exists
     * has finished, and a missing child counts as finished.
     */
    private LifeRefreshBaseFragment.ILoadDataListener mLoadDataListener = new LifeRefreshBaseFragment.ILoadDataListener() {
        @Override
        public void finish() {
            boolean headRefreshing = headFragment == null ? false : headFragment.isRefreshing();
            boolean funcRefreshing = funcFragment == null ? false : funcFragment.isRefreshing();
            boolean dymRefreshing = dynamicFragment == null ? false : dynamicFragment.isRefreshing();
            if (!headRefreshing && !funcRefreshing && !dymRefreshing) {
                mRefreshSrl.setRefreshing(false);
            }
        }
    };

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_activity_home;
    }

    @Override
    protected void afterCreate(View rootView, Bundle savedInstanceState) {
        getActivity().getIntent().removeExtra("uid");
        titleView = (TitleView) findView(R.id.title_view);

        // The title bar is shown only when the "title" extra is exactly "true".
        if("true".equals(getActivity().getIntent().getStringExtra("title"))){
            titleView.setVisibility(View.VISIBLE);
        }else{
            titleView.setVisibility(View.GONE);
        }

        mRefreshSrl = (SwipeRefreshLayout) findView(R.id.module_pbl_refresh_sl);
        mRefreshSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (dataAnalytics != null) {
                    dataAnalytics.sendSimpleEvent("me_app001001001");
                }

                // With no children, nothing would ever call the listener, so the spinner is
                // stopped here directly.
                if (headFragment == null && funcFragment == null && dynamicFragment == null) {
                    mRefreshSrl.setRefreshing(false);
                } else {
                    // Asks for permissions again on every swipe, so granting or revoking the head
                    // or function section takes effect on refresh.
                    setRbacResourceObservable();
                    if (headFragment != null) {
                        headFragment.onRefresh();
                    }
                    if (funcFragment != null) {
                        funcFragment.onRefresh();
                    }
                    if (dynamicFragment != null) {
                        dynamicFragment.onRefresh();
                    }
                }
            }
        });

        //权限
        setRbacResourceObservable();

        if (getActivity().getTheme() != null) {
            getActivity().getTheme().applyStyle(FontPref.getFontStyle(), true);
        }

        // Only the dynamic child is added here; the head and function children wait for the
        // permission result.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            dynamicFragment = new LifeHomeDynamicFragment();
            dynamicFragment.setLoadDataListener(mLoadDataListener);
            fragmentTransaction = fragmentTransaction.replace(R.id.fragment_dynamic, dynamicFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // Paired with unregisterReceiver in onDestroyView.
        EventBus.registerReceiver(this, "event_pblcomponent_me_fragment_on_load_data");
    }

    private void setRbacResourceObservable() {
        //权限资源监听
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = RbacResourceManager.setResourcesWithCmpNameObservable(new RbacResourceManager.RbacResourceListener() {
                    @Override
                    public void onSuccessCallback(RbacResult rbacResult) {
                        if (rbacResult != null) {
                            final boolean headShow = RbacResourceManager.isEnableResource(rbacResult, "pbl_me_head");
                            final boolean funShow = RbacResourceManager.isEnableResource(rbacResult, "pbl_me_function");
                            // The child changes run through addRunOnResume and are committed with
                            // commitAllowingStateLoss. The head child is created when allowed and
                            // absent, and removed and nulled when denied. The function child is
                            // always present; the permission only switches it to settings-only
                            // mode, which its next setFuncData applies because the mode differs
                            // from the one last rendered.
                            addRunOnResume(new Runnable() {
                                @Override
                                public void run() {
                                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                                    if (headShow && headFragment == null) {
                                        headFragment = new LifeHomeHeadFragment();
                                        headFragment.setLoadDataListener(mLoadDataListener);
                                        fragmentTransaction = fragmentTransaction.replace(R.id.fragment_head, headFragment);
                                    } else if (!headShow && headFragment != null) {
                                        fragmentTransaction = fragmentTransaction.remove(headFragment);
                                        headFragment = null;
                                    }

                                    if (funcFragment == null) {
                                        funcFragment = new LifeHomeFuncFragment();
                                        funcFragment.setShowSettingOnly(!funShow);
                                        funcFragment.setLoadDataListener(mLoadDataListener);
                                        fragmentTransaction = fragmentTransaction.replace(R.id.fragment_func, funcFragment);
                                    } else {
                                        funcFragment.setShowSettingOnly(!funShow);
                                    }
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataAnalytics != null) {
            dataAnalytics.sendSimpleEvent("me_app001001");
        }
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dataAnalytics != null) {
            // Reports the elapsed time since the field time as the page usage time.
            dataAnalytics.sendEventWithParam("me_app001002",
                    "using_time",
                    String.valueOf(System.currentTimeMillis() - time)
            );
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterReceiver(this);
        super.onDestroyView();
    }

    public void loadData() {
        // The first call, from the first onResume, is skipped because afterCreate has already
        // subscribed to permissions and set up the children.
        if (isFirstRun) {
            isFirstRun = false;
        } else {
            setRbacResourceObservable();

            if (headFragment != null) {
                headFragment.loadData();
            }
            if (funcFragment != null) {
                funcFragment.loadData();
            }
            if (dynamicFragment != null) {
                dynamicFragment.loadData();
            }
        }
    }

    public TitleView getTitleView () {
        return titleView;
    }

    /**
     * 接受事件的回调
     *
     * @param key     事件订阅的key
     * @param content 事件内容
     */
    @Override
    public void onEvent(String key, Object content) {
        // Only the load-data key is handled; the receiver is registered for that key alone.
        switch (key) {
            case "event_pblcomponent_me_fragment_on_load_data":
                loadData();
                break;
            default:
                break;
        }
    }
}
