/*
 * Shows the user's followed live broadcasts in a two-column grid with pull-to-refresh and
 * page-by-page loading, with the list data coming from a presenter. The presenter calls back into
 * setListData, addListData, setNoMoreData, refreshComplete and error. Selection state is kept on
 * ConcernLiveListEntity objects that the fragment and the adapter share, and onItemClickListener
 * keeps the host activity's select-all checkbox and cancel button in step with it. Edit mode is a
 * static flag on LiveUserCenterMyConcernActivity. While it is set, a refresh saves the selections
 * by bid so the next setListData can put them back. BathCancelLive cancels the selected broadcasts
 * and leaves edit mode.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.BatchCancelAppointBroadcastDao;
import com.nd.sdp.live.core.list.dao.req.BatchCancelAppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.BatchCancelAppointBroadcastResp;
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.LiveListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ConcernLiveListEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ConcernLiveBroadcastListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterMyConcernActivity;
import com.nd.sdp.live.impl.mmyzone.ui.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveMyConcernLiveFragment extends BaseFragment implements ILiveListPresenter.View, ConcernLiveBroadcastListAdapter.OnSwipeListener {
    /**
     * Tied to mGridLayoutManager. It is removed by setNoMoreData and re-added by each setListData,
     * so paging stops after the last page and starts again on a full reload.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    @Nullable
    private ConcernLiveBroadcastListAdapter mConcernLiveBroadcastListAdapter;
    /**
     * The entries currently shown. It is replaced by each setListData, by addListData,
     * setAllselected and onItemClickListener. BathCancelLive reads the selected flags from it.
     */
    private List<ConcernLiveListEntity> mConcernLiveListEntityList;
    /**
     * Server time from the latest response. It is handed to the adapter each time the adapter is
     * rebuilt or refreshed.
     */
    private long mServerTime;
    private View layoutEmpty;
    /**
     * Holds each entry's selected flag by bid, filled by onRefresh in edit mode. The next
     * presenter setListData applies it and then clears it, so the saved flags are used only once.
     */
    private HashMap<String, Boolean> currentSelectedLiveDateMap = new HashMap<>();


    @NonNull
    public ILiveListPresenter iLiveListPresenter;

    {
        iLiveListPresenter = new LiveListPresenterImpl(this);
    }


    public LiveMyConcernLiveFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads the
     * arguments.
     */
    public static LiveMyConcernLiveFragment newInstance() {
        LiveMyConcernLiveFragment f = new LiveMyConcernLiveFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Override
    public String getFragmentName() {
        return super.getFragmentName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain srBroadcast, rcvBroadcast and layout_empty, because
        // onViewCreated and initOtherView look these ids up.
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
        // Two spans per row, so a span size of 2 fills a whole row and 1 fills half of it.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        // Order matters here. initOtherView, initRefresh and initScrollEndless must set up
        // layoutEmpty, the refresh layout and the scroll listener before setListData can use them.
        // initSpanSizeLookup needs mGridLayoutManager. initPara starts the first load last, after
        // everything is wired.
        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();

        initPara(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when SubscribeBroadcastToast reports a pending refresh. On first display
        // initPara has already requested the list, so both paths can request it.
        if(SubscribeBroadcastToast.isNeedRefresh()){
            iLiveListPresenter.getAppointList();
        }
    }

    private void initOtherView(View view) {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView)layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView)layoutEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setBackgroundResource(R.drawable.live_not_icon_follow);
        tvEmpty.setText(R.string.live_not_follow_any_live);
    }

    /**
     * savedInstanceState is not used; the full first page is always requested again.
     */
    private void initPara(final Bundle savedInstanceState) {
        iLiveListPresenter.getAppointList();
    }

    @Override
    public void setListData(@NonNull List<BannerEntity> bannerData, @NonNull List<VideoLiveBroadcast> listData, long serverTime) {
        mServerTime = serverTime;

       /*初始化ConcernLiveListEntity 加上状态*/
        mConcernLiveListEntityList = new ArrayList<>(listData.size());
        for (int i = 0; i < listData.size(); i++) {
            ConcernLiveListEntity concernLiveListEntity = new ConcernLiveListEntity(listData.get(i));
            mConcernLiveListEntityList.add(concernLiveListEntity);
        }
        /*添加之前的选中状态*/
        if (!currentSelectedLiveDateMap.isEmpty()) {
            // Example: saved map {a:true, c:false} with new bids a and b sets a to selected and
            // leaves b as the constructor made it. c is no longer in the list, so its flag is
            // simply dropped when the map is cleared.
            for (int i = 0; i < mConcernLiveListEntityList.size(); i++) {
                ConcernLiveListEntity concernLiveListEntity = mConcernLiveListEntityList.get(i);
                String bid = concernLiveListEntity.getVideoLiveBroadcast().getBid();
                if (currentSelectedLiveDateMap.containsKey(bid)) {
                    concernLiveListEntity.setSelected(currentSelectedLiveDateMap.get(bid));
                }
            }
            currentSelectedLiveDateMap.clear();
        }

        // A new adapter is built for each reload instead of updating the old one. The listener is
        // reset, removed and then added again, so it is registered exactly once even if
        // setNoMoreData had removed it before.
        mConcernLiveBroadcastListAdapter = new ConcernLiveBroadcastListAdapter(getContext(), this, mConcernLiveListEntityList);
        mConcernLiveBroadcastListAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(mConcernLiveBroadcastListAdapter);
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // The empty view shows when the response has no broadcasts. The adapter is still replaced
        // first, so an old list does not stay on screen.
        if (listData == null||listData.size()==0) {
            layoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * Overload that does not come from the presenter. It takes ready-made entities and keeps the
     * caller's list itself as the shown list. It ends with setNoMoreData, so this list never loads
     * more pages.
     */
    public void setListData(@NonNull List<ConcernLiveListEntity> listData, long serverTime) {
        mServerTime = serverTime;
        mConcernLiveListEntityList = listData;
        mConcernLiveBroadcastListAdapter = new ConcernLiveBroadcastListAdapter(getContext(), this,
                mConcernLiveListEntityList);
        mConcernLiveBroadcastListAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(mConcernLiveBroadcastListAdapter);
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        if (listData == null||listData.size()==0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
        setNoMoreData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initScrollEndless() {
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(
                mGridLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Forwards the page number computed by EndlessRecyclerOnScrollListener to the
                // presenter, which answers through addListData or setNoMoreData.
                iLiveListPresenter.getMoreAppointList(page);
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

                // live items take one column, the other item types span the full row
                switch (mConcernLiveBroadcastListAdapter.getItemViewType(position)) {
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
        // The same colour is passed four times, so the spinner does not change colour while it
        // rotates.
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
                // Outside edit mode a refresh just reloads. In edit mode every entry's flag is
                // saved by bid first, so the user's picks survive the reload. This path needs
                // mConcernLiveListEntityList to be loaded already.
                if (!LiveUserCenterMyConcernActivity.isEdited) {
                    iLiveListPresenter.getAppointList();

                } else {

                    for (int i = 0; i < mConcernLiveListEntityList.size(); i++) {
                        ConcernLiveListEntity concernLiveListEntity = mConcernLiveListEntityList.get(i);
                        currentSelectedLiveDateMap.put(concernLiveListEntity.getVideoLiveBroadcast().getBid(),
                                concernLiveListEntity.getSelected());
                    }

                    iLiveListPresenter.getAppointList();

                }
            }
        });
    }


    @Override
    public void refreshComplete() {
        // Stops the spinner that setRefreshing or the swipe gesture started.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void addListData(List<VideoLiveBroadcast> listData, long serverTime) {
        mServerTime = serverTime;
        mConcernLiveBroadcastListAdapter.setServerTime(serverTime);
        mConcernLiveBroadcastListAdapter.addData(listData);
        mConcernLiveListEntityList = mConcernLiveBroadcastListAdapter.getConcernLiveListEntities();
        int index = mConcernLiveBroadcastListAdapter.getSelecteItemCount(mConcernLiveListEntityList);
        onItemClickListener(index, mConcernLiveListEntityList, mServerTime);

    }

    @Override
    public void setNoMoreData() {
        // The adapter can still be null if no list has loaded. Removing the listener stops any
        // further onLoadMore calls until setListData adds it back.
        if (mConcernLiveBroadcastListAdapter != null) {
            mConcernLiveBroadcastListAdapter.setHasMoreData(false);
            mConcernLiveBroadcastListAdapter.notifyDataSetChanged();
        }
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }


    @Override
    public void error(Throwable throwable) {
        // Shows the throwable's message to the user through RemindUtils, using the base fragment's
        // act.
        RemindUtils.instance.showMessage(act, throwable.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work after the fragment's own teardown.
        iLiveListPresenter.onDestroy();

    }

    /**
     * Sets every entry to the given flag and then goes through onItemClickListener so the bottom
     * bar follows. Example: true with 5 entries gives a count of 5, equal to the size, so
     * select-all is checked and cancel is enabled.
     */
    public void setAllselected(boolean isAllselected) {
        mConcernLiveListEntityList = mConcernLiveBroadcastListAdapter.getConcernLiveListEntities();
        for (int i = 0; i < mConcernLiveListEntityList.size(); i++) {
            mConcernLiveListEntityList.get(i).setSelected(isAllselected);
        }
        int index = mConcernLiveBroadcastListAdapter.getSelecteItemCount(mConcernLiveListEntityList);
        onItemClickListener(index, mConcernLiveListEntityList, mServerTime);

    }

    @Override
    public void onItemClickListener(int index, List<ConcernLiveListEntity> concernLiveListEntities, Long mServerTime) {
        mConcernLiveListEntityList = concernLiveListEntities;
        mConcernLiveBroadcastListAdapter.setConcernLiveListEntities(mConcernLiveListEntityList);
        mConcernLiveBroadcastListAdapter.setServerTime(mServerTime);
        mConcernLiveBroadcastListAdapter.notifyDataSetChanged();
        CheckBox cbAllSelect = (CheckBox) getActivity().findViewById(R.id.cbAllSelect);
        TextView tvAllSelect = (TextView) getActivity().findViewById(R.id.tvAllSelect);
        TextView tvCancelConcern = (TextView) getActivity().findViewById(R.id.tvCancelConcern);
        if (index > 0) {

            // Compared with the size of the list passed in, which the adapter now shares. Example:
            // 3 of 5 selected is the partial case.
            if (index == concernLiveListEntities.size()) {
                cbAllSelect.setChecked(true);
                ((LiveUserCenterMyConcernActivity) getActivity()).setAllSeleted(true);
                cbAllSelect.setButtonDrawable(R.drawable.general_radiobutton_icon_pressed);
                tvAllSelect.setTextColor(getResources().getColor(R.color.color3));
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

    /**
     * Sends the bids of the selected entries as one batch request on the io scheduler. It then
     * leaves edit mode: it clears the shared flag, restores the menu title, hides the select bar,
     * and re-enables pager swiping and the category tabs. The list is reloaded once the request
     * finishes.
     */
    public void BathCancelLive() {
        // Collects the bid of every selected entry; unselected entries are skipped.
        List<String> list = new ArrayList<>();

        for (int i = 0; i < mConcernLiveListEntityList.size(); i++) {
            if (mConcernLiveListEntityList.get(i).getSelected()) {

                list.add(mConcernLiveListEntityList.get(i).getVideoLiveBroadcast().getBid());
            }

        }
        BatchCancelAppointBroadcastReq batchCancelAppointBroadcastReq = new BatchCancelAppointBroadcastReq(
                list);
        BatchCancelAppointBroadcastDao batchCancelAppointBroadcastDao = new BatchCancelAppointBroadcastDao();
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch views. Both success and failure reload the list, and failure also shows the
        // error message.
        batchCancelAppointBroadcastDao.getObservable(
                batchCancelAppointBroadcastReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Action1<BatchCancelAppointBroadcastResp>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(BatchCancelAppointBroadcastResp batchCancelAppointBroadcastResp) {
                                iLiveListPresenter.getAppointList();
                            }
                        },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                LiveMyConcernLiveFragment.this.error(throwable);
                                iLiveListPresenter.getAppointList();
                            }
                        });
        // Edit mode is torn down right after subscribing, without waiting for the request. The
        // flag is cleared before any reload, so a later refresh will not save the old selections.
        LiveUserCenterMyConcernActivity.isEdited = false;
        Toolbar tb = (Toolbar) getActivity().findViewById(R.id.toolbar);
        tb.getMenu().findItem(R.id.action_edit).setTitle(R.string.live_edit);
        getActivity().findViewById(R.id.llAllSelect).setVisibility(View.GONE);
        MyViewPager myViewPager = (MyViewPager) getActivity().findViewById(R.id.vp_container);
        myViewPager.setScrollble(true);
        LiveUserCenterMyConcernActivity liveUserCenterMyConcernActivity = (LiveUserCenterMyConcernActivity) getActivity();
        liveUserCenterMyConcernActivity.setTlCategorySatus(true);
    }

    /**
     * Returns true when no adapter exists yet or the adapter holds no entries, and false
     * otherwise.
     */
    public boolean getListSizeIsZero() {
        if (mConcernLiveBroadcastListAdapter == null || mConcernLiveBroadcastListAdapter.getConcernLiveListEntities().isEmpty()) {
            return true;

        } else {
            return false;
        }
    }
}
