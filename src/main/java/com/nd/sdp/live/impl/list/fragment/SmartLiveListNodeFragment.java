/*
 * Shows one category's broadcasts as a two-column grid with swipe-to-refresh, an endless-scroll
 * loader and an empty-state panel, and routes all loading through a presenter created in the
 * constructor. The presenter reports back through the view methods: setListData replaces the
 * adapter and re-arms the scroll listener, addListData appends a page, setNoMoreData detaches the
 * scroll listener, and refreshComplete stops the spinner. Every full reload passes an empty string
 * to getNodeBroadcastList, whether it comes from view creation, a swipe, a resume with the refresh
 * flag set, or a click; onLoadMore asks for further pages by number. The category name and id are
 * read from the arguments or saved state and written back on save.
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
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.LiveListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.BroadcastListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.FixGridLayoutManager;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * Implements the presenter's view callbacks and a click handler that reloads the list.
 */
public class SmartLiveListNodeFragment extends BaseFragment implements ILiveListPresenter.View,View.OnClickListener {
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_CID = "KEY_CID";
    private static final String KEY_LATEST = "KEY_LATEST";
    private View layoutEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Null until setListData first runs; addListData and getSpanSize use it without a check, so
     * they require setListData to have run first.
     */
    @Nullable
    private BroadcastListAdapter mBroadcastListAdapter;
    private GridLayoutManager mGridLayoutManager;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    private String categoryName;
    /**
     * Keeps -1 when neither the arguments nor the saved state supply an id; getInt also falls back
     * to -1.
     */
    private int categoryID = -1;
    @NonNull
    public ILiveListPresenter iLiveListPresenter;

    /**
     * The presenter is built here, not in a lifecycle callback, so it exists before any view
     * method calls it; this fragment is passed to it as its view.
     */
    public SmartLiveListNodeFragment() {
        iLiveListPresenter = new LiveListPresenterImpl(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the name and id in the arguments bundle so initPara and getFragmentName can read them
     * back, including when the system re-creates the fragment with its arguments.
     */
    public static SmartLiveListNodeFragment newInstance(String cname, int cid) {
        SmartLiveListNodeFragment fragment = new SmartLiveListNodeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NAME, cname);
        args.putInt(KEY_CID, cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        // Re-reads categoryName from the arguments on each call and falls back to the base name
        // when the stored name is null.
        if (getArguments().containsKey(KEY_NAME)) {
            categoryName = getArguments().getString(KEY_NAME);
        }
        return categoryName != null ? categoryName : super.getFragmentName();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_nosort_list, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the view is re-created, these saved values take precedence over the arguments in
        // initPara.
        outState.putString(KEY_NAME, categoryName);
        outState.putInt(KEY_CID, categoryID);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcvBroadcast);

        // Two spans per row; initSpanSizeLookup later decides whether an item takes one span or
        // the whole row.
        mGridLayoutManager = new FixGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));

        // Order matters: the scroll listener and the span lookup both use mGridLayoutManager from
        // above, and initPara runs last because it starts the first load, whose callbacks use the
        // swipe layout, the recycler and the scroll listener.
        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();
        initPara(savedInstanceState);
    }

    private void initOtherView(View view) {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView) layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) layoutEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setBackgroundResource(R.drawable.ndl_list_icon_empty);
        tvEmpty.setText(R.string.live_list_no_content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the subscription toast reports that a refresh is needed; the first
        // load is started by initPara, not here.
        if (SubscribeBroadcastToast.isNeedRefresh()) {
            iLiveListPresenter.getNodeBroadcastList("");
        }
    }

    private void initPara(Bundle savedInstanceState) {
        // Saved state wins over the arguments, and the arguments are used only when both keys are
        // present; otherwise the fields keep their current values.
        if (savedInstanceState != null) {
            categoryName = savedInstanceState.getString(KEY_NAME);
            categoryID = savedInstanceState.getInt(KEY_CID, -1);
        } else if (getArguments() != null && getArguments().containsKey(KEY_NAME) && getArguments().containsKey(KEY_CID)) {
            categoryName = getArguments().getString(KEY_NAME);
            categoryID = getArguments().getInt(KEY_CID, -1);
        }
        iLiveListPresenter.getNodeBroadcastList("");
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initScrollEndless() {
        // Created here but attached to the recycler only in setListData, so no further page can be
        // requested before the first list is bound.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page comes from the listener's own counter; setListData calls resetState before
                // each fresh list is bound.
                iLiveListPresenter.getNodeMoreBroadcast("", page);
            }
        };
    }

    private void initSpanSizeLookup() {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getSpanSize(int position) {
                // Maps view types to spans of the two-column grid: types -999 and 0 fill the whole
                // row with 2 spans, and type 1 takes 1 span, so two type-1 items share a row.
                switch (mBroadcastListAdapter.getItemViewType(position)) {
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
    }

    private void initRefresh() {
        // The same colour is passed four times, so the refresh spinner keeps one colour.
        mSwipeRefreshLayout.setColorSchemeColors
                (getResources().getColor(R.color.color14), getResources().getColor(R.color.color14),
                        getResources().getColor(R.color.color14), getResources().getColor(R.color.color14));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                iLiveListPresenter.getNodeBroadcastList("");
            }
        });
    }

    @UiThread
    @Override
    public void setListData(@NonNull List<BannerEntity> bannerData, @NonNull List<VideoLiveBroadcast> listData, long serverTime) {
        // Each full load builds a new adapter instead of updating the old one, which discards any
        // pages appended by addListData.
        mBroadcastListAdapter = new BroadcastListAdapter(getContext(), bannerData, listData);
        mBroadcastListAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(mBroadcastListAdapter);

        // Resetting the paging state, then removing before adding, keeps the listener registered
        // exactly once, whether setNoMoreData detached it or an earlier load already attached it.
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Only the broadcast list decides the empty state; a response with banners but no
        // broadcasts still shows the empty panel.
        if (listData == null || listData.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }


    @UiThread
    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @UiThread
    @Override
    public void addListData(List<VideoLiveBroadcast> listData, long serverTime) {
        // Requires an adapter created by setListData, and appends to that adapter rather than
        // replacing it.
        mBroadcastListAdapter.setServerTime(serverTime);
        mBroadcastListAdapter.addData(listData);
    }

    @UiThread
    @Override
    public void setNoMoreData() {
        // The null check covers a call made before setListData created an adapter; the scroll
        // listener is removed in either case and is added back only by the next setListData.
        if (mBroadcastListAdapter != null) {
            mBroadcastListAdapter.setHasMoreData(false);
            mBroadcastListAdapter.notifyDataSetChanged();
        }
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }


    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // In the debug configuration the error message is shown to the user; otherwise it is only
        // logged at verbose level.
        if (SmartLiveComConfig.isSmartLiveDebug()) {
            RemindUtils.instance.showMessage(act, throwable.getMessage());
        } else {
            Logger.v("SmartLiveListFragment", throwable.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter the view is gone; the fragment, and the presenter held in its field,
        // can outlive the view.
        iLiveListPresenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Any click delivered here starts a full reload, whichever view was clicked.
        iLiveListPresenter.getNodeBroadcastList("");
    }
}
