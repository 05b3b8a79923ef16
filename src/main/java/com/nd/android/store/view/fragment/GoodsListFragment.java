/*
 * Shows one category's goods as a paged list fetched from the store service, with more data
 * requested when either end of the list scrolls into view. getGoodsList sends the request through
 * CommandRunner, and its callback updates the adapter and the paging state: mMoreOffset is the
 * next offset to fetch downward and mPreOffset the offset above the first loaded page.
 * mIsLoadingPre and mIsLoadingMore block a second request in the same direction until the first
 * ends, while mNoLoading and mIsInitGetData let initGetData start the first load only once.
 * clearData and getLatestGoodsList reset this state so the list can start again from offset 0.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.CommandRunner;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.adapter.GoodsAdapter;
import com.nd.android.store.view.bean.FilterConfig;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 商品列表fragment
 */
public class GoodsListFragment extends Fragment {
    /**
     * Page size for each request and the step by which both offsets move.
     */
    private static final int PAGE_SIZE = 20;
    private static final String TAG_ID = "tagId";
    private RecyclerViewExt mRefreshListView;
    private GoodsAdapter mStoreGoodsAdapter;

    // version id
    private String mVersion;
    /**
     * Category id taken from the arguments in onCreateView and sent to the service as a string.
     */
    private long mTagId;

    private boolean mIsDataEnd;// 列表尾部是否已经到加载到数据尾端

    //上拉下拉加载配置
    private boolean mIsLoadingPre;
    private boolean mIsLoadingMore;
    /**
     * Offset just above the first loaded page; upward loads fetch the page before it and only run
     * while it is above zero.
     */
    private int mPreOffset;
    /**
     * Next downward offset; while it is 0 a result is the first page and replaces the list, later
     * pages are appended.
     */
    private int mMoreOffset;
    /**
     * Set once a non-empty page arrives; cleared by a first-page failure and by clearData so
     * initGetData can fetch again.
     */
    private boolean mIsInitGetData;

    private LinearLayout mLlemptyView;
    /**
     * False while a request in either direction is in flight; initGetData only starts a load when
     * it is true.
     */
    private boolean mNoLoading = true;
    private OnRefreshListener mOnRefreshListener;
    /**
     * Sent as the shop id on each request; this class never changes it from 0.
     */
    private int shopId = 0;
    /**
     * Read each time a request runs, so updateFilterConfig only affects the next request, not the
     * list already shown.
     */
    private FilterConfig filterConfig = new FilterConfig();

    /**
     * 下拉刷新结束回调
     */
    public interface OnRefreshListener {
        /**
         * 刷新完成
         */
        void refreshComplete();
    }

    public GoodsListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据栏目id 获取fragment实例
     * @param catId 栏目id
     * @return fragment实例
     */
    public static GoodsListFragment getInstance(long catId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TAG_ID, catId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GoodsListFragment setOnRefreshListener(OnRefreshListener onRefreshListener){
        mOnRefreshListener = onRefreshListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_category_pager_item, container, false);
        mRefreshListView = (RecyclerViewExt) view.findViewById(R.id.rv_comments_list);
        mLlemptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        mRefreshListView.setLayoutManager(manager);
        mRefreshListView.setOnFirstItemVisibleListener(new RecyclerViewExt.OnFirstItemVisibleListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFirstItemVisible() {
                // Example: with mPreOffset at 40 the page at offset 20 is requested.
                if (mPreOffset > 0 && !mIsLoadingPre) {
                    mIsLoadingPre = true;
                    getGoodsList(mPreOffset - GoodsListFragment.PAGE_SIZE, true);
                }
            }
        });
        mRefreshListView.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLastItemVisible() {
                if (!mIsLoadingMore) {
                    // Once the server has reported the end, the finished footer is shown instead
                    // of another request.
                    if (mIsDataEnd) {
                        //到底了
                        mStoreGoodsAdapter.setFinishFooterView();
                    } else {
                        mIsLoadingMore = true;
                        getGoodsList(mMoreOffset, false);
                    }
                }
            }
        });

        mTagId = getArguments().getLong(GoodsListFragment.TAG_ID);
        mStoreGoodsAdapter = new GoodsAdapter(getActivity());
        mStoreGoodsAdapter.setOnGoodsClickListener(new GoodsAdapter.OnGoodsClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(String goodsId) {
                gotoCommodityDetailActivity(goodsId);
            }
        });
        mRefreshListView.setAdapter(mStoreGoodsAdapter);
        // Only a visible page loads at once; a hidden one waits until initGetData is called.
        if (getUserVisibleHint()) {
            initGetData();
        }
        return view;
    }

    private void gotoCommodityDetailActivity(String goodsId) {
        NewStoreGoodsDetailActivity.start(getActivity(), goodsId);
        Map params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("triggerFrom", "goodsList");
        StatisticsManager.getInstance().onEvent(getContext(), "social_shop_goodsDetail_view", params);
    }

    public void setData(List<GoodsSummaryInfo> list){
        mStoreGoodsAdapter.setData(list);
    }

    public void addData(List<GoodsSummaryInfo> list){
        mStoreGoodsAdapter.addDataToFooter(list);
    }

    public void updateFilterConfig(FilterConfig config){
        // Null keeps the previous filter; nothing is reloaded here.
        if (config != null) {
            filterConfig = config;
        }
    }

    /**
     * 获取商品列表
     * @param offSet 起始位置
     * @param isPreLoad 是否为下拉刷新
     */
    public void getGoodsList(final int offSet, final boolean isPreLoad) {
        mNoLoading = false;
        // The loading footer is added only for downward loads; finishRefresh and finishLoadingMore
        // remove it.
        if(!isPreLoad){
            mStoreGoodsAdapter.addDefaultFooterView();
        }
        CommandTask commandTask = new CommandTask(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object execute() throws Exception {
                return loadGoodsList();
            }

            public GoodsSummaryList loadGoodsList() throws Exception {
                // Item type data is prepared inside the same task, before the goods query runs.
                BackpackServiceHelper.prepareItemTypeData(GoodsListFragment.this.getActivity(), null);
                return ServiceFactory.INSTANCE.getGoodsService()
                                              .getGoodsSummaryListByRetrieval(shopId, offSet, GoodsListFragment.PAGE_SIZE,
                                                                              filterConfig.getGoodsName(), filterConfig.getType(), String.valueOf(mTagId),
                                                                              filterConfig.getCurrency(), filterConfig.getPriceStart(), filterConfig.getPriceEnd(), filterConfig.getOrderby());
            }
        };

        CommandRunner.execute(getActivity(), commandTask, new ResultCallback<GoodsSummaryList>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(GoodsSummaryList data) {
                mNoLoading = true;
                // Kept because mMoreOffset moves on success; it tells afterwards whether this was
                // the first page or a later one.
                int oldOffset = mMoreOffset;
                if (data != null) {
                    mIsDataEnd = data.isEnd();
                    List<GoodsSummaryInfo> dataList = data.getItems();
                    // An empty page shows the empty view only when nothing has been loaded yet;
                    // the offsets do not move.
                    if(dataList == null || dataList.size() == 0){
                        if(mMoreOffset == 0 ){
                            mLlemptyView.setVisibility(View.VISIBLE);
                            mRefreshListView.setVisibility(View.GONE);
                        }
                        }else {
                        mLlemptyView.setVisibility(View.GONE);
                        mRefreshListView.setVisibility(View.VISIBLE);
                        mIsInitGetData = true;

                        // With a previous version and a different versionID from the server, the
                        // list is cleared and replaced by this page, and on downward loads
                        // mPreOffset grows by the number of items dropped; with the same version,
                        // or none yet, the first page replaces and later pages append.
                        if (!TextUtils.isEmpty(mVersion) ) {
                            if (TextUtils.isEmpty(mVersion) || !mVersion.equals(data.getVersionID())) {//版本不同
                                if (!isPreLoad) {//加载更多时候
                                    mPreOffset = mPreOffset + mStoreGoodsAdapter.getCount();
                                }
                                mStoreGoodsAdapter.clear();
                                setData(dataList);
                            } else {
                                if (mMoreOffset == 0) {
                                    setData(dataList);
                                } else {
                                    addData(dataList);
                                }
                            }
                        }else{
                            if(mMoreOffset == 0){
                                setData(dataList);
                            }else{
                                addData(dataList);
                            }
                        }
                        mVersion = data.getVersionID();

                        // Example: offset 0 gives 20 items and mMoreOffset becomes 20; the next
                        // page raises it to 40; an upward load with mPreOffset at 40 lowers that
                        // to 20.
                        if (isPreLoad) {
                            mPreOffset -= GoodsListFragment.PAGE_SIZE;
                        } else {
                            mMoreOffset += GoodsListFragment.PAGE_SIZE;
                        }
                    }
                }

                if (isPreLoad) {
                    finishLoadingPre();
                } else {
                    // oldOffset 0 means the first page, which ends as a refresh and notifies
                    // mOnRefreshListener.
                    if(oldOffset == 0){
                        finishRefresh();
                    }else{
                        finishLoadingMore();
                    }
                }
            }

            @Override
            public void onFail(Exception ex) {
                mNoLoading = true;
                if (isPreLoad) {
                    finishLoadingPre();
                } else {
                    // mMoreOffset has not moved on failure; a failed first page also clears
                    // mIsInitGetData so initGetData can retry.
                    if(mMoreOffset == 0){
                        finishRefresh();
                        mIsInitGetData = false;
                    }else{
                        finishLoadingMore();
                    }
                }
                ToastUtils2.showResource(R.string.store_network_unavailable);
                Logger.e(GoodsListFragment.class, ex.getMessage());
            }
        }, true);
    }

    /**
     * 清空列表數據及分頁狀態
     */
    public void clearData() {
        // Before onCreateView has built the adapter this does nothing; it also starts no new load.
        if(mStoreGoodsAdapter != null){
            mVersion = "";
            mIsDataEnd = false;
            mPreOffset = 0;
            mIsLoadingPre = false;
            mMoreOffset = 0;
            mIsLoadingMore = false;
            mIsInitGetData = false;
            mStoreGoodsAdapter.clear();
        }

    }

    public void initGetData() {
        // Needs both no first data yet and no request in flight, so repeated calls start at most
        // one load.
        if (!mIsInitGetData && mNoLoading) {
            getGoodsList(0, false);
        }
    }

    public void getLatestGoodsList() {
        // Resets paging like clearData but keeps the shown items and mIsInitGetData; the new first
        // page replaces the list through setData because mMoreOffset is 0.
        mVersion = "";
        mIsDataEnd = false;
        mPreOffset = 0;
        mIsLoadingPre = false;
        mMoreOffset = 0;
        mIsLoadingMore = false;

        getGoodsList(0, false);
    }

    /**
     * Ends a first-page load: removes the loading footer and tells the listener, if one is set,
     * that the refresh is done.
     */
    private void finishRefresh(){
        mStoreGoodsAdapter.removeDefaultFooterView();
        if(mOnRefreshListener != null){
            mOnRefreshListener.refreshComplete();
        }
    }

    private void finishLoadingMore(){
        mIsLoadingMore = false;
        mStoreGoodsAdapter.removeDefaultFooterView();
    }

    /**
     * Upward loads add no footer, so only the flag needs clearing.
     */
    private void finishLoadingPre() {
        mIsLoadingPre = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStoreGoodsAdapter.onDestroy();
    }

    public void refreshListData() {
        if(mStoreGoodsAdapter != null){
            // Redraws the current items without fetching anything.
            mStoreGoodsAdapter.notifyDataSetChanged();
        }
    }
}
