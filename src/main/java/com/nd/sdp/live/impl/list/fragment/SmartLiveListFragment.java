/*
 * Shows the live broadcasts of one category, plus banners, in a two-column grid with
 * pull-to-refresh, paging on scroll and a toggle between two sort tabs. The category name and id
 * come from the arguments set by newInstance, or from the saved state after recreation. Together
 * with the latest flag, they are passed on every presenter request. The presenter, created with
 * the fragment, answers through the view interface: setListData replaces banners and list with a
 * new adapter, addListData appends a page, and setNoMoreData ends paging. Clicking the inactive
 * sort tab flips latest, repaints both tabs and reloads the first page.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.graphics.Color;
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
 * 列表页-直播列表
 */
public class SmartLiveListFragment extends BaseFragment implements ILiveListPresenter.View, View.OnClickListener {


    /**
     * Keys shared by the arguments bundle and the saved state, so both sources are read with the
     * same names.
     */
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_CID = "KEY_CID";
    private static final String KEY_LATEST = "KEY_LATEST";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView tvSynthesize, tvNewest;
    private GridLayoutManager mGridLayoutManager;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Stays -1 when no category id is found in the arguments or saved state, and that -1 is then
     * sent to the presenter.
     */
    private long categoryID = -1;
    private String categoryName;
    /**
     * true while the tvNewest tab is active, false for tvSynthesize; kept across recreation
     * through the saved state.
     */
    private boolean latest = false;

    /**
     * Null until the first setListData; replaced on every full load.
     */
    @Nullable
    private BroadcastListAdapter mBroadcastListAdapter;
    private View layoutEmpty;

    /**
     * Created with the fragment and given this fragment as its view, so it exists before any view
     * is built.
     */
    @NonNull
    public ILiveListPresenter iLiveListPresenter = new LiveListPresenterImpl(this);

    public static SmartLiveListFragment newInstance(String cname, long cid) {

        SmartLiveListFragment f = new SmartLiveListFragment();
        Bundle b = new Bundle();
        b.putString(KEY_NAME, cname);
        b.putLong(KEY_CID, cid);
        f.setArguments(b);
        return f;
    }

    @Override
    public String getFragmentName() {
        // Reads the name from the arguments on each call, so it works before initPara has run;
        // falls back to the base name when no name is set.
        if (getArguments().containsKey(KEY_NAME)) {
            categoryName = getArguments().getString(KEY_NAME);
        }
        return categoryName != null ? categoryName : super.getFragmentName();
    }

    public SmartLiveListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_list, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the current category and sort, so initPara restores the same list and tab state
        // after recreation instead of re-reading the arguments.
        outState.putString(KEY_NAME, categoryName);
        outState.putLong(KEY_CID, categoryID);
        outState.putBoolean(KEY_LATEST, latest);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        tvSynthesize = (TextView) view.findViewById(R.id.tvSynthesize);
        tvNewest = (TextView) view.findViewById(R.id.tvNewest);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvBroadcast);
        // Two spans per row; the span lookup set below lets some item types fill both.
        mGridLayoutManager = new FixGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));

        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();

        // initPara runs before refreshSortUi so the tabs are painted from the restored latest
        // value; the scroll listener created above must already exist because setListData uses it.
        initPara(savedInstanceState);

        tvSynthesize.setOnClickListener(this);
        tvNewest.setOnClickListener(this);

        refreshSortUi();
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

        if (SubscribeBroadcastToast.isNeedRefresh()) {
            iLiveListPresenter.getBroadcastList(categoryID, latest);
        }
    }

    private void initPara(Bundle savedInstanceState) {
        // Saved state wins over the arguments; the arguments are used only when both name and id
        // are present, otherwise the id stays -1. E.g. newInstance("A", 7) on first creation gives
        // categoryID 7 and latest false.
        if (savedInstanceState != null) {
            categoryName = savedInstanceState.getString(KEY_NAME);
            categoryID = savedInstanceState.getLong(KEY_CID, -1);
            latest = savedInstanceState.getBoolean(KEY_LATEST, false);

        } else if (getArguments() != null) {
            if (getArguments().containsKey(KEY_NAME) && getArguments().containsKey(KEY_CID)) {
                categoryName = getArguments().getString(KEY_NAME);
                categoryID = getArguments().getLong(KEY_CID, -1);

            }
        }

        // Starts the first full load for the chosen category and sort.
        iLiveListPresenter.getBroadcastList(categoryID, latest);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    private void initScrollEndless() {
        // Scroll listener
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Paging requests keep the current category and sort; page comes from the
                // listener's counter, which resetState restarts on each full load.
                iLiveListPresenter.getMoreBroadcast(page, categoryID, latest);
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
                // Types -999 and 0 fill the whole two-column row and type 1 takes one column; e.g.
                // a type 1 item returns 1, so two of them share a row.
                switch (mBroadcastListAdapter.getItemViewType(position)) {

                    case -999:
                    case 0:
                        //占两格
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
        // Refresh listener
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // Refresh reloads the first page with the current sort, not the default one.
                iLiveListPresenter.getBroadcastList(categoryID, latest);
            }
        });
    }

    @Override
    @UiThread
    public void setListData(@NonNull List<BannerEntity> bannerData, @NonNull List<VideoLiveBroadcast> listData, long serverTime) {
        // The banners and the first page go into a new adapter each time, so earlier appended
        // pages are dropped.
        mBroadcastListAdapter = new BroadcastListAdapter(getContext(), bannerData, listData);
        mBroadcastListAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(mBroadcastListAdapter);

        // Resetting and then removing before adding keeps one registration of the paging listener,
        // even after setNoMoreData has removed it.
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Only the broadcast list decides emptiness, so banners alone still show the empty layout.
        if (listData == null || listData.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    @UiThread
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    @UiThread
    public void addListData(List<VideoLiveBroadcast> listData, long serverTime) {

        // Needs a previous setListData; this page's server time replaces the adapter's earlier
        // value.
        mBroadcastListAdapter.setServerTime(serverTime);
        mBroadcastListAdapter.addData(listData);
    }

    @Override
    @UiThread
    public void setNoMoreData() {
        // Stops paging: the adapter is told there is no more data, and the listener is removed
        // until the next full load adds it back.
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
        // In debug mode the message is shown to the user; otherwise it is only written to the
        // verbose log.
        if (SmartLiveComConfig.isSmartLiveDebug()) {
            RemindUtils.instance.showMessage(act, throwable.getMessage());
        } else {
            Logger.v("SmartLiveListFragment", throwable.getMessage());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops presenter work along with the view; the presenter object stays with the fragment.
        iLiveListPresenter.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Tapping the tab that is already active returns early, so no reload happens; e.g. with
        // latest false, a tap on tvNewest sets it true, repaints the tabs and reloads page one.
        if (v.getId() == R.id.tvNewest) {
            if (latest) {
                return;
            }
            latest = true;
        }

        if (v.getId() == R.id.tvSynthesize) {
            if (!latest) {
                return;
            }
            latest = false;
        }
        refreshSortUi();
        iLiveListPresenter.getBroadcastList(categoryID, latest);
    }

    /**
     * Gives the active tab the pressed icon and color14 text and the other tab the normal icon and
     * black text; the text views must already be found.
     */
    private void refreshSortUi() {
        if (latest) {
            tvNewest.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_time_pressed, 0, 0, 0);
            tvNewest.setTextColor(getResources().getColor(R.color.color14));

            tvSynthesize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_hot_normal, 0, 0, 0);
            tvSynthesize.setTextColor(Color.parseColor("#000000"));
        } else {
            tvNewest.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_time_normal, 0, 0, 0);
            tvNewest.setTextColor(Color.parseColor("#000000"));

            tvSynthesize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_hot_pressed, 0, 0, 0);
            tvSynthesize.setTextColor(getResources().getColor(R.color.color14));
        }


    }
}
