/*
 * Shows the store's goods catalogue as tag-category tabs over a ViewPager of GoodsListFragment
 * pages, with an advert banner, pull-to-refresh, a sort/filter bar and an optional balance panel.
 * onCreate builds the views and wires listeners, then loads adverts, fetches the tag list and
 * updates the cart count. Each tag-list result is compared by id with the stored mTagsInfoList:
 * the pager and tab titles are rebuilt only when the ids differ, otherwise a refresh just reloads
 * the current page. onResume re-fetches balance and the unpaid-order hint. When wallet config
 * loads, the sort/filter bar is inflated once and its selection is pushed into the adapter and
 * fragments. A guest's login clears the stored tags to force a full rebuild.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.FilterHelper;
import com.nd.android.store.util.SortFilterViews;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.businiss.UserInfoManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.adapter.GoodsTabAdapter;
import com.nd.android.store.view.bean.FilterConfig;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.store.view.menu.BuyRecordMenuProvider;
import com.nd.android.store.view.menu.SearchMenuProvider;
import com.nd.android.store.view.menu.ShopCartMenuProvider;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.common.OnSortFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.android.ele.common.ui.sortFilter.NDSortFilterGroup;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils.UrlParamValue;

public class NewStoreGoodsListActivity extends WalletConfigActivity implements GoodsListFragment.OnRefreshListener,
        ISocialLoginListener {
    /**
     * Query filter sent with the order-list request in getUnPaidOrderCount, which reads only the
     * first matching order.
     */
    final String FILTER_UN_PAID = "status eq 0";
    private SwipeRefreshLayout mSrLayout;
    private Toolbar mToolbar;
    private AppBarLayout appBarLayout;
    private TabLayout mTlTagTitle;
    private ViewPager mVpGoodsPages;
    private GoodsTabAdapter mPagerAdapter;
    /**
     * Custom tab title views, indexed like the tabs; setTagTitle grows or trims this list to the
     * tab count and reuses existing entries, and onPageSelected recolours them by position.
     */
    private ArrayList<TextView> mTitles;
    private ShopCartMenuProvider mShopCartMenuProvider;
    private BuyRecordMenuProvider mBuyRecordMenuProvider;
    private AdvertView mAdvertView;
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    /**
     * Last tag list received; isTagsChange compares new results against it, onTabSelected reads
     * tag ids from it by tab position, and onLogin nulls it to force a rebuild.
     */
    private TagsInfoList mTagsInfoList;
    /**
     * Id of the unpaid order that last turned on the hint, so the same order found on a later
     * resume does not turn it on again.
     */
    private String mLastUnpaidOrderId = "";
    /**
     * Shop id passed to the tag service; this class never changes it from 0.
     */
    private int shopId = 0;
    private NDSortFilterGroup ndSortFilterGroup;
    /**
     * Current sort/filter selection, null until the user changes the sort/filter bar; setTagTitle
     * applies it to every new adapter so rebuilt pages keep the selection.
     */
    private FilterConfig filterConfig = null;
    /**
     * Balance view supplied by the wallet event; created at most once, after which
     * addOrUpdateGoldLayout only hands it back to be updated.
     */
    private View goldLayout;
    /**
     * Divider shown only once the balance view has been added.
     */
    private View mScoreMoneyBreakView;

    @Override
    @RbacUpdate(componentIds = "com.nd.social.socialshop")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.store_mall);
        // The content view must be set before iniView looks up the views inside it.
        setContentView(R.layout.store_goods_list_new_activity);

        StatisticsManager.getInstance().onEvent(this, "social_shop_goodsList_view");

        iniView();
        // Only a guest registers for login broadcasts, so onLogin runs only when a guest signs in
        // during this activity's life.
        if (UserAdapterHelper.isGuestMode()) {
            SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
        }
    }

    @Override
    protected void onDestroy() {
        // The cart menu provider exists only if the cart is enabled and the options menu was
        // created, hence the null check before unregistering its receiver.
        if (mShopCartMenuProvider != null) {
            mShopCartMenuProvider.unregisterReceiver();
        }

        super.onDestroy();

        // Unregistering runs whether or not the user registered, since guest mode may have ended
        // in between.
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);

        // Drops references to the tab title views.
        if (mTitles != null) {
            mTitles.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Balance and unpaid-order hint are re-fetched every time the activity returns to the
        // foreground; the order query runs only for signed-in users.
        getPblInfo();

        if (!UserAdapterHelper.isGuestMode()) {
            getUnPaidOrderCount();
        }

        // Advert playback is started here and stopped in onPause, so it only runs while the
        // activity is visible.
        if (mAdvertView != null) {
            mAdvertView.startPlayAdvert();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdvertView != null) {
            mAdvertView.stopPlayAdvert();
        }
    }

    private void iniView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_mall);

        // When launched as a root-level page the extra holds the string "true" and the up arrow is
        // hidden; any other value or no extra leaves it shown.
        if ("true".equals(getIntent().getStringExtra("TAG_IS_ACTIVITY_ROOT_LEVER"))) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        mSrLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        mSrLayout.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0); any
        // collapse, for example an offset of -120, disables it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    mSrLayout.setEnabled(true);
                } else {
                    mSrLayout.setEnabled(false);
                }
            }
        });

        mTlTagTitle = (TabLayout) findViewById(R.id.tl_store_category_title);
        mVpGoodsPages = (ViewPager) findViewById(R.id.vp_store_goods_page);
        mAdvertView = (AdvertView) findViewById(R.id.ad_store_goods_list);
        mScoreMoneyBreakView = findViewById(R.id.view_score_money_break);

        mTlTagTitle.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Listeners are wired before iniData starts the first loads, so the refresh and
        // page-change handlers exist when results arrive.
        iniEvent();
        iniData();
    }

    private void iniEvent() {
        // Reports which tag was tapped; the id is read from mTagsInfoList at the tab's position,
        // so tab order must match that list's order.
        TabLayoutCompat.Companion.addOnTabSelectedListener(mTlTagTitle, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 统计：商品列表点击统计
                Map<String, String> param = new HashMap<>();
                // Appending an empty string turns the numeric id into the String value the
                // statistics map needs.
                param.put("tagId", mTagsInfoList.getItems().get(tab.getPosition()).getId() + "");
                StatisticsManager.getInstance().onEvent(NewStoreGoodsListActivity.this,
                        "social_shop_goodsList_tag_click", param);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        mVpGoodsPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The fragment for the current page may not exist yet, in which case nothing is
                // loaded here; otherwise initGetData starts that page's data.
                GoodsListFragment goodsListFragment = mPagerAdapter != null
                        ? mPagerAdapter.getFragment(mVpGoodsPages.getCurrentItem()) : null;

                if (goodsListFragment != null) {
                    goodsListFragment.initGetData();
                }

                int noEffectColor = CommonSkinUtils.getColor(NewStoreGoodsListActivity.this, R.color
                        .navigation_title_second_color);
                // All titles are reset to the normal colour first, then only the selected one is
                // highlighted; this relies on mTitles holding at least as many views as there are
                // tabs, which setTagTitle ensures.
                for (int i = 0; i < mTlTagTitle.getTabCount(); i++) {
                    mTitles.get(i).setTextColor(noEffectColor);
                }
                int effectColor = CommonSkinUtils.getColor(NewStoreGoodsListActivity.this, R.color
                        .navigation_title_second_pressed_color);
                mTitles.get(position).setTextColor(effectColor);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Disables pull-to-refresh while a finger moves across the pages and re-enables it on
        // release or cancel; returning false leaves the event to the ViewPager.
        mVpGoodsPages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mSrLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSrLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });

        // For signed-in users the advert URL parameters get the uid at once, then are replaced by
        // a copy that also carries the display name if the lookup succeeds; a failed lookup only
        // logs and keeps the uid-only value.
        if (!UserAdapterHelper.isGuestMode()) {
            UrlParamValue urlParamValue = new UrlParamValue();
            urlParamValue.toUid = UserAdapterHelper.getCurrentUserUid();
            mAdvertView.setUrlParamValue(urlParamValue);
            UserInfoManager.instance().getDisplayName(UserAdapterHelper.getCurrentUserUid(), new
                    ResultCallback<String>(this) {
                        @Override
                        public void onSuccess(String displayName) {
                            UrlParamValue urlParamValue = new UrlParamValue();
                            urlParamValue.toUid = UserAdapterHelper.getCurrentUserUid();
                            urlParamValue.displayName = displayName;
                            mAdvertView.setUrlParamValue(urlParamValue);
                        }

                        @Override
                        public void onFail(Exception e) {
                            Logger.e(NewStoreGoodsListActivity.class, e.getMessage());
                        }
                    });
        }

        // Same gating as for the pages: dragging the advert carousel blocks pull-to-refresh until
        // the finger lifts or the gesture is cancelled.
        mAdvertView.setOnViewPagerScroll(new AdvertView.OnViewPagerTouchListener() {
            @Override
            public void OnTouchDown(View view, MotionEvent ev) {
            }

            @Override
            public void OnTouchMove(View view, MotionEvent ev) {
                mSrLayout.setEnabled(false);
            }

            @Override
            public void OnTouchUp(View view, MotionEvent ev) {
                mSrLayout.setEnabled(true);
            }

            @Override
            public void OnTouchCancel(View view, MotionEvent ev) {
                mSrLayout.setEnabled(true);
            }
        });
        // Only the after-click hook records a statistics event; the before-click hook does
        // nothing.
        mAdvertView.setOnAdvertItemDefaultClickedListener(new AdvertView.OnAdvertItemDefaultClickedListener() {
            @Override
            public void onBeforeClicked(AdItem adItem, String s) {

            }

            @Override
            public void onAfterClicked(AdItem adItem, String s) {
                // 统计：广告点击统计
                StatisticsManager.getInstance().onEvent(NewStoreGoodsListActivity.this,
                        "social_shop_goodsList_ad_click");
            }
        });
        // A pull reloads adverts, balance and tags with refresh set to true, which tells the tag
        // callback it must end the spinner or hand that to the current fragment; onLogin calls
        // this listener directly as well.
        mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdvertView.refreshAsync("SHOP", "shop");
                getPblInfo();
                getTagsList(shopId, true);
            }
        };
        mSrLayout.setOnRefreshListener(mOnRefreshListener);
    }

    /**
     * Initial load passes refresh as false, so its results never touch the refresh spinner.
     */
    private void iniData() {
        mAdvertView.refreshAsync("SHOP", "shop");
        getTagsList(shopId, false);
        updateShopCartNum();
    }

    private void updateShopCartNum() {
        // Cart count is requested only when the cart feature is enabled.
        if (StoreComponent.isEnableCart) {
            StoreBusManager.instance().updateCartGoodsSize();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished before the default up handling runs.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Order values 99, 100 and 101 place search, cart and purchase history in that order among
        // the action items.
        MenuItem menuSearch = menu.add(Menu.NONE, R.id.store_menu_search, 99, R.string.store_search);
        menuSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        SearchMenuProvider searchMenuProvider = new SearchMenuProvider(NewStoreGoodsListActivity.this);
        MenuItemCompat.setActionProvider(menuSearch, searchMenuProvider);

        // The cart item and its provider are created only when the cart is enabled, so
        // mShopCartMenuProvider can stay null.
        if (StoreComponent.isEnableCart) {
            MenuItem menuShopCart = menu.add(1, R.id.store_menu_shopcart, 100, R.string.store_shopping);
            menuShopCart.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mShopCartMenuProvider = new ShopCartMenuProvider(NewStoreGoodsListActivity.this);
            MenuItemCompat.setActionProvider(menuShopCart, mShopCartMenuProvider);
        }

        MenuItem menuBuyRecord = menu.add(Menu.NONE, R.id.store_menu_buyrecord, 101, R.string.store_order_history);
        menuBuyRecord.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // getUnPaidOrderCount checks this provider for null because a result can arrive before the
        // menu is created.
        mBuyRecordMenuProvider = new BuyRecordMenuProvider(NewStoreGoodsListActivity.this);
        MenuItemCompat.setActionProvider(menuBuyRecord, mBuyRecordMenuProvider);

        return true;
    }

    /**
     * Rebuilds the pager from a tag list: creates a new adapter, binds the tabs to it, resizes
     * mTitles to the tab count, sets each title's text, colour and accessibility text, and
     * highlights the first title. Example: with 5 stored titles and 3 new tabs, 2 are removed from
     * the front; with 3 stored titles and 5 tabs, 2 new views are created.
     */
    private void setTagTitle(TagsInfoList tagsInfoList) {
        if (mTitles == null) {
            mTitles = new ArrayList<>();
        }

        List<GoodsTagInfo> tagInfos;
        tagInfos = tagsInfoList != null ? tagsInfoList.getItems() : null;
        // A null list or null items gives an empty list, so the pager gets zero tabs instead of
        // failing.
        if (tagInfos == null) {
            tagInfos = new ArrayList<>(0);
        }
        // In reversed-order mode the tag list is reversed in place before the adapter sees it, and
        // the pager is later moved to the last page.
        if (StoreUtils.isReversedOrder()) {
            Collections.reverse(tagInfos);
        }

        mPagerAdapter = new GoodsTabAdapter(getSupportFragmentManager(), tagInfos, this);
        // Reapplies the active sort/filter selection so a rebuilt pager does not lose it.
        if (filterConfig != null) {
            mPagerAdapter.setFilterConfig(filterConfig);
        }
        mVpGoodsPages.setAdapter(mPagerAdapter);
        mTlTagTitle.setupWithViewPager(mVpGoodsPages);

        if (mTlTagTitle.getTabCount() > mTitles.size()) {
            int addCount = mTlTagTitle.getTabCount() - mTitles.size();
            for (int i = 0; i < addCount; i++) {
                TextView tvCategoryTitle = (TextView) mPagerAdapter.createTabView(NewStoreGoodsListActivity.this);
                mTitles.add(tvCategoryTitle);
            }
        } else if (mTlTagTitle.getTabCount() < mTitles.size()) {
            int rmCount = mTitles.size() - mTlTagTitle.getTabCount();
            for (int i = 0; i < rmCount; i++) {
                mTitles.remove(0);
            }
        }

        int tabCount = mTlTagTitle.getTabCount();
        for (int i = 0; i < tabCount; ++i) {
            TabLayout.Tab itemTab = mTlTagTitle.getTabAt(i);
            TextView tvCategoryTitle = mTitles.get(i);
            tvCategoryTitle.setText(tagInfos.get(i).getName());
            tvCategoryTitle.setTextColor(CommonSkinUtils.getColor(this, R.color.navigation_title_second_color));
            // Accessibility text holds the tag name, its 1-based position and the tab total; the
            // second of four tabs gets 2 and 4.
            tvCategoryTitle.setContentDescription(getResources().getString(R.string.store_cd_tab_normal, tagInfos.get(i)
                    .getName(), i + 1, tabCount));
            itemTab.setCustomView(tvCategoryTitle);
        }
        // The first title is highlighted by default because no page-selected event has run for the
        // new adapter yet.
        if (mTitles.size() > 0) {
            int effectColor = CommonSkinUtils.getColor(NewStoreGoodsListActivity.this, R.color
                    .navigation_title_second_pressed_color);
            mTitles.get(0).setTextColor(effectColor);
        }
        if (StoreUtils.isReversedOrder()) {
            if (mPagerAdapter.getCount() > 0) {
                mVpGoodsPages.setCurrentItem(mPagerAdapter.getCount() - 1);
            }
        }

        // Runs after every rebuild, once the old pages have been replaced by new ones.
        resetAppBarLayoutLastNestedScrollingChildRef();
    }

    /**
     * 重置AppBarLayout中mLastNestedScrollingChildRef值
     */
    private void resetAppBarLayoutLastNestedScrollingChildRef() {
        // The cast and the call with null arguments may throw; any exception is only logged so tab
        // setup still completes.
        try {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            ((AppBarLayout.Behavior) behavior).onStartNestedScroll(null, null, null, null, 0);
        } catch (Exception e) {
            Logger.e(NewStoreGoodsListActivity.class, e.getMessage());
        }
    }

    /**
     * Loads tags in the background through postCommand and applies the result on the callback. A
     * changed tag set rebuilds the pager and ends the spinner; an unchanged set on refresh renames
     * titles and reloads only the current page, leaving the spinner to that fragment via
     * refreshComplete or ending it here when no fragment exists.
     */
    private void getTagsList(final int shopId, final boolean refresh) {
        postCommand(new CommandTask<TagsInfoList>(this) {
            @Override
            public TagsInfoList execute() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList(shopId);
            }

        }, new ResultCallback<TagsInfoList>(this) {
            @Override
            public void onSuccess(TagsInfoList tagsInfoList) {
                // Must run before the assignment below, because isTagsChange reads the previous
                // mTagsInfoList.
                boolean isChange = isTagsChange(tagsInfoList);
                mTagsInfoList = tagsInfoList;
                if (isChange) {
                    // Old fragments are removed before setTagTitle attaches the new adapter.
                    resetViewPager();
                    setTagTitle(tagsInfoList);
                    if (refresh) {
                        mSrLayout.setRefreshing(false);
                    }
                } else {
                    if (refresh && mPagerAdapter != null) {
                        if (mTitles != null && tagsInfoList != null) {
                            int size = mTitles.size();
                            for (int i = 0; i < size; i++) {
                                // Ids are unchanged, so the counts match and titles can be renamed
                                // by index; names can change without a rebuild.
                                mTitles.get(i).setText(tagsInfoList.getItems().get(i).getName());
                            }
                        }
                        GoodsListFragment goodsListFragment = mPagerAdapter.getFragment(mVpGoodsPages
                                .getCurrentItem());
                        if (goodsListFragment != null) {
                            goodsListFragment.getLatestGoodsList();
                        } else {
                            // With no current fragment nothing else would stop the spinner, so it
                            // is stopped here.
                            mSrLayout.setRefreshing(false);
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // Only a refresh started the spinner, so only a refresh stops it on failure.
                if (refresh) {
                    mSrLayout.setRefreshing(false);
                }
                Logger.e(NewStoreGoodsListActivity.class, e.getMessage());
            }
        });
    }

    /**
     * Removes every fragment the current adapter created, found by the tags it reports, and runs
     * the transaction at once so they are gone before a new adapter is attached;
     * commitAllowingStateLoss lets this run even after state was saved. Does nothing when there is
     * no adapter.
     */
    private void resetViewPager() {
        if (mPagerAdapter != null) {
            FragmentTransaction mCurTransaction = getSupportFragmentManager().beginTransaction();
            List<String> fragmentTags = mPagerAdapter.getTitles();

            int fragmentCount = fragmentTags.size();
            for (int i = 0; i < fragmentCount; i++) {
                mCurTransaction.remove(getSupportFragmentManager().findFragmentByTag(fragmentTags.get(i)));
            }
            mCurTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            // A null adapter also makes the refresh path in getTagsList skip its reload branch.
            mPagerAdapter = null;
        }
    }

    /**
     * 标签是否改变。
     *
     * @param tagsInfoList 新的标签数据。
     * @return true 有更新。
     */
    private boolean isTagsChange(TagsInfoList tagsInfoList) {
        // Compares tags by id and position only; names are ignored. Example: old ids [3, 5]
        // against new [3, 7] gives true, [3, 5] against [3, 5] gives false even if names differ,
        // and a different count or no stored list gives true.
        boolean isChange = false;
        if (mTagsInfoList == null) {
            isChange = true;
        } else if (mTagsInfoList.getItems().size() != tagsInfoList.getItems().size()) {
            isChange = true;
        } else {
            for (int i = 0, size = mTagsInfoList.getItems().size(); i < size; i++) {
                GoodsTagInfo oldTag = mTagsInfoList.getItems().get(i);
                GoodsTagInfo newTag = tagsInfoList.getItems().get(i);
                if (oldTag.getId() != newTag.getId()) {
                    isChange = true;
                    break;
                }
            }
        }

        return isChange;
    }

    @Override
    public void refreshComplete() {
        mSrLayout.setRefreshing(false);
    }

    /**
     * Guests get no balance request; the weak callback keeps a pending request from holding the
     * activity, and its result only redraws the balance panel.
     */
    private void getPblInfo() {
        if (!UserAdapterHelper.isGuestMode()) {
            BalanceManager.getInstance().getBalanceInfo(new WeakBalanceCallback(this));
        }
    }

    /**
     * Requests at most one order from index 0 with the unpaid filter and turns on the
     * purchase-history hint when that order's id differs from the last one flagged; failures show
     * an error toast.
     */
    private void getUnPaidOrderCount() {
        postCommand(new CommandTask<OrderSummaryList>(NewStoreGoodsListActivity.this) {
            @Override
            public OrderSummaryList execute() throws Exception {
                long fromIndex = 0L;
                int pageSize = 1;
                String filter = FILTER_UN_PAID;
                return ServiceFactory.INSTANCE.getOrdersService().getOrdersList(fromIndex, pageSize,
                        filter);
            }
        }, new ResultCallback<OrderSummaryList>(NewStoreGoodsListActivity.this) {

            @Override
            public void onSuccess(OrderSummaryList orderSummaryList) {
                // An empty or missing item list leaves the hint and the stored id unchanged; the
                // hint is never turned off here.
                if (mBuyRecordMenuProvider != null && orderSummaryList.getItems() != null && orderSummaryList
                        .getItems().size() > 0) {
                    String tempOrderId = orderSummaryList.getItems().get(0).getOrderId();
                    if (!mLastUnpaidOrderId.equals(tempOrderId)) {
                        mLastUnpaidOrderId = tempOrderId;
                        mBuyRecordMenuProvider.setUnPaidHintVisibility(true);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils2.showError(e);
            }
        });
    }

    /**
     * Runs when a guest signs in: reloads wallet config, gives the adverts the user's uid and
     * display name, sets up the balance panel and cart count, then forces every tab to reload.
     */
    @Override
    public void onLogin() {
        WalletConfigManager.getInstance().fetchData(this);

        UrlParamValue urlParamValue = new UrlParamValue();
        urlParamValue.toUid = UserAdapterHelper.getCurrentUserUid();
        mAdvertView.setUrlParamValue(urlParamValue);
        UserInfoManager.instance().getDisplayName(UserAdapterHelper.getCurrentUserUid(), new
                ResultCallback<String>(this) {
                    @Override
                    public void onSuccess(String displayName) {
                        UrlParamValue urlParamValue = new UrlParamValue();
                        urlParamValue.toUid = UserAdapterHelper.getCurrentUserUid();
                        urlParamValue.displayName = displayName;
                        mAdvertView.setUrlParamValue(urlParamValue);
                    }

                    @Override
                    public void onFail(Exception e) {
                        Logger.e(NewStoreGoodsListActivity.class, e.getMessage());
                    }
                });

        addOrUpdateGoldLayout();

        //登录后需要刷新所有tab的数据，相关接口需要登录状态。
        updateShopCartNum();

        mTagsInfoList = null;   //重置tags数据，确保下面执行的刷新能强制更新tab。
        // Old fragments are removed first; with mTagsInfoList null the tag result counts as
        // changed and setTagTitle builds fresh pages.
        resetViewPager();
        // The listener reloads adverts, balance and tags exactly as a user pull would.
        mOnRefreshListener.onRefresh();
    }

    @Override
    public void onLoginCancel() {

    }

    /**
     * Adds or updates the balance panel for signed-in users, reloads every existing page, and
     * inflates the sort/filter bar. After inflation the stub is gone from the layout, so
     * findViewById returns null on later calls and the bar is set up only once.
     */
    @Override
    public void onWalletConfigLoadComplete() {
        if (!UserAdapterHelper.isGuestMode()) {
            addOrUpdateGoldLayout();
        }

        if (mPagerAdapter != null) {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                GoodsListFragment fragment = mPagerAdapter.getFragment(i);
                if (fragment != null) {
                    // Fragments the adapter has not created yet are skipped.
                    fragment.refreshListData();
                }
            }
        }

        ViewStub ndSortFilterGroupStub = (ViewStub) findViewById(R.id.vs_store_sort_filter_group);
        if (ndSortFilterGroupStub == null) {
            return;
        }
        ndSortFilterGroupStub.inflate();
        ndSortFilterGroup = (NDSortFilterGroup) findViewById(R.id.nsfg_store_sort_filter_group);
        List<WallCurrencyConfig> wallCurrencyConfigList = WalletConfigManager.getInstance()
                .getWallCurrencyConfigList();
        wallCurrencyConfigList = FilterHelper.prependAllCurrency(this, wallCurrencyConfigList);
        // Sort keys and filter keys are fixed here; the currency list from wallet config feeds the
        // currency filter.
        new SortFilterViews.SortGroupBuilder()
                .setSortKeys("default", "volume", "price", "filter")
                .setFilterKeys("goods_currency", "goods_price")
                .setCurrencies(wallCurrencyConfigList)
                .addViewsTo(this, ndSortFilterGroup, true);
        ndSortFilterGroup.addSortFilterChangedListener(new OnSortFilterChangedListener() {
            @Override
            public void onSortFilterChanged(SortResult sortResult, List<SingleFilterResult> filterResults) {
                // The new selection is kept for adapters built later by setTagTitle.
                filterConfig = FilterHelper.buildFilterConfig(sortResult, filterResults);
                if (mPagerAdapter != null) {
                    mPagerAdapter.setFilterConfig(filterConfig);
                    // Every existing page drops its data and takes the new filter, but only the
                    // visible page reloads now; the others load when selected, through initGetData
                    // in onPageSelected.
                    for (Map.Entry<Integer, GoodsListFragment> entry : mPagerAdapter.getFragments().entrySet()) {
                        entry.getValue().clearData();
                        entry.getValue().updateFilterConfig(filterConfig);
                        if (entry.getKey() == mVpGoodsPages.getCurrentItem()) {
                            entry.getValue().getLatestGoodsList();
                        }
                    }
                }
            }
        });
    }

    /**
     * 添加或更新金钱符看板。
     */
    public void addOrUpdateGoldLayout() {
        // First call with currencies available asks the wallet event for a view, keyed by the list
        // of currency codes; the first result's "view" entry, if it is a View, goes at the top of
        // the app bar, shows the divider, and opens the balance details page on click. Nothing is
        // added when there are no currencies or no view comes back, so a later call tries again.
        if (StoreComponent.USE_BALANCEVIEW) {
            if (goldLayout == null) {
                List<WallCurrencyConfig> wallCurrencyConfigList = WalletConfigManager.getInstance()
                        .getWallCurrencyConfigList();
                if (wallCurrencyConfigList != null && !wallCurrencyConfigList.isEmpty()) {
                    List<String> codes = new ArrayList<>();
                    for (WallCurrencyConfig config : wallCurrencyConfigList) {
                        codes.add(config.getCode());
                    }

                    MapScriptable p = new MapScriptable();
                    p.put("code", codes);
                    MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(this,
                            "wallet_event_balance_view", p);
                    if (mapScriptables != null && mapScriptables.length > 0) {
                        Object v = mapScriptables[0].get("view");
                        if (v != null && v instanceof View) {
                            goldLayout = (View) v;
                            appBarLayout.addView(goldLayout, 0);
                            mScoreMoneyBreakView.setVisibility(View.VISIBLE);

                            goldLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppFactory.instance().goPage(NewStoreGoodsListActivity.this,
                                            "cmp://com.nd.social.component.auction/BalanceDetails");
                                }
                            });
                        }
                    }
                }
            } else {
                // Once the view exists it is passed back under "view" so the event handler can
                // update it instead of creating another.
                MapScriptable p = new MapScriptable();
                p.put("view", goldLayout);
                AppFactory.instance().triggerEventSync(this, "wallet_event_balance_view", p);
            }
        }
    }

    /**
     * Static class with a weak reference so a pending balance request does not keep a finished
     * activity alive; the gold and point values are ignored and only the balance panel is redrawn,
     * skipped once the activity has been collected.
     */
    private static class WeakBalanceCallback implements BalanceManager.BalanceCallBack {
        private WeakReference<NewStoreGoodsListActivity> activityRef;

        public WeakBalanceCallback(NewStoreGoodsListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGetbalance(int gold, int point) {
            NewStoreGoodsListActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.addOrUpdateGoldLayout();
            }
        }
    }
}
