/*
 * Lists the goods of one category in a vertical recycler with pull-to-refresh. Paging is handed to
 * StoreListController, whose callback loads each page from the goods service by category id and
 * switches between the list and an empty layout. Tapping a goods item opens its detail activity.
 * The shop id and category id arrive through the arguments set by getInstance.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.store.util.StoreListController;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.adapter.GoodsAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.common.StoreListBean;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;

import widgets.RecyclerView.RecyclerViewExt;

public class StoreCategoryListFragment extends StoreBaseFragment implements GoodsAdapter.OnGoodsClickListener {

    private GoodsAdapter goodsAdapter;
    private RecyclerViewExt mLvGoodsList;
    private SwipeRefreshLayout mRelayout;
    private LinearLayout mLlEmptyLayout;
    /**
     * The fragment's own onClick navigates only while this is 0.
     */
    private int shopId = 0;
    private int categoryId;
    private StoreListController storeListViewController;

    public static StoreCategoryListFragment getInstance(int ShopId, int categoryId) {
        StoreCategoryListFragment categoryListFragment = new StoreCategoryListFragment();
        Bundle arg = new Bundle();
        arg.putInt("shopId", ShopId);
        arg.putInt("categoryId", categoryId);
        categoryListFragment.setArguments(arg);
        return categoryListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // getInt returns 0 when the key is absent, which matches the default above.
        shopId = bundle.getInt("shopId");
        categoryId = bundle.getInt("categoryId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_category_list_view, container, false);
        mLlEmptyLayout = (LinearLayout)view.findViewById(R.id.ll_rearch_result_no);
        mLvGoodsList = (RecyclerViewExt) view.findViewById(R.id.lv_goods_search_result);
        mRelayout = (SwipeRefreshLayout) view.findViewById(R.id.srLayout_search_result);
        mRelayout.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));
        goodsAdapter = new GoodsAdapter(getActivity(), 1);
        // This listener opens the detail page for every shop id, unlike the fragment's onClick,
        // which checks shopId.
        goodsAdapter.setOnGoodsClickListener(new GoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onClick(String goodsId) {
                gotoCommodityDetailActivity(goodsId);
            }
        });
        mLvGoodsList.setAdapter(goodsAdapter);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mLvGoodsList.setLayoutManager(linearLayoutManager);
        // The controller receives the recycler, adapter, refresh layout and callback, and it calls
        // loadPage with the page and page size it chooses.
        storeListViewController = new StoreListController(
                getActivity(),
                mLvGoodsList,
                goodsAdapter,
                mRelayout,
                new StoreListController.StoreListCallback() {
                    @Override
                    public StoreListBean loadPage(int page, int pageSize) throws Exception {
                        return fetchGoods(page, pageSize);
                    }

                    @Override
                    public void onLoadSuccess(StoreListBean listBean, boolean isRefresh) {
                        // The cast holds for pages from loadPage, because fetchGoods returns a
                        // GoodsSummaryList.
                        onListLoaded((GoodsSummaryList) listBean, isRefresh);
                    }

                    public GoodsSummaryList fetchGoods(int page, int size) throws Exception {
                        // The call runs synchronously inside loadPage, and its exceptions reach
                        // the controller, which can report them through onLoadError.
                        return ServiceFactory.INSTANCE.getGoodsService().getGoodsListByCategoryDao(categoryId, page, size, "").get(null, true);
                    }

                    public void onListLoaded(GoodsSummaryList summaryList, boolean isReading) {

                    }

                    @Override
                    public void onLoadError(Exception e) {
                        // Load errors are only logged; the user gets no message.
                        Logger.e(StoreCategoryListFragment.class, e.getMessage());
                    }

                    @Override
                    public void onEmpty() {
                        // onEmpty and onNotEmpty swap the visibility of the same two views, so
                        // only one of them shows at a time.
                        mLlEmptyLayout.setVisibility(View.VISIBLE);
                        mLvGoodsList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNotEmpty() {
                        mLlEmptyLayout.setVisibility(View.GONE);
                        mLvGoodsList.setVisibility(View.VISIBLE);
                    }
                }
        );
        // The first load starts only after the adapter, layout manager and controller are all
        // wired.
        storeListViewController.loadData(false);
        return view;
    }

    @Override
    public void onClick(String goodsId) {
        // Tapping navigates only when no shop id was given, that is, when it is 0.
        if(shopId == 0) {
            gotoCommodityDetailActivity(goodsId);
        }
    }

    private void gotoCommodityDetailActivity(String id) {
        NewStoreGoodsDetailActivity.start(getActivity(), id);
    }
}
