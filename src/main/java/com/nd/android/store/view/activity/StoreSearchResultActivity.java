/*
 * Shows goods that match a search term passed in the launching Intent, as a paged list with
 * pull-to-refresh. StoreListController drives paging by calling loadPage, which loads the shop's
 * tag list once and then queries the goods service with the term, the shop id and the current
 * filterConfig. After the first successful page the wallet config fetch starts, and its completion
 * callback builds the sort/filter bar, but only once the tag and wallet flags are both set. Each
 * change in that bar replaces filterConfig, clears the adapter and reloads the list. The shop_id
 * extra decides which detail screen a click opens and which sort and filter keys the bar offers.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.common.OnSortFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.android.ele.common.ui.sortFilter.NDSortFilterGroup;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * Acts as the click listener for the search words, the wallet config callback and the list-mode
 * switch in the toolbar menu.
 */
public class StoreSearchResultActivity extends NewStoreBaseActivity implements View.OnClickListener, WalletConfigManager.ConfigStatusCallBack, SwitchMenuProvider.OnSwitchChange {

    //搜索词Key
    private static final String SEARCH_FILTER = "SEARCH_FILTER";
    /**
     * Query key for the sort field, whose value comes from filterConfig.getOrderby().
     */
    private static final String ORDER_BY = "$orderby";
    private LinearLayout mLlEmptyLayout;
    private RecyclerViewExt mLvGoodsList;
    private TextView mTvSearchWords;
    /**
     * Search term from the SEARCH_FILTER extra, shown in the header and sent as goods_name; it
     * stays null when the extra is absent.
     */
    private String mFilter;
    private StoreListController storeListViewController;
    private GoodsAdapter goodsAdapter;
    private Toolbar mToolbar;
    private SwipeRefreshLayout mRelayout;
    private NDSortFilterGroup ndSortFilterGroup;
    private List<GoodsTagInfo> mTagInfos;
    /**
     * Defaults to 0 when the extra is missing; the value 1 switches the detail screen and the sort
     * keys.
     */
    private int shopId = 0;
    /**
     * These three flags gate initFilterGroup so the bar is built once, and only after both tags
     * and wallet config are loaded.
     */
    private boolean isFilterGroupInited = false;
    private boolean isTagInfosInited = false;
    private boolean isWalletConfigInited = false;
    /**
     * Starts with FilterConfig defaults and is replaced whole, never edited, whenever the
     * sort/filter bar changes.
     */
    private FilterConfig filterConfig = new FilterConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_search_result_activity);
        StatisticsManager.getInstance().onEvent(this, "social_shop_goodsListSearch_view");//访问量统计
        // Must run before initView, because initView shows mFilter and its first load reads
        // mFilter and shopId.
        getIntentData();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, R.id.store_menu_switch, 99,R.string.store_switch);
        item.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        SwitchMenuProvider switchMenuProvider = new SwitchMenuProvider(this);
        switchMenuProvider.setListener(this);
        // The provider reports list/grid mode changes back through onChange.
        MenuItemCompat.setActionProvider(item,switchMenuProvider);
        return true;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFilter = intent.getStringExtra(SEARCH_FILTER);
            shopId = intent.getIntExtra("shop_id", 0);
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mLvGoodsList = (RecyclerViewExt) findViewById(R.id.lv_goods_search_result);
        mTvSearchWords = (TextView) findViewById(R.id.tv_search);
        mLlEmptyLayout = (LinearLayout) findViewById(R.id.ll_rearch_result_no);
        mRelayout = (SwipeRefreshLayout) findViewById(R.id.srLayout_search_result);
        //设置下拉刷新进度圈颜色:下拉开始、手指松开后开始下拉
        mRelayout.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));
        mTvSearchWords.setText(mFilter);
        // The group sits inside a ViewStub that is not yet inflated, so this lookup can return
        // null; initFilterGroup looks it up again after inflating.
        ndSortFilterGroup = (NDSortFilterGroup) findViewById(R.id.nsfg_store_sort_filter_group);
        //rv绑定adapter
        goodsAdapter = new GoodsAdapter(this);
        goodsAdapter.setOnGoodsClickListener(new GoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onClick(String id) {
                // A shopId other than 0 or 1 makes the click open nothing.
                if(shopId == 0){
                    gotoCommodityDetailActivity(id);
                }else if(shopId ==1){
                    gotoFoshiCommodityDetailActivity(id);
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLvGoodsList.setAdapter(goodsAdapter);
        mLvGoodsList.setLayoutManager(layoutManager);

        // The controller owns paging and refresh; this callback supplies each page and toggles the
        // empty layout.
        storeListViewController = new StoreListController(this, mLvGoodsList, goodsAdapter, mRelayout, new StoreListController.StoreListCallback() {
            @Override
            public StoreListBean loadPage(int offset, int limit) throws Exception {
                return getGoodsSummaryList(offset, limit);
            }

            @Override
            public void onLoadSuccess(StoreListBean storeListBean, boolean isEmpty) {
                // The wallet fetch is started once, after the first page; since loadPage has
                // already run initTagInfos by then, both flags are normally set when
                // onWalletConfigLoadComplete calls initFilterGroup.
                if (!isWalletConfigInited) {
                    WalletConfigManager.getInstance().fetchData(StoreSearchResultActivity.this);
                    isWalletConfigInited = true;
                }

            }


            @Override
            public void onLoadError(Exception e) {

            }

            @Override
            public void onEmpty() {
                // Swaps the list for the empty layout; onNotEmpty reverses it.
                mLlEmptyLayout.setVisibility(View.VISIBLE);
                mLvGoodsList.setVisibility(View.GONE);
            }

            @Override
            public void onNotEmpty() {
                mLlEmptyLayout.setVisibility(View.GONE);
                mLvGoodsList.setVisibility(View.VISIBLE);
            }
        });

        initEvent();
        initData();
    }

    private void gotoCommodityDetailActivity(String id) {
        NewStoreGoodsDetailActivity.start(this, id);

        //商品详情统计
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", id);
        map.put("triggerFrom", "searchResult");
        StatisticsManager.getInstance().onEvent(this, "social_shop_goodsDetail_view", map);//访问量统计
    }

    private void gotoFoshiCommodityDetailActivity(String id) {
        //商品详情统计
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", id);
        map.put("triggerFrom", "searchResult");
        StatisticsManager.getInstance().onEvent(this, "social_shop_goodsDetail_view", map);//访问量统计
        FoShiGoodsDetailActivity.start(this, id);
    }

    private void initData() {
        // First load at startup; later reloads come from the filter bar and from pull-to-refresh
        // in the controller.
        storeListViewController.loadData(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    private void initEvent() {
        mTvSearchWords.setOnClickListener(this);
        mLvGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //第一个可见项的顶部位置
                int firstItem = 0;
                // Uses the top of the first attached child: if the list is scrolled 40px into that
                // row, getTop is -40 and pull-to-refresh is turned off so a downward drag scrolls
                // the list instead.
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    //取可见项中的第一个
                    View childAt = recyclerView.getChildAt(0);
                    firstItem = childAt.getTop();
                }
                mRelayout.setEnabled(firstItem >= 0);
            }
        });
    }

    /**
     * 进入搜索结果
     */
    public static void startActivity(Context context, String filter) {
        Intent intent = new Intent(context, StoreSearchResultActivity.class);
        intent.putExtra(SEARCH_FILTER, filter);
        context.startActivity(intent);
    }

    /**
     * 带商店ID进入搜索结果
     */
    public static void startActivityWithShopId(Context context, String filter, int shopId) {
        Intent intent = new Intent(context, StoreSearchResultActivity.class);
        intent.putExtra(SEARCH_FILTER, filter);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }


    /**
     * Runs inside loadPage, where initTagInfos' network call is allowed; $count asks the service
     * to return a total along with the page of items.
     */
    private GoodsSummaryList getGoodsSummaryList(int offset, int limit) throws Exception {
        initTagInfos();
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("$offset", offset);
        map.put("$limit", limit);
        map.put("goods_name", mFilter);
        map.put("type", filterConfig.getType());
        map.put("tag", filterConfig.getTag());
        map.put("currency", filterConfig.getCurrency());
        map.put("price_start", filterConfig.getPriceStart());
        map.put("price_end", filterConfig.getPriceEnd());
        map.put(ORDER_BY, filterConfig.getOrderby());
        map.put("$count", true);
        map.put("is_bought", filterConfig.getIsBought());
        return ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListByMap(map);
    }

    @Override
    public void onClick(View v) {
        // Tapping the search words closes this screen and returns to the previous screen in the
        // back stack.
        if (v.getId() == R.id.tv_search) {
            finish();
        }
    }

    /**
     * The ViewStub can be inflated only once, because inflating it removes it from the layout, so
     * the isFilterGroupInited check keeps a second call from looking up a stub that is gone.
     */
    private void initFilterGroup() {
        if (isFilterGroupInited == false && isTagInfosInited && isWalletConfigInited) {
            ((ViewStub) findViewById(R.id.vs_store_sort_filter_group)).inflate();
            ndSortFilterGroup = (NDSortFilterGroup) findViewById(R.id.nsfg_store_sort_filter_group);
            // Reads the same extra as shopId, so it holds the same value.
            int isShop = getIntent().getIntExtra("shop_id", 0);



            // Shop 1 gets sort keys and tags only, with no currency or price filters.
            if (isShop == 1) {
                String[] sortKeys = new String[]{"type", "volume", "price"};
                new SortFilterViews.SortGroupBuilder()
                        .setSortKeys(sortKeys)
                        .setGoodsTags(FilterHelper.prependAllGoodsTag(this, mTagInfos))
                        .addViewsTo(this, ndSortFilterGroup, true);
            } else {
                // A show-bought setting of 1 adds the "buy" sort key between "price" and "filter".
                int isShow = StoreConfigManager.getInstance().getShowBought();
                String[] sortKeys;
                if(isShow == 1){
                    sortKeys = new String[]{"type","volume", "price","buy", "filter"};
                }else {
                    sortKeys = new String[]{"type","volume", "price", "filter"};
                }

                String[] filterKeys = new String[]{"goods_currency", "goods_price"};
                new SortFilterViews.SortGroupBuilder()
                        .setSortKeys(sortKeys)
                        .setFilterKeys(filterKeys)
                        .setGoodsTags(FilterHelper.prependAllGoodsTag(this, mTagInfos))
                        .setCurrencies(FilterHelper.prependAllCurrency(this, WalletConfigManager.getInstance().getWallCurrencyConfigList()))
                        .addViewsTo(this, ndSortFilterGroup, true);
            }

            ndSortFilterGroup.addSortFilterChangedListener(new OnSortFilterChangedListener() {


                @Override
                public void onSortFilterChanged(SortResult sortResult, List<SingleFilterResult> singleFilterResultList) {
                    // sortResult can be null when only a filter changed; only type, volume and
                    // price log an event, so "buy" and "filter" record nothing.
                    if (sortResult != null) {
                        if (sortResult.getKey().equals("type")) {
                            StatisticsManager.getInstance().onEvent(StoreSearchResultActivity.this, "social_shop_goodsListSearch_category_click");
                        } else if (sortResult.getKey().equals("volume")) {
                            StatisticsManager.getInstance().onEvent(StoreSearchResultActivity.this, "social_shop_goodsListSearch_volumeOrder_click");
                        } else if (sortResult.getKey().equals("price")){
                            StatisticsManager.getInstance().onEvent(StoreSearchResultActivity.this, "social_shop_goodsListSearch_priceOrder_click");
                        }

                    }
                    // Rebuilds the whole query state from the bar, empties the adapter, then
                    // reloads the list.
                    filterConfig = FilterHelper.buildFilterConfig(sortResult, singleFilterResultList);
                    goodsAdapter.clear();
                    storeListViewController.loadData(false);

                }
            });
            isFilterGroupInited = true;
        }
    }

    @WorkerThread
    private void initTagInfos() throws DaoException {
        // The flag is set only after getTagsList returns, so an exception leaves it false and the
        // next page load tries again; a null result still sets it, and mTagInfos stays null.
        if (!isTagInfosInited) {
            TagsInfoList tagsList = ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList(shopId);
            if (tagsList != null) {
                mTagInfos = tagsList.getItems();
            }
            isTagInfosInited = true;
        }
    }

    @Override
    public void onWalletConfigLoadComplete() {
        // Fires after the wallet config fetch started in onLoadSuccess completes.
        initFilterGroup();
    }

    @Override
    public void onChange(int mode) {
        goodsAdapter.setMode(mode);
        // Scrolls back to the first item so the user sees the top of the list in the new layout
        // mode.
        mLvGoodsList.smoothScrollToPosition(0);
    }
}
