/*
 * Shows the user's store orders as four OrdersFragment pages, with types 0 to 3, under a tab bar,
 * plus a filter menu. onCreate starts loadConfig. Whether that succeeds or fails, its callback
 * calls initContent, which builds the fragments, orders them (reversed when
 * StoreUtils.isReversedOrder is true) and wires up tabs and statistics. Filter changes arrive
 * through onFilterResultChanged and are pushed into every page. When the wallet config finishes
 * loading, the lists are refreshed and goods tags are fetched in the background; once tags arrive,
 * onPrepareOptionsMenu reveals the filter item. Fragments read the current page type and a shared
 * pay-result flag through mActivityCallBack.
 */
package com.nd.android.store.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.FilterHelper;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.bean.FilterConfig;
import com.nd.android.store.view.fragment.OrdersFragment;
import com.nd.android.store.view.menu.OrderFilterMenuProvider;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.config.ConfigInfo;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.common.OnFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.AbsFilterView;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social3.org.Org;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 全部订单
 */
public class OrderListActivity extends WalletConfigActivity implements View.OnClickListener, OnFilterChangedListener, ISocialLoginListener {

    /**
     * Launches the order list with no extras; the "all" page is selected once the config callback
     * has run.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passed to every OrdersFragment so a page can ask which logical order type is on screen and
     * read or change the activity-wide pay-result flag.
     */
    public interface ActivityCallBack {

        int getCurrentFragmentType();

        void setShouldHandlePayResult(boolean isShould);

        boolean shouldHandlePayResult();
    }

    private static final String TAG = "OrderListActivity";

    private TabLayout mTlTagTitle;
    private ViewPager mMainViewPager;
    private BaseFragmentPageAdapter mAdapter;
    private OrderFilterMenuProvider orderFilterMenuProvider;
    private FilterConfig mFilterConfig;
    private List<GoodsTagInfo> mTagInfos;

    //从支付页面返回到订单页面时,是否要处理支付结果的标识.
    private boolean mShouldHandlePayResult = true;

    /**
     * Single instance shared by all four fragments, so a flag set by one page is seen by the
     * others.
     */
    private ActivityCallBack mActivityCallBack = new ActivityCallBack() {

        @Override
        public int getCurrentFragmentType() {

            // Turns the pager position into the type given to OrdersFragment.getInstance. In
            // reversed mode with 4 pages, position 0 gives 4 - 0 - 1 = 3 and position 3 gives 0,
            // which matches the 3, 2, 1, 0 insertion order. Otherwise position equals type. The
            // value always describes the visible page, not the calling fragment.
            return StoreUtils.isReversedOrder() ?
                    mAdapter.getCount() - mMainViewPager.getCurrentItem() - 1  :
                    mMainViewPager.getCurrentItem();
        }

        @Override
        public boolean shouldHandlePayResult() {

            return mShouldHandlePayResult;
        }

        @Override
        public void setShouldHandlePayResult(boolean isShould) {

            mShouldHandlePayResult = isShould;
        }
    };

    @Override
    public void onFilterResultChanged(AbsFilterView view, List<SingleFilterResult> filterResult) {

        // No sort result is passed, so the config carries only filter choices.
        FilterConfig newConfig = FilterHelper.buildFilterConfig((SortResult) null, filterResult);

        // An unchanged filter returns early, so the pages are not cleared and reloaded for
        // nothing.
        if (!hasConfigChange(newConfig))
            return;

        // Stored before the adapter check so that initContent can apply it to fragments built
        // later.
        mFilterConfig = newConfig;

        // Before initContent runs, the adapter holds no fragments, so the loop below does nothing
        // and only the stored config takes effect.
        if (null == mAdapter)
            return;

        List<Fragment> fragments = mAdapter.getFragments();
        int length = fragments.size();
        for (int i = 0; i < length; i++) {

            Fragment fragment = fragments.get(i);
            if (!(fragment instanceof OrdersFragment))
                continue;

            OrdersFragment ordersFragment = (OrdersFragment) fragment;
            // Every page is cleared and reconfigured, but only the page now on screen reloads
            // straight away.
            ordersFragment.clearData();
            ordersFragment.updateFilterConfig(newConfig);

            if (i == mMainViewPager.getCurrentItem())
                ((OrdersFragment) fragment).loadData(false);
        }
    }

    private boolean hasConfigChange(FilterConfig newConfig) {

        // If mFilterConfig is still null, the equals contract makes this return true, so the first
        // filter result always counts as a change.
        return !newConfig.equals(mFilterConfig);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Re-arms pay-result handling each time the activity returns to the foreground, undoing
        // any false set by a fragment through the callback.
        mShouldHandlePayResult = true;
    }

    /**
     * Stays 0, because nothing in this class assigns it; it is only sent to the tags service.
     */
    private int shopId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置布局
        setContentView(R.layout.store_activity_order_list);

        // Records a view event each time the activity is created.
        StatisticsManager.getInstance().onEvent(this, "social_shop_myOrder_view");
        //设置ActionBar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.store_order_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTlTagTitle = (TabLayout)findViewById(R.id.tl_store_category_title);
        mTlTagTitle.setTabMode(TabLayout.MODE_FIXED);

        // Paired with the unregister in onDestroy; the activity's onLogin is called through this
        // listener.
        SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
        mMainViewPager = (ViewPager) findViewById(R.id.vp_content);
        // The adapter starts empty and the pager gets no adapter until initContent runs from the
        // config callback.
        mAdapter = new BaseFragmentPageAdapter(this);
        loadConfig();
    }

    /**
     * payTimeExpier comes from the loaded ConfigInfo, or is 0 when loading failed, and is handed
     * unchanged to each page.
     */
    private void initContent(long payTimeExpier) {

        OrdersFragment ordersWillPayFragment = OrdersFragment.getInstance(1, mActivityCallBack, payTimeExpier);
        OrdersFragment ordersAllFragment = OrdersFragment.getInstance(0, mActivityCallBack, payTimeExpier);
        OrdersFragment ordersWillPickUpFragment = OrdersFragment.getInstance(2, mActivityCallBack, payTimeExpier);
        OrdersFragment ordersHasPickedUpFragment = OrdersFragment.getInstance(3, mActivityCallBack, payTimeExpier);

        // Only the type 0 and type 1 pages subscribe to pay-result events; types 2 and 3 do not.
        ordersAllFragment.registerPayresultEvent();
        ordersWillPayFragment.registerPayresultEvent();

        // Applies any filter the user picked before the config finished loading.
        if (null != mFilterConfig) {

            ordersAllFragment.updateFilterConfig(mFilterConfig);
            ordersWillPayFragment.updateFilterConfig(mFilterConfig);
            ordersWillPickUpFragment.updateFilterConfig(mFilterConfig);
            ordersHasPickedUpFragment.updateFilterConfig(mFilterConfig);
        }

        //显示全部订单
        if (StoreUtils.isReversedOrder()) {

            // Reversed mode inserts types 3, 2, 1, 0, so "all" ends up last;
            // getCurrentFragmentType, getTabTitle and the tab statistics names all depend on this
            // exact order.
            mAdapter.addFragment(ordersHasPickedUpFragment);
            mAdapter.addFragment(ordersWillPickUpFragment);
            mAdapter.addFragment(ordersWillPayFragment);
            mAdapter.addFragment(ordersAllFragment);
        } else {

            mAdapter.addFragment(ordersAllFragment);
            mAdapter.addFragment(ordersWillPayFragment);
            mAdapter.addFragment(ordersWillPickUpFragment);
            mAdapter.addFragment(ordersHasPickedUpFragment);
        }

        mMainViewPager.setAdapter(mAdapter);
        // Tabs are created from the pager first, then each one's text is replaced by getTabTitle
        // for its position.
        mTlTagTitle.setupWithViewPager(mMainViewPager);
        for (int i = 0;i < mAdapter.getCount();i++){

            TabLayout.Tab tabAt = mTlTagTitle.getTabAt(i);
            if (null != tabAt){

                tabAt.setText(getTabTitle(i));
            }
        }

        // Always starts on the "all" page: the last index in reversed mode, index 0 otherwise.
        if (StoreUtils.isReversedOrder())
            mMainViewPager.setCurrentItem(mAdapter.getCount() - 1);
        else
            mMainViewPager.setCurrentItem(0);

        // Added after setCurrentItem, so the initial selection does not reach onPageSelected.
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Uses getCurrentItem instead of position; both name the newly selected page at
                // this point.
                Fragment fragment = mAdapter.getFragments().get(mMainViewPager.getCurrentItem());
                if (null != fragment && fragment instanceof OrdersFragment) {

                    ((OrdersFragment) fragment).initGetData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sends a statistics event naming the order status of the tapped tab.
        TabLayoutCompat.Companion.addOnTabSelectedListener(mTlTagTitle,new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabName;
                // Position-to-name tables mirror the page order chosen in initContent; any
                // out-of-range position falls back to "all".
                if (StoreUtils.isReversedOrder()){
                    switch (tab.getPosition()){
                        case 0:
                            tabName = "received";
                            break;
                        case 1:
                            tabName = "delivered";
                            break;
                        case 2:
                            tabName = "waitPay";
                            break;
                        case 3:
                            tabName = "all";
                            break;
                        default:
                            tabName = "all";
                            break;
                    }
                }else {
                    switch (tab.getPosition()){
                        case 0:
                            tabName = "all";
                            break;
                        case 1:
                            tabName = "waitPay";
                            break;
                        case 2:
                            tabName = "delivered";
                            break;
                        case 3:
                            tabName = "received";
                            break;
                        default:
                            tabName = "all";
                            break;
                    }
                }
                Map<String,String> data = new HashMap<>();
                data.put("orderStatus",tabName);
                StatisticsManager.getInstance().onEvent(OrderListActivity.this,"social_shop_myOrder_tag_click",data);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Menu order 99 places the filter item after lower-ordered items.
        MenuItem item = menu.add(Menu.NONE, R.id.store_menu_filter, 99, R.string.store_menu_filter_title);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        orderFilterMenuProvider = new OrderFilterMenuProvider(this);
        MenuItemCompat.setActionProvider(item, orderFilterMenuProvider);
        // Stays hidden until goods tags load, because the provider needs them to build its filter.
        item.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Becomes visible as soon as tags are non-null, even if the list is empty.
        // invalidateOptionsMenu in the tags callback triggers this call.
        if (null != mTagInfos) {

            menu.findItem(R.id.store_menu_filter).setVisible(true);
            orderFilterMenuProvider.setData(this, mTagInfos);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Title lookup uses the same reversed or normal order as the pages; unknown positions show the
     * "all" title.
     */
    private String getTabTitle(int position) {

        String title;
        if (StoreUtils.isReversedOrder()) {

            switch (position) {

                case 0:
                    title = getString(R.string.store_has_been_receive);
                    break;

                case 1:
                    title = getString(R.string.store_wait_receive);
                    break;

                case 2:
                    title = getString(R.string.store_wait_pay);
                    break;

                case 3:
                    title = getString(R.string.store_all);
                    break;

                default:
                    title = getString(R.string.store_all);
                    break;
            }
        } else {

            switch (position) {

                case 0:
                    title = getString(R.string.store_all);
                    break;

                case 1:
                    title = getString(R.string.store_wait_pay);
                    break;

                case 2:
                    title = getString(R.string.store_wait_receive);
                    break;

                case 3:
                    title = getString(R.string.store_has_been_receive);
                    break;

                default:
                    title = getString(R.string.store_all);
                    break;
            }
        }


        return title;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same key used in onCreate, so this destroyed activity no longer
        // receives login broadcasts.
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes explicitly, so navigating up always closes this screen whatever the parent
        // handling does.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLogin() {

        // Every page is cast without a check, which holds because initContent only adds
        // OrdersFragment instances; pages that have not loaded data yet are skipped.
        int size = mAdapter.getCount();
        for (int i = 0; i < size; i++) {

            OrdersFragment fragment = (OrdersFragment) mAdapter.getItem(i);
            if (fragment.isGotData())
                fragment.loadData(true);
        }
    }

    @Override
    public void onLoginCancel() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onWalletConfigLoadComplete() {

        // Refreshes every page's list first, then starts the tags request, whose result only
        // affects the menu.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {

            Fragment fragment = mAdapter.getItem(i);
            if (null != fragment && fragment instanceof OrdersFragment) {

                ((OrdersFragment)fragment).refreshListData();
            }
        }
        // execute runs through StoreUtils.runInBackground, and its result is delivered to the
        // callback below.
        CommandTask task = new CommandTask(this) {

            @Override
            public Object execute() throws Exception {

                return loadTags();
            }

            public List<GoodsTagInfo> loadTags() throws Exception {

                // Requests tags for shopId, which is 0 here, and returns the item list from the
                // response.
                return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList(shopId).getItems();
            }
        };

        ResultCallback<List<GoodsTagInfo>> callback = new ResultCallback<List<GoodsTagInfo>>(this) {

            @Override
            public void onSuccess(List<GoodsTagInfo> goodsTagInfos) {

                // A null result leaves the filter item hidden, because onPrepareOptionsMenu checks
                // for null.
                mTagInfos = goodsTagInfos;
                invalidateOptionsMenu();
            }

            @Override
            public void onFail(Exception e) {

                // Failure is only logged; the filter menu stays hidden.
                Logger.e(OrderListActivity.class, e.getMessage());
            }
        };

        StoreUtils.runInBackground(task, callback);
    }

    private void loadConfig() {

        // Loads the config cached for the org node currently selected in the org manager.
        RequestCommand cmd = new RequestCommand(){

            @Override
            public Object execute() throws Exception {

                return loadConfigInfo();
            }

            public ConfigInfo loadConfigInfo() throws Exception {

                return ServiceFactory.INSTANCE.getConfigService()
                        .getConfigCacheDao(Org.getIOrgManager().getSelectedOrgTypeNode().getObjId()).get(true);
            }

        };

        ResultCallback<ConfigInfo> callback = new ResultCallback<ConfigInfo>(this) {

            @Override
            public void onSuccess(ConfigInfo configInfo) {

                // Success builds the pages with the configured pay expiry time.
                initContent(configInfo.getPayTimeExpier());
            }

            @Override
            public void onFail(Exception e) {

                // Failure still builds the pages with expiry 0, so the order list appears even
                // without config.
                initContent(0);
                Logger.e(TAG, e.getMessage());
            }
        };

        // Runs the command through the base activity and delivers its result to the callback
        // above.
        postCommand(cmd, callback);
    }
}
