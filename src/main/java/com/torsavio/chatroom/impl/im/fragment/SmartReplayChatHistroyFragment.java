/*
 * Shows a paged list of earlier chat messages with pull-to-refresh. After the view is created, the
 * views are found, the presenter is built once and a new adapter is set. onRefresh then asks the
 * presenter for pageSize messages starting at page * pageSize. The presenter answers through the
 * mView callbacks. These append the data or show the empty view, clear mLoading and stop the
 * spinner. Because the fragment is retained, page, the message list and the presenter outlive view
 * recreation.
 */
package com.torsavio.chatroom.impl.im.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torsavio.chatroom.core.base.BaseFragment;
import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.presenter.IReplayChatHistroy;
import com.torsavio.chatroom.core.im.presenter.IReplayChatHistroyFragmentPresenter;
import com.torsavio.chatroom.core.im.presenter.impl.ReplayChatHistroyFragmentPresenter;
import com.torsavio.chatroom.impl.im.adapter.SmartLiveHistroyMessageAdapter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.widget.ResizeRelativeLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Subclasses supply the ChatFragmentAttr given to the adapter. The history source must be set
 * through setReplayChatHistroy before the view is created, because the presenter receives it only
 * once.
 */
public abstract class SmartReplayChatHistroyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /** 跟布局 */
    private ResizeRelativeLayout mRootView;
    /**历史消息容器**/
   private FrameLayout mFl_histroy;
    /**
     * Kept across view recreation because the fragment is retained, and handed to each new
     * adapter.
     */
    List<ISDPMessage> histroyMessage = new ArrayList<ISDPMessage>();

    /** 历史消息 */
    private SmartLiveHistroyMessageAdapter mHistroyAdapter;
    private RecyclerView mRv_message_histroy;
    private SwipeRefreshLayout mSr_message_histroy;
    private View mLL_histroy_empty;
    private IReplayChatHistroyFragmentPresenter replayChatHistroyFragmentPresenter;

    /**
     * Passed to the presenter only when the presenter is first built, so assigning a new object
     * afterwards does not reach an existing presenter.
     */
    IReplayChatHistroy replayChatHistroy=null;

    public SmartReplayChatHistroyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IReplayChatHistroy getReplayChatHistroy() {
        return replayChatHistroy;
    }

    public void setReplayChatHistroy(IReplayChatHistroy replayChatHistroy) {
        this.replayChatHistroy = replayChatHistroy;
    }

    /**
     * Count of pages already answered; the request offset is page * pageSize, e.g. page 2 asks for
     * 20 messages from offset 40.
     */
    private int page=0;
    private final int pageSize=20;
    /**
     * True while a request is pending; onRefresh issues no new request until a presenter callback
     * clears it.
     */
    private boolean mLoading = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not recreated with its activity, so onCreate runs once and page
        // starts at 0 only for a new fragment.
        setRetainInstance(true);
         page=0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_chat_fragment_replay_histroy,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView must set the RecyclerView and SwipeRefreshLayout fields before
        // initPresenter uses them and onRefresh calls setRefreshing.
        initView(view);
        initPresenter();
        initArguments(savedInstanceState);
    }

    private void initView(View view) {
        //根布局
        mRootView = (ResizeRelativeLayout) view.findViewById(R.id.root_layout);
        //聊天容器
        mFl_histroy = (FrameLayout)view. findViewById(R.id.fl_histroy);
        //初始化空布局
        initEmptyView(view);
        //初始化历史消息
        initHistroyRecycleView(view) ;
        //初始化历史消息下拉刷新
        initHistroySwipeRefreshLayout(view);

    }

    private void initPresenter() {
        // The presenter is built only once. On view recreation a new adapter is built for the current
        // activity from the retained list, which holds the loaded messages.
        if (replayChatHistroyFragmentPresenter==null)
        replayChatHistroyFragmentPresenter=new ReplayChatHistroyFragmentPresenter(mView,getReplayChatHistroy());
        mHistroyAdapter = new SmartLiveHistroyMessageAdapter(getActivity(), histroyMessage, getChatFragmentAttr(), false);
        mRv_message_histroy.setAdapter(mHistroyAdapter);
        // This triggers the first load. After a view recreation it asks for the page after those
        // already loaded, unless a request is still pending.
        onRefresh();
    }

    public abstract ChatFragmentAttr getChatFragmentAttr();

    private void initArguments(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onFinish() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showChatFrameLayout() {
        mFl_histroy.setVisibility(View.GONE);
    }
    private void showHistroyFrameLayout() {
        mFl_histroy.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initHistroyRecycleView(View view) {
        //历史消息
        mRv_message_histroy = (RecyclerView)view.findViewById(R.id.rv_message_histroy);
        mRv_message_histroy.setNestedScrollingEnabled(false);
        // A one-column grid lays the messages out as a vertical list.
        mRv_message_histroy.setLayoutManager(new GridLayoutManager(getContext(),1));
    }

    private void initHistroySwipeRefreshLayout(View view) {
        mSr_message_histroy = (SwipeRefreshLayout)view. findViewById(R.id.sr_message_histroy);
        // All four progress colours are the same, so the spinner shows a single colour.
        mSr_message_histroy.setColorSchemeColors(getResources().getColor(R.color.color14), getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14), getResources().getColor(R.color.color14));
        // A pull-down calls onRefresh, which requests the next page.
        mSr_message_histroy.setOnRefreshListener(this);
    }
    private void initEmptyView(View view) {
        mLL_histroy_empty = view.findViewById(R.id.ll_histroy_empty);
        // Stays hidden until hasNoHistroyData finds the adapter empty.
        mLL_histroy_empty.setVisibility(View.GONE);
    }
    /**
     * Each callback clears mLoading and stops the spinner, so a later pull can send a new request.
     */
    private IReplayChatHistroyFragmentPresenter.IView mView = new IReplayChatHistroyFragmentPresenter.IView() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void addHistroyData(List<ISDPMessage> hisDataList) {
            mLoading = false;
            mSr_message_histroy.setRefreshing(false);
            mHistroyAdapter.addData(hisDataList);
            // page advances only after data arrives, so the next request starts after these
            // messages.
            page++;
        }

        @Override
        public void getHistroyDataError() {
            // page is not advanced here, so the next pull retries the same offset.
            mLoading = false;
            mSr_message_histroy.setRefreshing(false);

        }

        @Override
        public void hasNoHistroyData() {
            mLoading = false;
            mSr_message_histroy.setRefreshing(false);
            // The empty view is shown only when nothing at all has been loaded; otherwise the
            // existing messages stay visible.
            if(mHistroyAdapter.getDataSize()<=0){
                mLL_histroy_empty.setVisibility(View.VISIBLE);
            }else{
                mLL_histroy_empty.setVisibility(View.GONE);
            }
            RemindUtils.instance.showMessage(getContext(), getString(R.string.smart_chat_room_no_histroy_data));
            // page still advances, so after an empty answer at page 0 the next pull asks from
            // offset 20.
            page++;
        }
    };
    @Override
    public void onRefresh() {
        // Does nothing until initPresenter has built the presenter, even though the refresh
        // listener is attached earlier in initView.
        if (replayChatHistroyFragmentPresenter!=null){
            if (!mLoading) {
                mLoading = true;
                replayChatHistroyFragmentPresenter.getHistroyMessage(page * pageSize, pageSize);
            }
            // The spinner is shown even when a request is already pending; that request's callback
            // hides it.
            mSr_message_histroy.setRefreshing(true);
        }

    }
}
