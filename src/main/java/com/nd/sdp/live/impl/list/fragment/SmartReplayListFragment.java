/*
 * Shows replay items in a two-column grid with pull-to-refresh, scroll paging and a two-way sort
 * switch, acting as the view of a replay-list presenter. onViewCreated reads the tag name and
 * catalog id from the arguments, creates the presenter, wires the views and requests the first
 * page. Every request carries tagName, categoryId and the latest flag, so pulls, paging and sort
 * changes all query the same list in the current order. The presenter replies through setListData,
 * which installs a new adapter and reattaches the paging listener, and through addListData, which
 * appends items and detaches that listener once no more pages exist.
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

public class SmartReplayListFragment extends BaseFragment implements IReplayListPresenter.View, View.OnClickListener {


    /**
     * Argument keys written by newInstance and read in onViewCreated. Each is read only if
     * present, otherwise the field defaults below remain.
     */
    private static final String TAG_CATEGORY = "TAG_CATEGORY";
    private static final String TAG_CATEGORY_ID = "TAG_CATEGORY_ID";
    private TextView tvSynthesize;
    private TextView tvNewest;

    /**
     * catalogId is stored under TAG_CATEGORY_ID and becomes categoryId, which every presenter
     * request sends.
     */
    public static SmartReplayListFragment newInstance(String tagName, long catalogId) {
        SmartReplayListFragment fragment = new SmartReplayListFragment();
        Bundle b = new Bundle();
        b.putString(TAG_CATEGORY, tagName);
        b.putLong(TAG_CATEGORY_ID, catalogId);
        fragment.setArguments(b);
        return fragment;
    }

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @Nullable
    private ReplayListAdapter replayListAdapter;
    @NonNull
    public IReplayListPresenter mLiveListPresenter;
    private GridLayoutManager mGridLayoutManager;
    private EndOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * The empty string and 0 are what requests send when the arguments lack the keys.
     */
    private String tagName = "";
    private long categoryId;

    /**
     * Sort flag: false means the tvSynthesize order and true means the newest order. onClick is
     * the only code that changes it, and every request sends it.
     */
    private boolean latest = false;
    private View layoutEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(TAG_CATEGORY))
            tagName = getArguments().getString(TAG_CATEGORY);
        if (getArguments() != null && getArguments().containsKey(TAG_CATEGORY_ID))
            categoryId = getArguments().getLong(TAG_CATEGORY_ID);
        // The presenter must exist before the init calls, because the refresh listener and
        // initData use it. initData runs last, so layoutEmpty and the adapter slots are ready for
        // the reply.
        mLiveListPresenter = new ReplayListPresenterImpl(this);
        initSwipeRefreshLayout(view);
        initRecycleView(view);
        initOtherView(view);
        initData();
    }

    private void initOtherView(View view) {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView) layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) layoutEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setBackgroundResource(R.drawable.ndl_list_icon_empty);
        tvEmpty.setText(R.string.live_list_no_content);
    }

    private void initRecycleView(View view) {
        tvSynthesize = (TextView) view.findViewById(R.id.tvSynthesize);
        tvNewest = (TextView) view.findViewById(R.id.tvNewest);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvBroadcast);
        // Disables nested scrolling, so the RecyclerView does not dispatch nested scroll events to
        // a nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        // spanCount 2 is what the lookup below divides: 2 spans for a full row and 1 for a half
        // cell.
        mGridLayoutManager = new FixGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // full-width rows for view types -999 and 0, half-width for 1
                int span = 2;
                // Example: for view types 0, 1, 1 at positions 0 to 2, the first item takes a full
                // row, and the two replays share the next row.
                switch (replayListAdapter.getItemViewType(position)) {
                    case -999:
                    case 0:
                        break;
                    case 1:
                        span = 1;
                        break;
                    default:
                        span = -1;
                        break;
                }
                return span;
            }
        });
        // Created here but only attached by setListData, so paging starts after the first list is
        // shown.
        mEndlessRecyclerOnScrollListener = new EndOnScrollListener(mGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Passes the current sort flag, so later pages follow the same order as the first
                // page.
                mLiveListPresenter.getMoreReplayList(page, tagName, categoryId,latest);
            }
        };
        tvSynthesize.setOnClickListener(this);
        tvNewest.setOnClickListener(this);
        // Paints the starting state with latest false before any click, which highlights
        // tvSynthesize.
        refreshSortUi();
    }

    private void initSwipeRefreshLayout(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14), getResources().getColor(R.color.color14), getResources().getColor(R.color.color14), getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the first page in the current sort order.
                mLiveListPresenter.getReplayList(tagName, categoryId,latest);
            }
        });
    }

    private void initData() {
        mLiveListPresenter.getReplayList(tagName, categoryId,latest);
    }

    @Override
    @UiThread
    public void setListData(@NonNull List<BannerEntity> bannerData, @NonNull List<ReplayEntity> listData, boolean hasMore) {
        // When act is null, the reply is dropped, and the old adapter and placeholder stay as they
        // were.
        if (act == null) {
            return;
        }
        // hasMore goes to the adapter, but the paging listener below is attached whatever its
        // value. Only addListData detaches it.
        replayListAdapter = new ReplayListAdapter(act, bannerData, listData, hasMore);
        mRecyclerView.setAdapter(replayListAdapter);
        mEndlessRecyclerOnScrollListener.resetState();

        // Removing before adding keeps a single registration, and it restores the listener after
        // addListData has removed it.
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Only listData decides the placeholder. Banners alone still leave the empty layout
        // visible.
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
    public void addListData(List<ReplayEntity> listData, boolean canLoadMore) {
        // When canLoadMore is false, the listener is removed so no more onLoadMore calls fire
        // until setListData re-adds it.
        replayListAdapter.addData(listData, canLoadMore);
        if (!canLoadMore) {
            mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        }
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // In debug config the message is shown to the user. Otherwise it is only logged at verbose
        // level.
        if (SmartLiveComConfig.isSmartLiveDebug()) {
            RemindUtils.instance.showMessage(act, throwable.getMessage());
        } else {
            Logger.v("SmartReplayListFragment", throwable.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this view's presenter. onViewCreated creates a new one if the view is built
        // again.
        mLiveListPresenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Tapping the option that is already active returns without a request. Example: with
        // latest false, tapping tvNewest sets it true, repaints and reloads. Tapping tvNewest
        // again does nothing.
        if (v.getId() == R.id.tvNewest) {
            if (this.latest) {
                return;
            } else {
                this.latest = true;
            }
        }
        if (v.getId() == R.id.tvSynthesize) {
            if (!this.latest) {
                return;
            } else {
                this.latest = false;
            }
        }
        refreshSortUi();
        // A sort change is a full reload through getReplayList. setListData then replaces the
        // adapter and resets paging, so pages restart under the new order.
        mLiveListPresenter.getReplayList(tagName, categoryId,latest);
    }

    private void refreshSortUi() {
        // The active option gets its pressed icon and the highlight colour #38adff. The other
        // option gets its normal icon and black #000000.
        if (this.latest) {
            tvNewest.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_time_pressed, 0, 0, 0);
            tvNewest.setTextColor(Color.parseColor("#38adff"));
            tvSynthesize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_hot_normal, 0, 0, 0);
            tvSynthesize.setTextColor(Color.parseColor("#000000"));
        } else {
            tvNewest.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_time_normal, 0, 0, 0);
            tvNewest.setTextColor(Color.parseColor("#000000"));
            tvSynthesize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ndl_sort_icon_hot_pressed, 0, 0, 0);
            tvSynthesize.setTextColor(Color.parseColor("#38adff"));
        }
    }
}
