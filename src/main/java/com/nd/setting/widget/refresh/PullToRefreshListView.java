/*
 * Combines a SwipeRefreshLayout and a ListView, both inflated from one layout, into a list that
 * reports two kinds of load to an OnPullRefreshListener. A swipe or doAutoRefresh calls
 * OnDownPullToRefresh. Reaching the last item with the list idle calls OnUpPullToRefresh. Mode
 * decides which of these are allowed. Each load sets isLoading, which blocks further loads until
 * the caller calls onCompletedRefresh, so that call is required after every load ends.
 */
package com.nd.setting.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 崩溃信息页面--下拉刷新和滑动到底部自动刷新功能 View
 */
public class PullToRefreshListView extends LinearLayout {

    private ListView mListView;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Set to true whenever a load is started and cleared only by onCompletedRefresh.
     */
    private boolean isLoading = false;
    /**
     * Updated on every scroll. For example, firstVisibleItem 10 with 6 visible items gives 15.
     */
    private int visibleLastIndex = 0; //ListView中最后一项的索引
    private OnPullRefreshListener mListener;
    /**
     * The default allows only pull-down refresh; load-more stays off until setMode enables it.
     */
    private Mode mMode = Mode.DOWN_REFRESH;

    /**
     * Both touch values are written by onTouchEvent and reset to 0 whenever a load starts.
     */
    private int mYDown;   // 手指按下时的Y值
    private int mLastY;   // 手指移动时的Y值
    private View mFootView;


    /**
     * 下拉刷新的 Mode
     */
    public enum Mode {
        /** Neither auto refresh nor loading more at the end */
        DISABLED,
        /** Only load more when the list is scrolled to its end */
        UP_REFRESH,
        /** Only allow auto refresh from the start of the list */
        DOWN_REFRESH,
        /** Allow both auto refresh and loading more at the end */
        BOTH;

        Mode() {
            // Boolean.FALSE unboxes to false, so this print and the identical blocks below never
            // run.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public PullToRefreshListView(Context context) {
        // Delegates to the three-argument constructor, which is the only one that inflates the
        // views.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated and attached to this view, and it must contain the two ids looked
        // up below.
        LayoutInflater.from(getContext()).inflate(R.layout.setting_pulltorefresh_layout, this);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.pull_SwipeRefreshLayout);
        mListView = (ListView) findViewById(R.id.pull_listView);

        // Listeners are attached only after both views have been found.
        initRefreshListener();
        initListViewListener();
    }

    private void initRefreshListener() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // A swipe gesture is refused by mode or a running load, and otherwise sets
                // isLoading like doAutoRefresh.
                if (!isSupportDownRefresh()) {
                    // Hides the spinner that the swipe gesture just started.
                    mSwipeLayout.setRefreshing(false);
                    return;
                }
                if (mListener != null) {
                    setLoading(true);
                    mListener.OnDownPullToRefresh();
                }
            }
        });
    }

    private void initListViewListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // getAdapter() is dereferenced here, so setAdapter must be called before the list
                // can scroll. Header views are counted in both this count and the scroll
                // positions, so the comparison stays consistent.
                int itemsLastIndex = mListView.getAdapter().getCount() - 1;

                //滚到最底行
                if (scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE
                        && visibleLastIndex == itemsLastIndex
                        && !isLoading
                        && isSupportUpRefresh()) {
                    doLoadMore();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                mLastY = (int) event.getRawY();
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 上拉加载更多
     */
    private void doLoadMore() {
        // Without a listener, isLoading is left unchanged and nothing is loaded.
        if (mListener != null) {
            setLoading(true);
            mListener.OnUpPullToRefresh();//让应用上层去加载数据
        }
    }

    /**
     * set up LoadingStatus
     * @param isLoading
     */
    private void setLoading(boolean isLoading) {
        this.isLoading = isLoading;

        // Touch coordinates are cleared only when a load starts, not when it ends.
        if(this.isLoading){
            mYDown = 0;
            mLastY = 0;
        }

    }

    /**
     * The new mode applies to the next gesture or scroll and does not stop a load already running.
     */
    public void setMode(Mode mode) {
        this.mMode = mode;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.mListener = listener;
    }

    public void addHeaderView(View headerView) {
        mListView.addHeaderView(headerView);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeLayout;
    }

    public  ListView getListView(){
        return mListView;
    }

    public void doAutoRefresh() {
        // Mode and isLoading are checked only at call time; the runnable starts the load 500 ms
        // later without checking them again.
        if (isSupportDownRefresh()) {
            mSwipeLayout.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(true);
                        // isLoading is set even when no listener exists, so both load paths stay
                        // blocked until onCompletedRefresh.
                        setLoading(true);

                        if (mListener != null) {
                            mListener.OnDownPullToRefresh();
                        }
                    }
                }
            }, 500);
        }
    }
    /**
     * Hides the spinner and clears isLoading, so the next swipe or load-more can start.
     */
    public void onCompletedRefresh()
    {
        mSwipeLayout.setRefreshing(false);
        setLoading(false);
    }

    /**
     * True only when no load is running and the mode is DOWN_REFRESH or BOTH.
     */
    private boolean isSupportDownRefresh() {
        boolean isSupport = false;
        if (!isLoading) {
            if (mMode == Mode.DOWN_REFRESH || mMode == Mode.BOTH) {
                isSupport = true;
            }
        }
        return isSupport;
    }

    /**
     * Checks only the mode; the scroll listener tests isLoading separately.
     */
    private boolean isSupportUpRefresh() {
        boolean isSupport = false;
        if (mMode == Mode.UP_REFRESH || mMode == Mode.BOTH) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * OnDownPullToRefresh serves both the swipe and doAutoRefresh; OnUpPullToRefresh serves
     * reaching the end of the list.
     */
    public interface OnPullRefreshListener {

        public void OnDownPullToRefresh();

        public void OnUpPullToRefresh();
    }
}
