/*
 * Hosts one level of the settings hierarchy: the launching intent supplies the page identifier and
 * title, the presenter loads that page's items, and SettingAdapter shows them. initData creates
 * the delayed handler and presenter and marks a refresh as needed. onResume then performs that
 * refresh once through the list view's auto refresh, which leads to onListViewRefresh and the
 * presenter. The presenter reports back through setList or error. Login and logout events from
 * EventBus update the logout button. A logout click hands the final finish to DelayedHandler,
 * which runs after a short delay.
 */
package com.nd.setting.module.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.base.BaseListActivity;
import com.nd.setting.base.BaseListAdapter;
import com.nd.setting.event.entity.LoginEvent;
import com.nd.setting.event.entity.LogoutEvent;
import com.nd.setting.guide.GlobalHelper;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.guide.SettingErrorHelper;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.event.entity.RefreshAllEvent;
import com.nd.setting.module.setting.presenter.SettingItem;
import com.nd.setting.module.setting.presenter.SettingPresenter;
import com.nd.setting.utils.NetworkUtils2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import utils.EventAspect;

/**
 * 设置页,通过Intent传进来的PageId（及name，target）来区分所加载的设置页。
 * 因此，每一级设置页都是一个SettingActivity界面。
 */
public class SettingActivity extends BaseListActivity<SettingItem> {
    /**
     * Read as a boolean property of the UC component config; when true, logout goes through the
     * guest-mode path.
     */
    public static final String OPEN_GUEST_MODE = "open_guest_mode";

    /**
     * Message codes that DelayedHandler acts on; any other code is ignored there.
     */
    public static final int MSG_ACTIVITY_FINISH = 0X01;
    public static final int MSG_GUEST_ACTIVITY_FINISH = 0X02;

    private static final String UC_COMPONENT_ID = "com.nd.sdp.uc_component";

    protected boolean mIsRootPage;
    protected String mTitle;
    protected SettingPageIdentifier mPageIdentifier;
    protected SettingPresenter mPresenter;
    protected SettingAdapter mAdapter;

    protected View mLogoutView;
    protected TextView mLogoutTv;
    /**
     * Set by initData and by a login event; onResume clears it before refreshing, so later resumes
     * do not reload the page again.
     */
    private boolean mIsNeedRefresh = false;

    private DelayedHandler delayedHandler;

    public SettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_setting_activity;
    }

    @Override
    protected String getPageTitle() {
        return mTitle;
    }

    @Override
    protected int getListViewId() {
        return R.id.setting_listView;
    }

    @Override
    protected BaseListAdapter<SettingItem> getAdapter() {
        // Created lazily; setList and handleLogoutView use mAdapter directly, so they rely on this
        // having been called first.
        if (mAdapter == null) {
            mAdapter = new SettingAdapter(this);
        }
        return mAdapter;
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        mPageIdentifier = (SettingPageIdentifier) intent.getSerializableExtra("SETTING.INTENT_KEY_PAGE_IDENTIFIER");
        // A missing identifier falls back to a default SettingPageIdentifier, so later code never
        // sees null.
        if (mPageIdentifier == null) {
            mPageIdentifier = new SettingPageIdentifier();
        }

        mIsRootPage = mPageIdentifier.isRootPage();
        // 设置页标题（及Activity的标题）
        if (mIsRootPage) {
            mTitle = getString(R.string.setting_xy_setting);
        } else {
            mTitle = intent.getStringExtra("SETTING.INTENT_KEY_TITLE");
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = mPageIdentifier.getName();
            }
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = getString(R.string.setting_xy_setting);
            }
        }
    }

    @Override
    protected void initFooterView() {
        ListView listView = getListView();
        // The footer is inflated on every page so that mLogoutTv exists for initListener, but it
        // is added to the list only on the root page.
        mLogoutView = LayoutInflater.from(this).inflate(R.layout.setting_setting_logout_layout, listView, false);
        mLogoutTv = (TextView) mLogoutView.findViewById(R.id.login_out);
        // 注销只是在根设置页
        if(mIsRootPage) {
            listView.addFooterView(mLogoutView);
            handleLogoutView();
        }
    }

    @Override
    protected void initListener() {
        mLogoutTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                IConfigBean configBean = SettingComponent.getConfigBeanById(UC_COMPONENT_ID);
                // In guest mode, every other activity is finished now, and after 100 ms the logout
                // page opens and this page finishes. Otherwise the logout page opens now and this
                // page finishes after 300 ms.
                if (configBean != null && configBean.getPropertyBool(OPEN_GUEST_MODE, false)) {
                    // 关闭所有无关Activity
                    cloaseAllOtherActivity();
                    //延迟处理finish
                    delayedHandler.sendEmptyMessageDelayed(MSG_GUEST_ACTIVITY_FINISH, 100);
                } else {
                    //注销
                    AppFactory.instance().goPage(SettingActivity.this, "cmp://com.nd.sdp.uc_component/logout");
                    //延迟处理finish
                    delayedHandler.sendEmptyMessageDelayed(MSG_ACTIVITY_FINISH, 300);
                }

            }
        });
    }

    /**
     * Finishes each tracked activity whose class name differs from this one, so every
     * SettingActivity instance, including parent setting levels, stays open. Any exception is
     * logged, which also stops the loop.
     */
    private void cloaseAllOtherActivity() {
        try {
            List<Activity> activitys = NetworkUtils2.getActivityList(
                    AppFactory.instance().getIApfApplication().getApplicationContext()
            );
            String className = getClass().getName();
            for (Activity a : activitys) {
                if (!a.getClass().getName().equals(className)) {
                    a.finish();
                }
            }
        } catch (Exception e) {
            Logger.e(SettingActivity.class, e.getMessage());
        }


    }


    @Override
    protected void initData() {
        // The handler must exist before the logout button can be clicked, because the click
        // listener posts to it.
        delayedHandler = new DelayedHandler(this);

        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter = new SettingPresenter();
        mPresenter.attach(this);
        mIsNeedRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, this.getClass().getName());
        if (mIsNeedRefresh) {
            mIsNeedRefresh = false;
            doAutoRefreshData();
        }
        // 刷新所有条目状态
        if (mList != null && mList.size() > 0) {
            EventBus.getDefault().post(new RefreshAllEvent());
        }
    }

    @Override
    protected void onPause() {
        EventAspect.endSession(this);
        EventAspect.endPage(this, this.getClass().getName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // 发送销毁事件
        EventHelper.INSTANCE.destroyWhenActivityDestroy();
        mPresenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onListViewRefresh(boolean toLoadMore) {
        // Every pull or auto refresh reloads the whole page for the stored identifier.
        mPresenter.getPageSettings(mPageIdentifier);
    }

    @Override
    public void error(Throwable throwable) {
        SettingErrorHelper.show(throwable, R.string.setting_page_loading_failed);
    }

    @Override
    public void setList(List<SettingItem> list) {
        // Kept in mList as well so that onResume and handleLogoutView can see the current items.
        mList = list;
        mAdapter.setList(list);
    }

    protected void doAutoRefreshData() {
        mListView.doAutoRefresh();
    }

    public void onEventMainThread(LoginEvent event) {
        // After a login, the flag makes the next onResume reload this page.
        mIsNeedRefresh = true;
        handleLogoutView();
    }

    public void onEventMainThread(LogoutEvent event) {
        handleLogoutView();
    }

    /**
     * 根据登录状态显示隐藏退出按钮
     */
    private void handleLogoutView() {
        // Visibility follows GlobalHelper's guest check, and re-setting mList on the adapter
        // redraws the rows. Any exception is caught and ignored.
        try {
            // 游客不显示注销
            if (GlobalHelper.INSTANCE.isGuest()) {
                mLogoutTv.setVisibility(View.GONE);
            } else {
                mLogoutTv.setVisibility(View.VISIBLE);
            }

            // 刷新UI
            mAdapter.setList(mList);

        } catch (Exception e) {
            // no-op
        }
    }

    public static class DelayedHandler extends Handler {

        // 用WeakReference避免内存泄露
        private WeakReference<Activity> activityRef;

        public DelayedHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // If the activity has already been collected, the message is dropped and nothing is
            // finished or opened.
            if(activity == null){
                return;
            }
            switch (msg.what) {
                case MSG_ACTIVITY_FINISH:
                    activity.finish();
                    break;

                case MSG_GUEST_ACTIVITY_FINISH:
                    // 游客模式：跳转注销页并关闭当前页
                    AppFactory.instance().goPage(activity, "cmp://com.nd.sdp.uc_component/logout");
                    activity.finish();
                    break;
            }
        }
    }
}
