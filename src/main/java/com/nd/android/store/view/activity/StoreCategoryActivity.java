/*
 * Shows the goods of one category as a paged list with pull-to-refresh, an empty view and a
 * sort/filter bar. A StoreListController loads each page through requestGoods, which turns the
 * current filterConfig into query parameters for the goods service. The first successful page
 * starts a single wallet-config fetch, and its completion callback inflates the sort/filter bar.
 * Each later change in that bar replaces filterConfig, clears the adapter and reloads the list. A
 * menu switch changes the adapter's display mode.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.nd.android.store.util.FilterHelper;
import com.nd.android.store.util.SortFilterViews;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.StoreListController;
import com.nd.android.store.businiss.StoreConfigManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.adapter.GoodsAdapter;
import com.nd.android.store.view.bean.FilterConfig;
import com.nd.android.store.view.menu.SwitchMenuProvider;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.common.StoreListBean;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.common.OnSortFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.android.ele.common.ui.sortFilter.NDSortFilterGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widgets.RecyclerView.RecyclerViewExt;

public class StoreCategoryActivity extends NewStoreBaseActivity
        implements View.OnClickListener,
        WalletConfigManager.ConfigStatusCallBack,
        SwitchMenuProvider.OnSwitchChange{

    private static final String CATEGORY_NAME = "category_name";
    private static final String CATEGORY_ID   = "category_id";
    //toolbar
    private Toolbar mToolbar;
    /**
     * Sent as shop_id with every goods request; nothing in this class reassigns it, so requests
     * carry 0.
     */
    private int shopId = 0;
    private RecyclerViewExt mLvGoodsList;
    private LinearLayout mLlEmptyLayout;
    private SwipeRefreshLayout mRelayout;
    private GoodsAdapter goodsAdapter;
    private StoreListController storeListViewController;
    private NDSortFilterGroup ndSortFilterGroup;



    /**
     * Set once the sort/filter bar has been inflated, so a later wallet callback does not try to
     * inflate the ViewStub again.
     */
    private boolean isFilterGroupInited = false;
    /**
     * Set right after the wallet-config fetch is requested; initFilterGroup requires it, so the
     * filter bar is only built once this activity has asked for the config.
     */
    private boolean isWalletConfigInited = false;

    /**
     * Starts with FilterConfig's defaults, which the first pages use; it is replaced as a whole on
     * each sort/filter change and read afresh by every requestGoods call.
     */
    private FilterConfig filterConfig = new FilterConfig();
    /**
     * Kept as the title only when there is no intent; an intent without the extra overwrites it
     * with null.
     */
    private String categoryName = "";
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_category_activity);
        StatisticsManager.getInstance().onEvent(this, "social_shop_goodsListSearch_view");
        StoreConfigManager.getInstance().updateConfig(true);
        // Extras must be read before initView, which sets the title from categoryName, while
        // requestGoods later sends categoryId as the tag.
        getIntentData();
        initView();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        if(intent != null){
            this.categoryName = intent.getStringExtra(CATEGORY_NAME);
            this.categoryId   = intent.getStringExtra(CATEGORY_ID);
        }
    }

    private void initView() {
        //toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(categoryName);
        //goods
        mLvGoodsList = (RecyclerViewExt) findViewById(R.id.lv_goods_search_result);
        //emptyLayout
        mLlEmptyLayout = (LinearLayout) findViewById(R.id.ll_rearch_result_no);
        //swiperefresh
        mRelayout = (SwipeRefreshLayout) findViewById(R.id.srLayout_search_result);
        mRelayout.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));
        //排序切换筛选
        ndSortFilterGroup = (NDSortFilterGroup) findViewById(R.id.nsfg_store_sort_filter_group);

        //适配器
        goodsAdapter = new GoodsAdapter(this);
        goodsAdapter.setOnGoodsClickListener(new GoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onClick(String goodsId) {
                gotoCommodityDetailActivity(goodsId);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mLvGoodsList.setAdapter(goodsAdapter);
        mLvGoodsList.setLayoutManager(layoutManager);



        //列表控制
        storeListViewController = new StoreListController(this,
                mLvGoodsList,
                goodsAdapter,
                mRelayout,
                new StoreListController.StoreListCallback() {

                    @Override
                    public StoreListBean loadPage(int offset, int limit)
                            throws Exception {
                        // Called by the controller for each page; an exception from the service is
                        // not caught here and propagates to the controller.
                        return requestGoods(offset, limit);
                    }

                    @Override
                    public void onLoadSuccess(StoreListBean list, boolean isLoadMore) {
                        onDataLoaded((GoodsSummaryList) list, isLoadMore);
                    }

                    @Override
                    public void onLoadError(Exception e) {
                    }

                    @Override
                    public void onEmpty() {
                        // When the controller reports no data, the empty layout replaces the list;
                        // onNotEmpty swaps them back.
                        mLlEmptyLayout.setVisibility(View.VISIBLE);
                        mLvGoodsList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNotEmpty() {
                        mLlEmptyLayout.setVisibility(View.GONE);
                        mLvGoodsList.setVisibility(View.VISIBLE);
                    }

                    // Builds the query from the paging values, the category tag and every field of
                    // filterConfig. For example, offset 20 and limit 20 put $offset 20 and $limit
                    // 20 in the map alongside the current sort order.
                    public GoodsSummaryList requestGoods(int offset, int limit)
                            throws Exception {
                        Map<String, Object> queryParams = new HashMap<String, Object>();
                        queryParams.put("shop_id", shopId);
                        queryParams.put("$offset", offset);
                        queryParams.put("$limit", limit);
                        queryParams.put("tag", categoryId);
                        queryParams.put("$orderby", filterConfig.getOrderby());
                        queryParams.put("$count", true);
                        queryParams.put("type", filterConfig.getType());
                        queryParams.put("currency", filterConfig.getCurrency());
                        queryParams.put("price_start", filterConfig.getPriceStart());
                        queryParams.put("price_end", filterConfig.getPriceEnd());
                        queryParams.put("is_bought", filterConfig.getIsBought());
                        return ServiceFactory.INSTANCE.getGoodsService()
                                .getGoodsSummaryListByMap(queryParams);
                    }

                    // No items are added here. This only starts the wallet-config fetch after the
                    // first successful page, and the flag stops later pages and reloads from
                    // fetching again.
                    public void onDataLoaded(GoodsSummaryList result, boolean isLoadMore) {

                        if (!isWalletConfigInited) {
                            WalletConfigManager.getInstance().fetchData(StoreCategoryActivity.this);
                            isWalletConfigInited = true;
                        }
                    }
                });

        initEvent();
        // Must follow the controller's creation above, since it calls loadData on it.
        initData();
    }

    private void gotoCommodityDetailActivity(String goodsId) {
        NewStoreGoodsDetailActivity.start(this, goodsId);
    }

    private void initData() {
        storeListViewController.loadData(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    private void initEvent(){
        mLvGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Staying 0 keeps refresh enabled when the list has no children yet.
                int firstVisibleItemTop = 0;
                if(recyclerView != null && recyclerView.getChildCount() != 0){
                    firstVisibleItemTop = recyclerView.getChildAt(0).getTop();
                }
                // Pull-to-refresh is allowed only while the first laid-out child is not scrolled
                // above the top. A top of -30 after scrolling disables it, and a top of 0 enables
                // it again.
                mRelayout.setEnabled(firstVisibleItemTop >= 0);
            }
        });
    }

    /**
     * Entry point for other screens; the two extras are what getIntentData reads back.
     */
    public static void startActivity(Context context, String categoryName, String categoryId){
        Intent intent = new Intent(context, StoreCategoryActivity.class);
        intent.putExtra(CATEGORY_NAME, categoryName);
        intent.putExtra(CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_search){
            finish();
        }
    }
    private void initFilterGroup() {
        // Does nothing unless the wallet config has been requested and the bar has not been built
        // yet.
        if (!isFilterGroupInited && isWalletConfigInited) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.vs_store_sort_filter_group);
            // A ViewStub can be inflated only once, which is why the isFilterGroupInited guard
            // wraps this block.
            viewStub.inflate();
            // Looked up again after inflation, because the group view exists only once the stub
            // has been replaced.
            ndSortFilterGroup = (NDSortFilterGroup) findViewById(R.id.nsfg_store_sort_filter_group);
            String[] sortKeys;
            // When getShowBought is 1, the bar gets four keys, with buy between price and filter;
            // any other value gives three.
            if (StoreConfigManager.getInstance().getShowBought() == 1) {
                sortKeys = new String[] { "volume", "price", "buy", "filter" };
            } else {
                sortKeys = new String[] { "volume", "price", "filter" };
            }
            // The currency filter lists the wallet currencies with an all-currency entry put in
            // front, which is why the bar waits for the wallet config.
            SortFilterViews.SortGroupBuilder builder =
                    new SortFilterViews.SortGroupBuilder().setSortKeys(sortKeys)
                            .setFilterKeys("goods_currency", "goods_price")
                            .setCurrencies(
                                    FilterHelper.prependAllCurrency(
                                            this,
                                            WalletConfigManager.getInstance().getWallCurrencyConfigList()));
            builder.addViewsTo(this, ndSortFilterGroup, false);

            ndSortFilterGroup.addSortFilterChangedListener(new OnSortFilterChangedListener() {
                @Override
                public void onSortFilterChanged(SortResult sortResult, List<SingleFilterResult> filterData) {
                    // 过滤条件
                    filterConfig = FilterHelper.buildFilterConfig(sortResult, filterData);
                    // Old items are cleared before reloading so results of the previous filter do
                    // not stay on screen. loadData(false) is the same call used for the first
                    // load.
                    goodsAdapter.clear();
                    storeListViewController.loadData(false);
                }
            });

            isFilterGroupInited = true;
        }
    }
    @Override
    public void onWalletConfigLoadComplete() {
        // Called by WalletConfigManager after the fetch started in onDataLoaded; it builds the
        // sort/filter bar at most once.
        initFilterGroup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuItem menuItem = menu.add(Menu.NONE, R.id.store_menu_switch, 99, R.string.store_switch);
        // The switch is always shown in the toolbar, and its provider reports changes back through
        // onChange.
        menuItem.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        SwitchMenuProvider switchMenuProvider = new SwitchMenuProvider(this);
        switchMenuProvider.setListener(this);
        MenuItemCompat.setActionProvider(menuItem, switchMenuProvider);
        return true;
    }

    @Override
    public void onChange(int value) {
        // The adapter takes the new mode, and the list scrolls back to the first item so the new
        // layout starts from the top.
        goodsAdapter.setMode(value);
        mLvGoodsList.smoothScrollToPosition(0);
    }
}
