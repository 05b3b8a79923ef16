/*
 * Shows a two-column grid of replay entries with pull-to-refresh, paging and an empty-state view.
 * onViewCreated reads the arguments stored by newInstance, builds a ReplayListPresenterImpl bound
 * to this fragment, wires the views and then requests the list. The presenter answers through
 * setListData, addListData, refreshComplete, setRefreshing and error. While the activity is
 * present, setListData builds a fresh adapter, whose view types decide the span sizes, and
 * re-attaches the end-of-list scroll listener. That listener asks the presenter for further pages
 * until addListData reports that no more can be loaded, and the presenter is released in
 * onDestroyView.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.presenter.IReplayListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.ReplayListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.base.pullrefresh.EndOnScrollListener;
import com.nd.sdp.live.impl.list.adapter.ReplayListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.FixGridLayoutManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class SmartReplayListNodeFragment extends BaseFragment implements IReplayListPresenter.View,View.OnClickListener{

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    private static final String TAG_CATEGORY = "TAG_CATEGORY";
    private static final String TAG_CATEGORY_ID = "TAG_CATEGORY_ID";

    private SwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新
    private RecyclerView mRecyclerView;//列表数据

    /**
     * Stays null until setListData creates it; getSpanSize and addListData read it without a
     * check, so they rely on setListData having run first.
     */
    @Nullable
    private ReplayListAdapter replayListAdapter;
    private GridLayoutManager mGridLayoutManager;
    private String tagName = "";//标签名称
    private int categoryId;
    /**
     * Created in initRecycleView but attached to the RecyclerView only by setListData; addListData
     * detaches it once no more pages can be loaded.
     */
    private EndOnScrollListener mEndlessRecyclerOnScrollListener;
    private View layoutEmpty;
    private boolean latest=false;

    @NonNull
    public IReplayListPresenter mLiveListPresenter;//逻辑控制层实现类

    public SmartReplayListNodeFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The name and id go into the argument bundle rather than fields, so they are still available
     * when the system re-creates the fragment and onViewCreated reads them.
     */
    public static SmartReplayListNodeFragment newInstance(String categoryName,int categoryId) {
        SmartReplayListNodeFragment fragment = new SmartReplayListNodeFragment();
        Bundle arguments = new Bundle();
        arguments.putString(TAG_CATEGORY,categoryName);
        arguments.putInt(TAG_CATEGORY_ID,categoryId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_nosort_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each key is checked on its own, so a missing key leaves the default of "" for the name
        // or 0 for the id.
        if (null!=getArguments()&&getArguments().containsKey(TAG_CATEGORY)) {
            tagName = getArguments().getString(TAG_CATEGORY);//获取标签名称
        }
        if (null!=getArguments()&&getArguments().containsKey(TAG_CATEGORY_ID)) {
            categoryId = getArguments().getInt(TAG_CATEGORY_ID);//获取标签ID
        }
        // The presenter must exist before the init calls, because the refresh listener and
        // initData both call into it.
        mLiveListPresenter = new ReplayListPresenterImpl(this);//实例化逻辑控制层

        // initData runs last, so the swipe layout, the list and the empty view are already bound
        // when the presenter's callbacks use them.
        initSwipeRefreshLayout(view);//初始化数据刷新
        initRecycleView(view);//初始化数据列表
        initOtherView(view);//初始化其他控件内容
        initData();
    }

    private void initOtherView(View view) {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView)layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView)layoutEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setBackgroundResource(R.drawable.ndl_list_icon_empty);
        tvEmpty.setText(R.string.live_list_no_content);

    }
    /**
     * 初始化数据列表
     *
     * @param view
     */
    private void initRecycleView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcvBroadcast);
        // With nested scrolling off, the list does not pass its scrolling to an enclosing
        // nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));

        // Span count 2: each row has two columns.
        mGridLayoutManager = new FixGridLayoutManager(getContext(), 2);

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getSpanSize(int position) {
                // Span size follows the adapter's view type: types -999 and 0 fill both spans, and
                // type 1 takes one span, so two such items share a row. For example, a type 0 item
                // at position 0 is full width, and type 1 items at positions 1 and 2 sit side by
                // side below it.
                switch (replayListAdapter.getItemViewType(position)) {
                    case -999:
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

        mEndlessRecyclerOnScrollListener = new EndOnScrollListener(mGridLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                // currentPage is supplied by EndOnScrollListener, and the first argument is always
                // "", the same as in the initial request.
                mLiveListPresenter.getNodeMoreReplayList("", currentPage);

            }
        };
    }

    /**
     * 初始化刷新控制
     *
     * @param view
     */
    private void initSwipeRefreshLayout(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14)
                , getResources().getColor(R.color.color14)
                , getResources().getColor(R.color.color14)
                , getResources().getColor(R.color.color14));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // A pull reloads the whole list, and the presenter answers through setListData and
                // refreshComplete.
                mLiveListPresenter.getNodeReplayList("");
            }
        });
    }

    private void initData(){
        mLiveListPresenter.getNodeReplayList("");
    }

    @UiThread
    @Override
    public void setListData(@NonNull List<BannerEntity> bannerData, @NonNull List<ReplayEntity> listData, boolean canLoadMore) {
        // A result that arrives while no activity is attached is dropped, leaving the current
        // adapter and scroll listener unchanged.
        if (null != act) {
            // Replacing the adapter discards any pages that addListData appended earlier.
            replayListAdapter = new ReplayListAdapter(act, bannerData, listData, canLoadMore);
            mRecyclerView.setAdapter(replayListAdapter);

            // The state is reset, then the listener is removed before it is added again. This
            // keeps a single copy attached across repeated refreshes and re-attaches it after
            // addListData has removed it.
            mEndlessRecyclerOnScrollListener.resetState();
            mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
            mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

            // Only listData decides the empty view, so a result that holds banners but no replays
            // still shows it.
            if (listData == null || listData.size()==0) {
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                layoutEmpty.setVisibility(View.GONE);
            }

        }
    }

    @UiThread
    @Override
    public void refreshComplete()  {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @UiThread
    @Override
    public void addListData(List<ReplayEntity> commonDatas, boolean canLoadMore)  {
        // Appends a further page to the adapter created by setListData.
        replayListAdapter.addData(commonDatas, canLoadMore);
        // Detaching the listener stops further onLoadMore calls until the next setListData
        // attaches it again.
        if (!canLoadMore) {
            mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        }
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable error) {
        // In debug mode the error message is shown to the user; otherwise it is only logged at
        // verbose level.
        if (SmartLiveComConfig.isSmartLiveDebug()) {
            RemindUtils.instance.showMessage(act, error.getMessage());
        } else {
            Logger.v("SmartReplayListFragment", error.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view, and the next onViewCreated creates a
        // new one.
        mLiveListPresenter.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A click reloads the list with the same request as initData.
        mLiveListPresenter.getNodeReplayList("");
    }
}
