/*
 * Shows a full-width dialog pinned to the bottom of the screen, three fifths of its height,
 * listing the gifts received for one bid with pull-to-refresh and paging. The pull-refresh base
 * class gets its layout, view ids, adapter and grid layout manager from the overrides here.
 * onViewCreated builds the presenter and starts the first refresh. The presenter answers through
 * the View callbacks: setLiveGiftReceiveList replaces the list and reattaches the end-of-scroll
 * listener, addLiveGiftReceiveList appends a page, notifyNoMore detaches the listener, and
 * requestListError stops the spinner and shows a message.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftReceiveItems;
import com.nd.sdp.livepush.core.mlivepush.presenter.ILiveGiftReceiveListContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LiveGiftReceiveListPresenter;
import com.nd.sdp.livepush.imp.base.EndOnScrollListener;
import com.nd.sdp.livepush.imp.base.PullRefreshAdapter;
import com.nd.sdp.livepush.imp.base.PullRefreshDialogFragment;
import com.nd.sdp.livepush.imp.mlivepush.fragment.adapter.GiftReceiveListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftReceiveDialogFragment extends PullRefreshDialogFragment implements ILiveGiftReceiveListContract.View{

    private static final String KEY_BID = "KEY_BID";

    private ILiveGiftReceiveListContract.Presenter presenter;
    private String bid;
    private LinearLayout layout_empty;


    private GridLayoutManager mGridLayoutManager;

    public static GiftReceiveDialogFragment newInstance(String bid){
        GiftReceiveDialogFragment f = new GiftReceiveDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BID , bid);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LivePush_Dialog_FullScreen);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.LivePush_Dialog_FullScreen);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();


        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值

        lp.gravity = Gravity.BOTTOM;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The division is integer and runs first: a 1920 px screen gives 1920 / 5 = 384, times 3 =
        // 1152 px, and a 1921 px screen also gives 1152.
        lp.height = ScreenUtils.getScreenHeight(getActivity()) / 5 * 3;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without the key, bid stays null and is still passed to the presenter.
        if (getArguments() != null && getArguments().containsKey(KEY_BID)){
            bid = getArguments().getString(KEY_BID);
        }

        layout_empty = (LinearLayout)view.findViewById(R.id.layout_empty);

        // The presenter must exist before onRefresh, which calls it straight away to load the
        // first page.
        presenter = new LiveGiftReceiveListPresenter(bid , this);
        onRefresh();


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sl_mpush_fragment_gift_receive_list;
    }

    @Override
    public int getRecycleViewId() {
        return R.id.rcList;
    }

    @Override
    public int getSwipeRefreshLayoutId() {
        return R.id.srList;
    }

    @Override
    public PullRefreshAdapter getAdapter() {
        List<LiveGiftReceiveItems> list = new ArrayList<>();
        return new GiftReceiveListAdapter(getActivity(), list);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A one-column grid. The instance is kept because the end-of-scroll listener is built
        // around it, so this must run before initEndOnScrollListener.
        mGridLayoutManager = new GridLayoutManager(getContext(), 1);
        return mGridLayoutManager;
    }

    @Override
    public void initEndOnScrollListener() {
        mEndOnScrollListener = new EndOnScrollListener(mGridLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The number of items already loaded is the offset of the next page; with 20 items
                // shown, the request starts at 20.
                int currentSize = adapter.getDataSize();
                presenter.requestGiftReceiveList(currentSize);
            }
        };
    }

    @Override
    public void onRefresh() {
        // Offset 0 reloads from the first item. The spinner stays on until one of the presenter
        // callbacks turns it off.
        presenter.requestGiftReceiveList(0);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestListError() {
        mSwipeRefreshLayout.setRefreshing(false);
        RemindUtils.instance.showMessage(getActivity(),"request fail!");
    }

    @Override
    public void addLiveGiftReceiveList(List<LiveGiftReceiveItems> data) {
        adapter.addData(data);
        mSwipeRefreshLayout.setRefreshing(false);
        // Resetting lets the listener fire again for the page after the one just appended.
        mEndOnScrollListener.resetState();
    }

    @Override
    public void notifyNoMore() {
        if (adapter != null) {
            adapter.setHasMoreData(false);
            adapter.notifyDataSetChanged();
        }
        // Removing the listener stops further page requests until a refresh re-adds it in
        // setLiveGiftReceiveList.
        mRecycleView.removeOnScrollListener(mEndOnScrollListener);
    }

    @Override
    public void setLiveGiftReceiveList(List<LiveGiftReceiveItems> items) {
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.setData(items);
        mEndOnScrollListener.resetState();
        // Removing before adding leaves exactly one copy attached, including after notifyNoMore
        // took it off.
        mRecycleView.removeOnScrollListener(mEndOnScrollListener);
        mRecycleView.addOnScrollListener(mEndOnScrollListener);

        // A null or empty result shows the empty placeholder instead of an empty list.
        if (items != null && items.size() > 0){
            layout_empty.setVisibility(View.GONE);
        }else {
            layout_empty.setVisibility(View.VISIBLE);
        }

    }


}
