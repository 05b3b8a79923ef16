/*
 * Builds the home screen in code, a title above a content frame above a row of tab labels, and
 * links itself to MainComponent and its presenter. Tabs come from the page config for the intent's
 * pageid, or the default one; choosing a tab embeds its fragment when one exists and otherwise
 * navigates via goPage. hasTabPage and goTabPage look tabs up by page URL, and a local broadcast
 * finishes the activity.
 */
package com.nd.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.component.mvc.data.ITabInfo;
import com.nd.component.mvc.presenter.MainPresenterImp;
import com.nd.component.mvc.view.IView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.mvpextend.IBasePresenter;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页容器（cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab）：按 pageid 的页面配置
 * （items）列出在构建中能打开的 tab；fragment 类的 tab 页嵌在页内，其它点 tab 时经 goPage 打开；主页打开时如点了第一个 tab。
 */
public class MainContainerActivity extends AppCompatActivity implements IContainInterface, IView {
    private static final String TAG = "MainContainerActivity";

    /**
     * mTabs and mTabViews share indexes: the label at position i belongs to the tab at position i.
     */
    private final List<TabItemInfo> mTabs = new ArrayList<TabItemInfo>();
    private final List<TextView> mTabViews = new ArrayList<TextView>();
    private LinearLayout mFoot;
    private FrameLayout mContent;
    private TextView mTitle;
    private MainComponent mMainComponent;

    /**
     * Finishes on either of the two actions registered in onCreate.
     */
    private final BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(this);
        // The app's label resource is passed as the default value for the "label" environment key.
        mTitle.setText(AppFactory.instance().getEnvironment("label", getString(getApplicationInfo().labelRes)));
        mTitle.setTextSize(20);
        mTitle.setGravity(Gravity.CENTER);
        root.addView(mTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mContent = new FrameLayout(this);
        // A generated id lets the fragment transaction in showTabFragment find this frame.
        mContent.setId(View.generateViewId());
        // Zero height with weight 1 gives the frame all space left between title and tab row.
        root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mFoot = new LinearLayout(this);
        mFoot.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mFoot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        ComponentBase component = AppFactory.instance().getComponent(ProtocolConstant.REAL_MAIN_COMID);
        // Without a MainComponent under the main id, mMainComponent stays null and onDestroy skips
        // destroyContext.
        if (component instanceof MainComponent) {
            mMainComponent = (MainComponent) component;
            // Paired with destroyContext in onDestroy.
            mMainComponent.saveContext(this);
            IBasePresenter presenter = mMainComponent.getPresenterByPage(MainComponent.URI_MAIN, this);
            if (presenter instanceof MainPresenterImp) {
                ((MainPresenterImp) presenter).setView(this);
            }
        }

        String pageId = getIntent().getStringExtra(ProtocolConstant.KEY_PAGE_ID);
        // A missing or empty pageid falls back to the default main page.
        if (TextUtils.isEmpty(pageId)) {
            pageId = ProtocolConstant.DEFAULT_MAIN_PAGE_ID;
        }
        List<TabItemInfo> tabs = MainContainerActivityHelper.getTabListFromConfig(this, pageId, "items",
                ProtocolConstant.TAB_PAGE_TYPE_FRAGMENT);
        // A null result leaves the tab list empty, so no labels are shown and no tab is selected.
        if (tabs != null) {
            mTabs.addAll(tabs);
        }
        Logger.i(TAG, "page " + pageId + ": " + mTabs.size() + " tabs in the build");
        for (int i = 0; i < mTabs.size(); i++) {
            // Captured per iteration so each listener selects its own position.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(mTabs.get(i).getShowName());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            mFoot.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mTabViews.add(tab);
        }
        // Selecting tab 0 on open behaves like a tap on the first label, so a non-fragment first
        // tab navigates away immediately.
        if (!mTabs.isEmpty()) {
            selectTab(0);
        }

        IntentFilter filter = new IntentFilter("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY");
        filter.addAction("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION");
        // Unregistered in onDestroy so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list is passed on every resume, so changes the helper makes to it don't reach
        // mTabs.
        MainContainerActivityHelper.dealWithAfterOnResume(this, new ArrayList<ITabInfo>(mTabs), false,
                getClass().getSimpleName(), false);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver);
        if (mMainComponent != null) {
            mMainComponent.destroyContext();
        }
        super.onDestroy();
    }

    /** tab 页是 Fragment 时嵌入页内 */
    private boolean showTabFragment(int index) {
        // A null fragment means the tab has no embeddable page, and the caller falls back to
        // goPage.
        Fragment fragment = AppFactory.instance().getIApfPage().getFragment(this, mTabs.get(index).getCurrentUrl());
        if (fragment == null) {
            return false;
        }
        // commitAllowingStateLoss avoids an exception when the tab is chosen after the activity
        // state was saved, at the cost of the transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(mContent.getId(), fragment).commitAllowingStateLoss();
        // Highlights only the chosen label; with three tabs and index 1 the states are false,
        // true, false. Tabs opened by goPage leave the highlight unchanged.
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setSelected(i == index);
        }
        return true;
    }

    private void selectTab(int index) {
        if (!showTabFragment(index)) {
            AppFactory.instance().goPage(this, mTabs.get(index).getCurrentUrl().getPageUrl());
        }
    }

    private int indexOf(String url) {
        for (int i = 0; i < mTabs.size(); i++) {
            // The null check makes a null url return -1 instead of throwing; the first tab whose
            // page URL matches wins.
            if (url != null && url.equals(mTabs.get(i).getCurrentUrl().getPageUrl())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean hasTabPage(String url) {
        return indexOf(url) >= 0;
    }

    @Override
    public void goTabPage(String url) {
        int index = indexOf(url);
        // Unknown URLs are ignored rather than opened.
        if (index >= 0) {
            selectTab(index);
        }
    }

    @Override
    public void setFootContainerVisibility(int visibility) {
        mFoot.setVisibility(visibility);
    }
}
