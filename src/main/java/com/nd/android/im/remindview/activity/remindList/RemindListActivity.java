/*
 * Hosts two tabbed pages, received reminds and created reminds, for one business code taken from
 * the intent, plus an optional menu item that opens the create screen. The business's view
 * provider can replace the toolbar title and hide that menu item. Either page can be in a
 * selection mode, and back, up, pause and starting a new remind all clear it first through
 * cancelSelect. A successful result from the create screen refreshes both pages, and delete
 * results remove the ids from both.
 */
package com.nd.android.im.remindview.activity.remindList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.ITitledViewProvider;
import com.nd.android.im.remind.sdk.domainModel.IViewProvider;
import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remind.ui.view.base.BaseActivity;
import com.nd.android.im.remindview.activity.remindActivity.NewRemindActivity;
import com.nd.android.im.remindview.activity.remindList.adpater.RemindListPagerAdapter;
import com.nd.android.im.remindview.activity.remindList.presenter.IRemindDataPresenter;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

public class RemindListActivity extends BaseActivity implements IRemindDataPresenter.IRemindView {

    /**
     * Request code for NewRemindActivity. onActivityResult refreshes the pages only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_MODIFY = 2000;
    /**
     * Extra key written by start and read in initComponent.
     */
    private static final String KEY_BIZ_CODE = "KEY_BIZ_CODE";
    private ReceivedRemindListView mReceivedView;
    private CreateRemindListView mCreateView;
    private String mBizCode;
    private TabLayout mTablayout;
    private ViewPager mViewPager;
    /**
     * The add item shows by default, and only an ITitledViewProvider can turn it off.
     */
    private boolean mNeedShowAddMenu = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_remind_activity_remind_list);
        // initComponent must run first: it reads mBizCode and finds the pager and tabs that
        // initComponentValue fills.
        initComponent();
        initComponentValue();
    }

    protected void initComponent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mBizCode = getIntent().getStringExtra(KEY_BIZ_CODE);
        toolbar.setTitle(R.string.im_remind_activity_title_list);

        IViewProvider viewProvider = RemindManager.getInstance().getAlarmBusiness(mBizCode).getViewProvider();
        // A titled provider replaces the default title only with a non-empty title, and it also
        // decides whether the add menu item appears.
        if(viewProvider instanceof ITitledViewProvider){
            String listTitle = ((ITitledViewProvider) viewProvider).getRemindListTitle(this);
            if(!TextUtils.isEmpty(listTitle)){
                toolbar.setTitle(listTitle);
            }
            mNeedShowAddMenu = ((ITitledViewProvider) viewProvider).showAddMenu();
        }

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null){
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        mViewPager = (ViewPager) findViewById(R.id.vp_groups_style_2);
        mTablayout = (TabLayout) findViewById(R.id.tabs);
    }

    protected void initComponentValue() {
        mReceivedView = new ReceivedRemindListView(this, mBizCode);
        mCreateView = new CreateRemindListView(this, mBizCode);
        // The received view and title are passed first and the created ones second, matching tab 0
        // and tab 1 below.
        RemindListPagerAdapter adapter = new RemindListPagerAdapter(mReceivedView, mCreateView);
        String receiedTitle = getString(R.string.im_remind_view_my_receied);
        String createdTitle = getString(R.string.im_remind_view_my_created);
        adapter.setTitles(receiedTitle, createdTitle);
        mViewPager.setAdapter(adapter);
        mTablayout.setupWithViewPager(mViewPager);

        // Accessibility text for each tab, built from its title, its position counted from 1 and
        // the page count. For example, the received tab gets position 1 and, with two pages, a
        // count of 2.
        String format = getString(R.string.im_remind_list_tab_content_description,
                                  receiedTitle,
                                  1,
                                  adapter.getCount());
        String format1 = getString(R.string.im_remind_list_tab_content_description,
                                   createdTitle,
                                   2,
                                   adapter.getCount());

        // getTabAt returns null for an index past the last tab, so each tab is checked before use.
        TabLayout.Tab tabAt = mTablayout.getTabAt(0);
        if (tabAt != null) {
            tabAt.setContentDescription(format);
        }
        tabAt = mTablayout.getTabAt(1);
        if (tabAt != null) {
            tabAt.setContentDescription(format1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen clears any selection mode, so it is not still active on return.
        cancelSelect();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_remind_menu_new, menu);
        // The menu is always inflated and then hidden, so findItem always finds the item.
        if(!mNeedShowAddMenu){
            menu.findItem(R.id.menu_new).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //点击返回箭头, 按back处理
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_new) {
            //从收到的或者我创建的列表跳到create
            cancelSelect();
            // The new remind is prefilled with the biz code and the current user as its only
            // receiver. The user id is turned into a string by concatenating it with "".
            RemindSettingBean settingBean = new RemindSettingBean();
            settingBean.setBizCode(mBizCode);

            List<String> receivers = new ArrayList<>();
            receivers.add(UCManager.getInstance().getCurrentUserId() + "");

            settingBean.setReceivers(receivers);
            IAlarmBusiness business = RemindManager.getInstance().getAlarmBusiness(mBizCode);
            // A missing business only leaves the title unset, and the builder still receives the
            // code.
            if(business != null){
                // When the view provider is an ITitledViewProvider, its remind title fills the
                // new remind.
                IViewProvider provider = business.getViewProvider();
                ITitledViewProvider vp = provider instanceof ITitledViewProvider ? (ITitledViewProvider) provider : null;
                if(vp != null) {
                    settingBean.setTitle(vp.getRemindTitle(this));
                }
            }
            // The builder picks which fields the create screen shows and makes them editable. Its
            // result returns through onActivityResult with REQUEST_CODE_MODIFY.
            RemindItemBuilder builder = new RemindItemBuilder(mBizCode)
                    .from(settingBean)
                    .showContent()
                    .showReminderFromContact()
                    .showRemindTime()
                    .showRemindCycle()
                    .showRemindMethod()
                    .editable();
            NewRemindActivity.start(RemindListActivity.this, builder, REQUEST_CODE_MODIFY);
        } else {
            // Other items are left to default handling.
            return false;
        }
        return true;
    }

    /**
     * 拦截Back键, 如果在选择模式下, 则退出选择模式,若不在, 则退出Activity
     */
    @Override
    public void onBackPressed() {
        boolean intercept = cancelSelect();
        //不拦截back则按back处理
        if(!intercept) {
            super.onBackPressed();
        }

    }


    /**
     * Checks the created page before the received one and resets at most one page per call. It
     * returns true when it reset a page, which lets onBackPressed consume the key instead of
     * leaving.
     */
    private boolean cancelSelect(){
        if (mCreateView.isSelected()) {
            mCreateView.setSelect(false);
            return true;
        } else if (mReceivedView.isSelected()) {
            mReceivedView.setSelect(false);
            return true;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the created page gets a resume call. The received page reloads only after a
        // successful create result.
        mCreateView.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same back handling, so an active selection is cleared
        // before the screen closes.
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MODIFY && resultCode == Activity.RESULT_OK) {
            // The prefilled receiver is the current user, so a new remind can affect both lists,
            // and both reload.
            mReceivedView.refresh();
            mCreateView.refresh();
        }
    }

    @Override
    public void loadCreateListDataSuccess(List<IRemind> pData, List<IRemind> pFinishes, int pCurrentIndex) {

    }

    @Override
    public void loadListDataFailed() {

    }

    /**
     * The deleted ids are removed from both pages whatever pResult says.
     */
    @Override
    public void onDeleteResult(List<String> pReminds, boolean pResult) {
        mReceivedView.delete(pReminds);
        mCreateView.delete(pReminds);
    }

    /**
     * A null biz code throws IllegalArgumentException before anything is launched. A context that
     * is not an Activity gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context pContext, String pBizCode) {
        if (pBizCode == null) {
            throw new IllegalArgumentException("biz code can't be null");
        }
        Intent intent = new Intent(pContext, RemindListActivity.class);
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_BIZ_CODE, pBizCode);
        pContext.startActivity(intent);
    }
}
