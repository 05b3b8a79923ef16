/*
 * Runs a pull-to-refresh and load-more list: a SwipeRefreshLayout wraps a RecyclerViewExt, and the
 * data work is left to subclass hooks. onCreateView builds the view once through getSelfView,
 * initView and initEvent, and keeps it for later recreations, while initData runs on every call.
 * Refresh and last-item events start only while mLoadStatus is LOAD_FINISH. Subclasses hand
 * results to setItemListAndStatus and then call finishStatus or errorStatus, which set LOAD_FINISH
 * again so the next load can start. mAdapter must be created before onCreateView, because initView
 * attaches it.
 */
package com.nd.sdp.android.commentui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.adapter.BaseCommentListAdapter;
import com.nd.sdp.android.commentui.utils.comment.ErrMsgHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import utils.SocialCommonToastUtil;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * description：基本列表Fragment（下拉刷新，上划加载）
 *
 * @param <T> 列表项类型
 */
public abstract class BaseCommentListFragment<T> extends Fragment {
    public static final int MESSAGE_PAGE_SIZE = 10;

    protected View mRootView;
    //加载及下拉刷新布局
    protected SwipeRefreshLayout mSrfLayout;
    //列表布局
    protected RecyclerViewExt mRvExtList;
    //适配器
    protected BaseCommentListAdapter<T> mAdapter;
    //当前加载状态
    protected State mLoadStatus = State.LOAD_FINISH;

    protected String mBizType;

    protected long mOrgId;

    protected long mVorgId;

    protected CmtIrtUnreadCounter mUnreadCounter;

    /**
     * The keys written here are the same keys getArgs reads, so both must be changed together.
     */
    public static Bundle getArgsBundle(CmtIrtUnreadCounter info, String bizType, long orgId, long vorgId) {

        Bundle args = new Bundle();
        args.putSerializable("unread", info);
        args.putString("biz_type", bizType);
        args.putLong("org_id", orgId);
        args.putLong("vorg_id", vorgId);
        return args;
    }

    /**
     * Needs arguments and a non-empty "biz_type", or it throws; the org ids fall back to 0 when
     * absent, and the unread counter may be null.
     */
    protected void getArgs() {
        mBizType = getArguments().getString("biz_type");
        if (TextUtils.isEmpty(mBizType)) {
            throw new IllegalArgumentException("bizType is not null!");
        }

        mOrgId = getArguments().getLong("org_id", 0);
        mVorgId = getArguments().getLong("vorg_id", 0);
        mUnreadCounter = (CmtIrtUnreadCounter) getArguments().get("unread");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept root view may still hang on its old container, and Android throws if a view with
        // a parent is added again, so it is detached first.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = getSelfView(inflater, container, savedInstanceState);
            initView(mRootView);
            initEvent();
        }
        // Runs on reuse too, so every view recreation reloads the data.
        initData();
        return mRootView;
    }

    protected abstract View getSelfView(LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * description：初始化各控件（子类可重写此方法）
     *
     * @param view 根布局对象
     */
    protected void initView(View view) {
        // The layout from getSelfView must contain srLayout and rvCommentList.
        mSrfLayout = (SwipeRefreshLayout) view.findViewById(R.id.srLayout);
        mRvExtList = (RecyclerViewExt) view.findViewById(R.id.rvCommentList);
        mRvExtList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvExtList.setAdapter(mAdapter);
    }

    /**
     * description：初始化各事件（子类可重写此方法）
     */
    protected void initEvent() {
        mSrfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only LOAD_FINISH starts a refresh; a pull during a running load is ignored and
                // its spinner is stopped at once.
                if (mLoadStatus == State.LOAD_FINISH) {
                    mLoadStatus = State.LOADING;
                    onPullRefreshData();
                } else {
                    mSrfLayout.setRefreshing(false);
                }
            }
        });

        // Unlike refresh, the state is not changed here, so setting LOADING is left to
        // onLoadMoreData.
        mRvExtList.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {//Load more
                if (mLoadStatus == State.LOAD_FINISH) {
                    onLoadMoreData();
                }
            }

        });
    }

    /**
     * description：初始化数据
     */
    protected abstract void initData();

    protected abstract void onPullRefreshData();

    protected abstract void onLoadMoreData();

    protected abstract int getItemsCount();

    /**
     * Posting defers setRefreshing to the view's message queue; a null layout is ignored.
     */
    public static void startLoading(final SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

        }
    }

    public static void stopLoading(final SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    protected void setLoadStatus(State status) {
        mLoadStatus = status;
    }

    /**
     * A refresh replaces the list, and cached results skip the footer so that a later non-cache
     * result decides it; load-more appends a non-null page and always updates the footer.
     */
    protected void setItemListAndStatus(List<T> itemInfos,
                                        boolean isPullRefresh, boolean isCache) {
        if (isPullRefresh) {
            mAdapter.setDataLists(itemInfos);
            if (!isCache) {
                setFooterView();
            }
        } else {//Load more
            if (itemInfos != null) {
                mAdapter.addDatas(itemInfos);
            }
            //If still has datas, show default footer view, otherwise, show "there has no more datas" text
            setFooterView();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置footer样式
     */
    protected final void setFooterView() {
        // Compares shown items with the total from getItemsCount: with a total of 25, 20 shown
        // keeps the default footer and 25 shows the finish footer.
        if (mAdapter.getListSize() >= getItemsCount()) {
            mAdapter.setFinishFooterView();
            mAdapter.removeDefaultFooterView();
        } else {
            mAdapter.addDefaultFooterView();
        }
    }

    /**
     * description：完成状态
     *
     * @param isPullRefresh 是否是下拉刷新
     */
    protected final void finishStatus(boolean isPullRefresh) {
        // The spinner stays up after a cached refresh result and stops with the server result; the
        // state is reset in both cases.
        if (isPullRefresh && !getIsCacheData()) {
            stopLoading(mSrfLayout);
        }
        setLoadStatus(State.LOAD_FINISH);
    }

    protected abstract boolean getIsCacheData();

    public enum State {
        /**
         * 加载结束
         */
        LOAD_FINISH,
        /**
         * 加载中
         */
        LOADING
    }

    /**
     * description：发生错误状态
     *
     * @param isPullRefresh 是否是下拉刷新
     */
    protected final void errorStatus(Throwable e, boolean isPullRefresh) {
        // DaoException is turned into a message by ErrMsgHelper; other errors show their own
        // message. finishStatus follows so that a failure does not keep the list in LOADING.
        if (e instanceof DaoException) {
            SocialCommonToastUtil.display(getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(getActivity(), (DaoException) e));
        } else {
            SocialCommonToastUtil.display(getActivity(), e.getMessage());
        }
        finishStatus(isPullRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every child of the container holding the kept root view, so onCreateView can
        // attach it again.
        if (null != mRootView) {
            ViewGroup parentViewGroup = (ViewGroup) mRootView.getParent();
            if (null != parentViewGroup) {
                parentViewGroup.removeAllViews();
            }
        }
    }
}
