/*
 * Base for fragments whose pull-to-refresh list loads data in the background. A subclass calls
 * initPullToRefreshListView with its root view and list. Pull gestures and onRefresh then each
 * start a FetchDataTask that checks the network, calls the abstract fetchData off the UI thread,
 * and reacts by result status. On OK or an empty non-pull-up load it calls notifyListDataChanged
 * and shows or hides the no-data view. Progress is reported through onRefreshListener, a no-op
 * that onActivityCreated replaces when the hosting activity implements OnRefreshListener.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.BaseSkinPageFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.listener.OnPullEventListenerImpl;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BasePullToRefreshFragment extends BaseSkinPageFragment {
    /**
     * Stored by initPullToRefreshListView; the task uses it to end the pull animation.
     */
    private PullToRefreshAdapterViewBase pullToRefreshListView;
    /**
     * Null when the parent layout has no bp_tv_nodata view; handleResult checks for that.
     */
    private TextView tvNoDataView;

    /** 页面初始化后是否是加载数据  */
    protected boolean mLoadDataAfterInit = false;

    /**
     * 刷新类型
     */
    public static enum LoadType {
        /** 下拉 */
        PULL_DOWN,
        /** 上啦 */
        PULL_UP,
        /**
         * NORMAL is a load started through onRefresh rather than by a gesture, so it never calls
         * onRefreshComplete.
         */
        NORMAL;

        LoadType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 刷新监听器
     */
    public interface OnRefreshListener {
        /**
         * 刷新之前
         *
         * @param type 刷新类型
         */
        public void onBeforeRefresh(LoadType type);

        /**
         * 刷新过程(后台线程)
         *
         * @param type 刷新类型
         */
        public void onRefreshing(LoadType type);

        /**
         * 刷新完成后
         *
         * @param type 刷新类型
         */
        public void onAfterRefresh(LoadType type);
    }

    /**
     * 事件监听器
     */
    protected OnRefreshListener onRefreshListener = new OnRefreshListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // The default callbacks do nothing. onActivityCreated replaces this whole listener when
        // the activity implements OnRefreshListener.
        @Override
        public void onBeforeRefresh(LoadType type) {
            // DO NOTHING
        }

        @Override
        public void onRefreshing(LoadType type) {
            // DO NOTHING
        }

        @Override
        public void onAfterRefresh(LoadType type) {
            // DO NOTHING
        }
    };

    public BasePullToRefreshFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化刷新
     *
     * @param context  当前上下文
     * @param parentView 父布局
     * @param view     刷新视图
     */
    protected void initPullToRefreshListView(final Context context, final View parentView, PullToRefreshAdapterViewBase view) {
        // Must be called before any refresh, since the pull callbacks and FetchDataTask use this
        // field.
        pullToRefreshListView = view;

        // 检索NoData视图
        tvNoDataView = (TextView) parentView.findViewById(R.id.bp_tv_nodata);

        // BOTH enables pull-down for reloads and pull-up for loading more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnPullEventListener(new OnPullEventListenerImpl(tvNoDataView));
        // The arguments (false, true) select only the end loading layout, so only the pull-up
        // label changes.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.bp_pull_up_to_load_more));

        // Each gesture starts its own task. A pull during a running load therefore starts a second
        // one.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // do refresh here
                new FetchDataTask(context, LoadType.PULL_DOWN).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // do load more here
                new FetchDataTask(context, LoadType.PULL_UP).execute();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Subclasses call this first, so the activity listener is in place before they start a
        // load.
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity instanceof OnRefreshListener) {
            this.onRefreshListener = (OnRefreshListener) activity;
        }
    }

    /**
     * Starts a load that has no gesture behind it.
     */
    public void onRefresh(final Context context) {
        new FetchDataTask(context, LoadType.NORMAL).execute();
    }

    /**
     * One load runs through onPreExecute on the UI thread (network check), then doInBackground
     * (listener callback and fetchData), then onPostExecute back on the UI thread, which reacts by
     * result status.
     */
    private class FetchDataTask extends AsyncTask<Boolean, Void, TaskResult> {
        private Context context;
        private LoadType loadType;
        public FetchDataTask(Context context, LoadType loadType) {
            this.context = context;
            this.loadType = loadType;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void handleResult(final TaskResult result) {
            // The Handler binds to the current thread's looper. handleResult is called from
            // onPostExecute, so the delayed runnable also runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // The fragment may have detached during the 220 ms wait, hence the isAdded check
                // before touching the view.
                @Override
                public void run() {
                    // 检测fragment是否attach到activity
                    if (isAdded() && tvNoDataView != null) {
                        // OK hides the no-data view. The only other status that reaches here is
                        // EMPTY from a non-pull-up load, which shows it.
                        tvNoDataView.setVisibility(result.getStatus() == TaskResult.Status.OK ? View.GONE : View.VISIBLE);
                    }
                }
            }, 220L);


            // Runs at once, before the delayed visibility change.
            notifyListDataChanged();
        }

        @Override
        protected TaskResult doInBackground(Boolean... params) {
            // Runs on the background thread. isLoadMore is true only for PULL_UP; PULL_DOWN and
            // NORMAL both pass false.
            onRefreshListener.onRefreshing(loadType);
            return fetchData(context, loadType == LoadType.PULL_UP);
        }

        @Override
        protected void onPostExecute(TaskResult taskResult) {
            // 检测fragment是否attach到activity
            if (isAdded()) {
                onRefreshListener.onAfterRefresh(loadType);

                // Call onRefreshComplete when the list has been refreshed.
                if (loadType == LoadType.PULL_DOWN || loadType == LoadType.PULL_UP) {
                    // Only gesture loads have a running pull animation to end.
                    pullToRefreshListView.onRefreshComplete();
                }

                // 获取结果为空
                if (taskResult.getStatus() == TaskResult.Status.EMPTY) {
                    // An empty pull-up only shows a toast and leaves the list and the no-data view
                    // as they are; an empty reload shows the no-data view.
                    if (loadType == LoadType.PULL_UP) { // 显示暂无数据
                        Toast.makeText(context, getString(R.string.bp_nomore_data), Toast.LENGTH_SHORT).show();
                    } else { // 显示为空界面
                        handleResult(taskResult);
                    }
                } else if (taskResult.getStatus() == TaskResult.Status.OK) {
                    handleResult(taskResult);
                } else if (taskResult.getStatus() == TaskResult.Status.ERROR) {
                    // On ERROR the message is shown as a toast, and the list and the no-data view
                    // stay as they were.
                    Toast.makeText(context, taskResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * AsyncTask skips onPostExecute for a cancelled task, so when there is no network the pull
         * animation is ended here.
         */
        @Override
        protected void onPreExecute() {
            // 判断网络状态
            if (!CommUtil.judgeNetWorkStatus(context)) {
                Toast.makeText(context, getString(R.string.bp_network_error_to_set_network), Toast.LENGTH_SHORT).show();

                // Call onRefreshComplete when the list has been refreshed.
                if (loadType == LoadType.PULL_DOWN || loadType == LoadType.PULL_UP) {
                    pullToRefreshListView.onRefreshComplete();
                }
                cancel(true);
            } else {
                // onBeforeRefresh fires only when the load goes ahead.
                onRefreshListener.onBeforeRefresh(loadType);
            }
        }
    }


    /**
     * 加载数据(后台线程)
     *
     * @param context 当前上下文
     * @param isLoadMore false 表示这是下拉刷新
     *                   true - 表示这是上拉刷新
     */
    protected abstract TaskResult fetchData(Context context, boolean isLoadMore);

    /**
     * 列表数据改变
     */
    protected abstract void notifyListDataChanged();


}
