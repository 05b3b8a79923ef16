/*
 * Shows one paged, pull-to-refresh list of votes for a category and status. Pages are loaded
 * through a VoteMainPresenter, and the rows are kept in step with publish, delete and vote events
 * from EventBus. A presenter and an adapter are cached per status in two maps, so setStatus swaps
 * to the pair for the new status and reuses rows already loaded. The first load starts in
 * onCreateView when the fragment is already visible, or on the first setUserVisibleHint(true)
 * after the view exists. mLitViewProxy receives each page and replaces the rows at offset 0 or
 * appends them otherwise.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.base.BaseFragment;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.module.voteevent.DoVoteEvent;
import com.nd.sdp.android.ndvote.module.voteevent.PublishEvent;
import com.nd.sdp.android.ndvote.module.votelist.presenter.VoteMainPresenter;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票列表Fragment。
 */
public class VoteFragment extends BaseFragment {
    /**
     * Set to include the category once arguments are read, so the log lines of several instances
     * can be told apart.
     */
    private String TAG = "VoteFragment";
    private VoteMainPresenter mCurrentPresenter;
    private PullToRefreshListView mListView;
    private Context mContext;
    private TextView mTvEmpty;
    private ProgressBar mProgressBar;
    /** 投票列表 status */
    private int mStatus = 3;
    /** 投票的类型。"org"代表部门投票,需过滤event事件。{@link #onEventMainThread(PublishEvent)}*/
    private String mCategory;
    /**
     * Keyed by status, so each status keeps its own rows while the fragment lives; cleared in
     * onDestroy.
     */
    private Map<Integer, VoteListAdapter> mAdapterMap = new HashMap<>(2);
    private Map<Integer, VoteMainPresenter> mPresenterMap = new HashMap<>(2);
    private VoteListAdapter mCurrentAdapter;
    /**
     * Callback given to every presenter this fragment creates, so it always writes into whichever
     * adapter is current.
     */
    private IVoteListView mLitViewProxy = new IVoteListView() {

        @Override
        public void onSuccess(List<VoteInfo> result, int offset, int status) {
            mProgressBar.setVisibility(View.GONE);
            Log.d(TAG, "onSuccess offset = " + offset + ", status = " + status +", mStatus = " + mStatus);
            // A page requested for an earlier status is dropped here, because mCurrentAdapter now
            // belongs to the new status. The spinner and pull animation are still ended below.
            if (mStatus == status) {
                List<VoteInfo> list = mCurrentAdapter.getList();
                // Offset 0 means a refresh. For example, a pull-down with 40 rows shown clears
                // them all, then adds up to 20 new rows. The empty text is shown only when that
                // first page is empty.
                if (offset == 0) {
                    list.clear();
                    mCurrentAdapter.notifyDataSetChanged();
                    if (result.isEmpty()) {
                        mTvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mTvEmpty.setVisibility(View.GONE);
                    }
                }
                list.addAll(result);
                mCurrentAdapter.notifyDataSetChanged();
            }
            // Ending the pull animation is posted 100 ms later on the list rather than called
            // directly; success and failure both do this.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 100);
        }

        @Override
        public void onFail(String error) {
            ToastUtils.show(mContext, error);
            mProgressBar.setVisibility(View.GONE);
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 100);
        }
    };
    private Handler mHandler;
    /** 是否初始化数据。在setUserVisibleHint中。*/
    private boolean isInit;
    /** 缓存的根View，onCreateView时复用。*/
    private View mRootView;

    public VoteFragment() {
    }

    /**
     * bizContextId goes under its own key. onCreateView itself reads only the status and
     * voteCategory keys.
     */
    public static VoteFragment newInstance(String bizContextId, String category, int status) {
        VoteFragment newFragment = new VoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("voteCategory", category);
        bundle.putInt("status", status);
        bundle.putString("bizContextId", bizContextId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        // Handles the pager case where the fragment becomes visible after its view was built.
        // isInit makes this run once, and only an empty adapter triggers a load.
        if (isVisibleToUser && mRootView != null && !isInit) {
            isInit = true;
            if (mCurrentAdapter != null) {
                int count = mCurrentAdapter.getCount();
                Log.d(TAG, "setUserVisibleHint count = " + count);
                if (count == 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    loadData(true);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the kept root view keeps the list, adapters and scroll state when the host
        // asks for the view again, and skips re-reading the arguments.
        if (mRootView != null) {
            Log.d(TAG, "onCreateView Root view not null. ");
            return mRootView;
        }

        Bundle args = getArguments();
        if (args != null) {
            mStatus = args.getInt("status");
            mCategory = args.getString("voteCategory");
            TAG = "VoteFragment-" + mCategory;
        }

        Log.d(TAG, "onCreateView start. ");
        mRootView = inflater.inflate(R.layout.ndvote_vote_list_fragment, container, false);
        // The container must be non-null here, since its context is used. mContext is set before
        // initView, which reads string resources through it.
        mContext = container.getContext();
        mHandler = new Handler(Looper.getMainLooper());
        // initView must run before onPrepare, which hands adapters to mListView.
        initView(mRootView);
        onPrepare();
        if (getUserVisibleHint()) {
            mProgressBar.setVisibility(View.VISIBLE);
            Log.d(TAG, "onCreateView, fragment is visible, load data. ");
            loadData(true);
        }

        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy, so events update
        // rows even while the view is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated start. ");
    }

    private void initView(View view) {
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        mListView = (PullToRefreshListView) view.findViewById(R.id.ndvote_lsit_listview);
        // BOTH enables the two gestures: pull-down reloads from offset 0, and pull-up fetches the
        // next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(mContext.getResources().getText(R.string.ndvote_list_pull_more));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                Log.d(TAG, "onPullDownToRefresh..");
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadData(false);
            }
        });

        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
    }

    private void loadData(boolean refresh) {
        Log.d(TAG, "loadData refresh = " + refresh);
        // One request at a time per presenter; a pull during a load is ignored.
        if (mCurrentPresenter.isLoading()) {
            Log.d(TAG, "loadData isRefreshing, exit ");
            return;
        }

        // The next page starts after the rows already shown. With 20 rows loaded, a pull-up
        // requests offset 20.
        int offset = mCurrentAdapter.getCount();
        if (refresh) {
            offset = 0;
            mTvEmpty.setVisibility(View.GONE);
        }

        // mBizContextId is not set in this class; it is read from the base fragment.
        mCurrentPresenter.loadVoteList(mBizContextId, offset, mStatus);
    }

    /**
     * Gets or creates the presenter and adapter for mStatus and attaches the adapter to the list.
     * This needs mListView, so it can only run after initView.
     */
    private void onPrepare() {
        final int status = mStatus;
        VoteMainPresenter presenter = mPresenterMap.get(status);
        if (presenter == null) {
            presenter = new VoteMainPresenter(mCategory, mLitViewProxy);
            mPresenterMap.put(status, presenter);
        }
        mCurrentPresenter = presenter;

        VoteListAdapter adapter = mAdapterMap.get(status);
        if (adapter == null) {
            adapter = new VoteListAdapter(mContext, status, mBizContextId);
            adapter.setListView(mListView.getRefreshableView());
            // The starting capacity matches the presenter's page size of 20.
            adapter.setList(new ArrayList<VoteInfo>(20));
            mAdapterMap.put(status, adapter);
        }
        mCurrentAdapter = adapter;
        mListView.setAdapter(mCurrentAdapter);
    }

    public void setStatus(int status) {
        Log.d(TAG, "setStatus status = " + status + ", mStatus = " + mStatus);
        // Same status is a no-op. Otherwise the view must already exist, because onPrepare and the
        // spinner use it.
        if (this.mStatus != status) {
            this.mStatus = status;
            onPrepare();
            final int count = mCurrentAdapter.getCount();
            // A status seen before keeps its cached rows and is not reloaded; only an empty
            // adapter triggers a request.
            if (count == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
                loadData(true);
            } else {
                mTvEmpty.setVisibility(View.GONE);
            }
        }
    }

    //<editor-fold desc="EventBus">
    /**
     * 发布投票
     * 过滤：
     *  1. 已结束(status=5)的列表不刷新
     *  2. 投票状态与当前列表一致
     *  3. 只处理 scopeType=1 的投票
     *  4. "org" 类型的列表不刷新
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(PublishEvent event) {
        if (mListView != null && mCurrentAdapter != null) {
            if (mStatus == 5) {
                return;
            }

            VoteInfo info = event.getInfo();
            if (info != null && info.getStatus() == mStatus && info.getScopeType() == 1) {
                if (!"org".equals(mCategory)) {
                    List<VoteInfo> list = mCurrentAdapter.getList();
                    if (list != null) {
                        // The new vote is put at the top without reloading from the server.
                        list.add(0, info);
                    }
                    mCurrentAdapter.notifyDataSetChanged();
                    if (mTvEmpty.getVisibility() == View.VISIBLE) {
                        mTvEmpty.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 删除投票
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DeleteEvent event) {
        if (mListView != null && mCurrentAdapter != null) {
            String id = event.getVoteId();
            if (!TextUtils.isEmpty(id)) {
                // The search stops at the first row whose id matches; -1 means none matched.
                int index = -1;
                List<VoteInfo> list = mCurrentAdapter.getList();
                if (list != null && list.size() > 0) {
                    final int size = list.size();
                    VoteInfo data;
                    for (int i = 0; i < size; i++) {
                        data = list.get(i);
                        if (data.getId().equals(id)) {
                            index = i;
                            break;
                        }
                    }

                    if (index != -1) {
                        mCurrentAdapter.delete(index);
                    }
                }

                // Checked even when no row matched, so an already empty list still shows the empty
                // text.
                if (mCurrentAdapter.getCount() == 0) {
                    mTvEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 投票
     * 过滤：
     *  1. 已结束(status=5)的列表不更新
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DoVoteEvent event) {
        if (mListView != null && mCurrentAdapter != null) {
            if (mStatus == 5) {
                return;
            }

            String id = event.getVoteId();
            if (!TextUtils.isEmpty(id)) {
                int index = -1;
                VoteResult result = event.getVoteResult();
                List<VoteInfo> voteList = mCurrentAdapter.getList();
                // Without a VoteResult there is nothing to apply, so the list is left untouched.
                if (voteList != null && voteList.size() > 0 && result != null) {
                    final int size = voteList.size();
                    VoteInfo data;
                    for (int i = 0; i < size; i++) {
                        data = voteList.get(i);
                        if (data.getId().equals(id)) {
                            index = i;
                            // The matching row's result is updated in place, and the adapter is
                            // refreshed only when a match was found.
                            data.setResult(result);
                            break;
                        }
                    }

                    if (index != -1) {
                        mCurrentAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    //</editor-fold>

    @Override
    public void onDestroy() {
        // Unregistered before the maps are cleared, so no event handler runs against emptied
        // state.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mAdapterMap.clear();
        mPresenterMap.clear();
    }

    /**
     * The unchecked cast is checked only where the result is assigned. This needs mRootView, which
     * is set in onCreateView.
     */
    @SuppressWarnings("unchecked")
    protected <T> T findViewById(@IdRes int id) {
        return (T) mRootView.findViewById(id);
    }
}
