/*
 * Shows the anchors the user follows in a swipe-refreshable, endlessly scrolling list, and lets
 * the hosting LiveUserCenterMyConcernActivity run a multi-select batch unfollow. The presenter
 * created with this view does all loading. onViewCreated wires the views and requests the first
 * page, and the scroll listener requests later pages. The presenter answers through setListData,
 * addListData, setNoMoreData, refreshComplete or error. Selection is stored on each
 * ConcernAnchorListEntity, and onItemClickListener keeps the activity's select-all checkbox and
 * cancel button in step with the selected count. BatchCancelAnchor sends the selected user ids,
 * and afterBatchCancelFollowAnchors leaves edit mode and reloads.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.chatroom.core.base.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.presenter.IFollowAnchorListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.FollowAnchorListPresenterImpl;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ConcernAnchorsListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterMyConcernActivity;
import com.nd.sdp.live.impl.mmyzone.ui.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描   述：我关注的主播
 */
public class LiveMyConcrenAnchorFragment extends BaseFragment implements IFollowAnchorListPresenter.View, ConcernAnchorsListAdapter.OnSwipeListener {
    /**
     * Bound to this view when the fragment is constructed, so it exists before any view callback;
     * onDestroy releases it.
     */
    @NonNull
    public IFollowAnchorListPresenter iFollowAnchorListPresenter = new FollowAnchorListPresenterImpl(this);

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Null until the first setListData call and replaced on every full load, so addListData,
     * setAllselected and onItemClickListener expect a full load to have arrived first.
     */
    @NonNull
    private ConcernAnchorsListAdapter mConcernAnchorsListAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Working list that the selection code reads and writes; it is reassigned on full loads and
     * taken back from the adapter after pages are appended or selection changes.
     */
    private List<ConcernAnchorListEntity> mConcernAnchorListEntities;
    /**
     * Selection per anchor user id, filled by onRefresh in edit mode and consumed and cleared by
     * the next setListData.
     */
    private HashMap<Long, Boolean> currentSelectedAnchorDateMap = new HashMap<Long, Boolean>();
    private View layoutEmpty;

    public LiveMyConcrenAnchorFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static LiveMyConcrenAnchorFragment newInstance() {
        LiveMyConcrenAnchorFragment f = new LiveMyConcrenAnchorFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_nosort_list, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcvBroadcast);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        // Order matters here. initScrollEndless builds its listener on mLinearLayoutManager, so
        // the layout manager must be set first. initPara must run last because the resulting
        // setListData uses layoutEmpty and the scroll listener.
        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initPara(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener is installed again on every resume, and the list is reloaded only
        // when SubscribeBroadcastToast reports that a refresh is pending.
        initRefresh();
        if(SubscribeBroadcastToast.isNeedRefresh()){
            iFollowAnchorListPresenter.getFollowAnchorList();
        }
    }

    @Override
    public String getFragmentName() {
        return super.getFragmentName();
    }

    private void initOtherView(View view) {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView) layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) layoutEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setBackgroundResource(R.drawable.live_not_icon_public);
        tvEmpty.setText(R.string.live_not_follow_any_anchor);
    }

    /**
     * Always requests the first page; the reply arrives in setListData.
     */
    private void initPara(Bundle savedInstanceState) {
        iFollowAnchorListPresenter.getFollowAnchorList();
    }

    @Override
    public void setListData(@NonNull List<ConcernAnchorListEntity> listData) {
        mConcernAnchorListEntities = listData;
        // Selection states saved in onRefresh are put back by anchor user id, so a pull-to-refresh
        // during editing keeps checked anchors checked. Entries without a saved id keep the
        // selection the loaded entity already has. The saved states are cleared once applied.
        if (!currentSelectedAnchorDateMap.isEmpty()) {
            for (int i = 0; i < mConcernAnchorListEntities.size(); i++) {
                long user_id = mConcernAnchorListEntities.get(i).getConcernDetailedAnchorListEntity().getUser_id();
                if (currentSelectedAnchorDateMap.containsKey(user_id)) {
                    mConcernAnchorListEntities.get(i).setSelected(currentSelectedAnchorDateMap.get(user_id));
                }
            }
            currentSelectedAnchorDateMap.clear();
        }

        // Each full load gets a new adapter, which drops any pages appended earlier. The scroll
        // listener is reset so paging restarts from the first page. It is removed before being
        // added so it is never registered twice, and this also re-attaches it after setNoMoreData
        // detached it.
        mConcernAnchorsListAdapter = new ConcernAnchorsListAdapter(getActivity(), this, mConcernAnchorListEntities);
        mRecyclerView.setAdapter(mConcernAnchorsListAdapter);
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // A null or empty result shows the empty-state placeholder instead of the list.
        if (listData != null && listData.size() != 0) {
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initScrollEndless() {
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener tracks the page number and calls this near the end of the list; the
                // results come back through addListData or setNoMoreData.
                iFollowAnchorListPresenter.getMoreFollowAnchorList(page);
            }
        };
    }

    private void initRefresh() {
        // The same colour is passed in all four slots, so the spinner never changes colour.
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
                //刷新前记录当前的选中状态
                if (LiveUserCenterMyConcernActivity.isEdited) {
                    for (int i = 0; i < mConcernAnchorListEntities.size(); i++) {
                        ConcernAnchorListEntity concernAnchorListEntity = mConcernAnchorListEntities.get(i);
                        currentSelectedAnchorDateMap.put(concernAnchorListEntity.getConcernDetailedAnchorListEntity().getUser_id(), concernAnchorListEntity.isSelected());
                    }
                }
                iFollowAnchorListPresenter.getFollowAnchorList();
            }
        });
    }

    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addListData(List<ConcernAnchorListEntity> listData) {
        // Appends the page, then recounts the selection over the combined list so the select-all
        // state reflects the new rows. For example, with 10 of 10 selected, 10 unselected rows
        // arriving give 10 of 20, which unchecks select-all.
        mConcernAnchorsListAdapter.addData(listData);
        mConcernAnchorListEntities = mConcernAnchorsListAdapter.getConcernAnchorListEntities();
        int index = mConcernAnchorsListAdapter.getSelecteItemCount(mConcernAnchorListEntities);
        onItemClickListener(index, mConcernAnchorListEntities);
    }

    @Override
    public void afterBatchCancelFollowAnchors() {
        LiveUserCenterMyConcernActivity.isEdited = false;
        Toolbar tb = (Toolbar) getActivity().findViewById(R.id.toolbar);
        tb.getMenu().findItem(R.id.action_edit).setTitle(R.string.live_edit);
        getActivity().findViewById(R.id.llAllSelect).setVisibility(View.GONE);
        MyViewPager myViewPager = (MyViewPager) getActivity().findViewById(R.id.vp_container);
        myViewPager.setScrollble(true);
        LiveUserCenterMyConcernActivity liveUserCenterMyConcernActivity = (LiveUserCenterMyConcernActivity) getActivity();
        liveUserCenterMyConcernActivity.setTlCategorySatus(true);
        iFollowAnchorListPresenter.getFollowAnchorList();
    }

    @Override
    public void setNoMoreData() {
        // Detaching the scroll listener stops further page requests until setListData attaches it
        // again.
        if (mConcernAnchorsListAdapter != null) {
            mConcernAnchorsListAdapter.setHasMoreData(false);
            mConcernAnchorsListAdapter.notifyDataSetChanged();
        }
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // Shows the throwable's message through RemindUtils on the fragment's context.
        RemindUtils.instance.showMessage(act, throwable.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iFollowAnchorListPresenter.onDestroy();
    }

    //全选
    public void setAllselected(boolean isAllselected) {
        // Marks every loaded entity, then routes through onItemClickListener so the adapter
        // redraws and the bottom bar updates. With an empty list the count is 0, so the cancel
        // button ends up disabled.
        mConcernAnchorListEntities = mConcernAnchorsListAdapter.getConcernAnchorListEntities();
        for (int i = 0; i < mConcernAnchorListEntities.size(); i++) {
            mConcernAnchorListEntities.get(i).setSelected(isAllselected);
        }
        int index = mConcernAnchorsListAdapter.getSelecteItemCount(mConcernAnchorListEntities);
        onItemClickListener(index, mConcernAnchorListEntities);

    }

    /**
     * Chooses among three states by the selected count. If every item is selected, select-all is
     * checked. If some are selected, it is unchecked and cancel is enabled. If none are, cancel is
     * disabled. For example, 3 of 5 selected leaves select-all unchecked with cancel enabled, and
     * 5 of 5 checks it.
     */
    @Override
    public void onItemClickListener(int index, List<ConcernAnchorListEntity> concernAnchorListEntities) {

        //点击的时候设置底部的取消关注按钮颜色
        mConcernAnchorListEntities = concernAnchorListEntities;
        // Hands the list back to the adapter and redraws every row so the check marks match the
        // entities.
        mConcernAnchorsListAdapter.setConcernAnchorListEntities(mConcernAnchorListEntities);
        mConcernAnchorsListAdapter.notifyDataSetChanged();
        CheckBox cbAllSelect = (CheckBox) getActivity().findViewById(R.id.cbAllSelect);
        TextView tvAllSelect = (TextView) getActivity().findViewById(R.id.tvAllSelect);
        TextView tvCancelConcern = (TextView) getActivity().findViewById(R.id.tvCancelConcern);
        if (index > 0) {
            if (index == concernAnchorListEntities.size()) {
                cbAllSelect.setChecked(true);
                ((LiveUserCenterMyConcernActivity) getActivity()).setAllSeleted(true);

                tvAllSelect.setTextColor(getResources().getColor(R.color.color3));
                cbAllSelect.setButtonDrawable(R.drawable.general_radiobutton_icon_pressed);
            } else {
                cbAllSelect.setChecked(false);
                ((LiveUserCenterMyConcernActivity) getActivity()).setAllSeleted(false);
                cbAllSelect.setButtonDrawable(R.drawable.general_radiobutton_icon_unenable);
                tvAllSelect.setTextColor(getResources().getColor(R.color.color2));
            }
            tvCancelConcern.setEnabled(true);
            tvCancelConcern.setBackgroundResource(R.drawable.live_pressedstatus_cancelconcern_bg);
        } else {
            tvCancelConcern.setEnabled(false);
            tvCancelConcern.setBackgroundResource(R.drawable.live_normalstatus_cancelconcern_bg);
            cbAllSelect.setChecked(false);
            cbAllSelect.setButtonDrawable(R.drawable.general_radiobutton_icon_unenable);
            ((LiveUserCenterMyConcernActivity) getActivity()).setAllSeleted(false);
            tvAllSelect.setTextColor(getResources().getColor(R.color.color2));
        }

    }

    //批量取消我关注的主播
    public void BatchCancelAnchor() {
        // Collects the user ids of the selected entities, in list order; if nothing is selected,
        // an empty list is still passed to the presenter.
        List<Long> list = new ArrayList<Long>();
        for (int i = 0; i < mConcernAnchorListEntities.size(); i++) {
            if (mConcernAnchorListEntities.get(i).isSelected()) {
                list.add(mConcernAnchorListEntities.get(i).getConcernDetailedAnchorListEntity().getUser_id());
            }
        }
        iFollowAnchorListPresenter.batchCancelFollowAnchors(list);
    }

    /**
     * True when no adapter exists yet or the adapter's list is empty.
     */
    public boolean getListSizeIsZero() {
        return !(mConcernAnchorsListAdapter != null && !mConcernAnchorsListAdapter.getConcernAnchorListEntities().isEmpty());
    }
}
