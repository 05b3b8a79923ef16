/*
 * Shows the gift-box log list in a pull-to-refresh list. onCreateView inflates the layout and
 * reads the load-at-start flag from the arguments. onActivityCreated reports the fragment to a
 * listener, wires the adapter and pull handling, and optionally starts a first load. Loads go
 * through BackpackServiceHelper, and the adapter is refilled from the shared BackpackSystemData
 * log list.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.backpacksystem.adapter.ItemLogListAdapter;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.listener.OnFragmentListener;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 礼包领取记录页面
 */
public class ItemLogFragment extends BasePullToRefreshFragment {

    /**
     * Key passed with this fragment to OnFragmentListener.onAttach.
     */
    public static final String FRAGMENT_KEY = ItemLogFragment.class.getSimpleName();

    protected ItemLogListAdapter mAdapter;
    /** 事件监听器 */
    private OnFragmentListener mOnFragmentListener;

    protected PullToRefreshListView mPullRefreshListView;

    /**
     * Set in onCreateView, which runs before onActivityCreated uses it.
     */
    protected View mRootView;

    public ItemLogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建带监听器的实例
     * */
    public static ItemLogFragment newInstance(OnFragmentListener onFragmentListener, boolean loadDataAfterInit) {

        // The listener lives in a field, not in the arguments. A fragment that the framework
        // recreates therefore falls back to the activity check in onActivityCreated.
        ItemLogFragment fragment = ItemLogFragment.newInstance(loadDataAfterInit);
        fragment.mOnFragmentListener = onFragmentListener;
        return fragment;
    }

    public static ItemLogFragment newInstance(boolean loadDataAfterInit) {
        ItemLogFragment fragment = new ItemLogFragment();

        Bundle bundle = new Bundle();
        // The same key is read back in onCreateView.
        bundle.putBoolean("isShouldLoadData", loadDataAfterInit);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected TaskResult fetchData(Context context, boolean isLoadMore) {
        // Passes the fixed values "1" and "8" and the load-more flag. The base class acts on the
        // returned status.
        return new BackpackServiceHelper().loadingGiftBoxData(context, new String[] {String.valueOf(1),
                String.valueOf(8)}, isLoadMore);
    }

    @Override
    protected void notifyListDataChanged() {

        // Reads the shared BackpackSystemData singleton, not the TaskResult.
        List<ItemLog> logs = BackpackSystemData.INSTANCE.getItemLogList();
        // Skips the update if the adapter has not been created yet.
        if (mAdapter != null) {
            mAdapter.setData(logs);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs first so the base class has installed the activity's refresh listener before
        // onRefresh below.
        super.onActivityCreated(savedInstanceState);

        Logger.d("backpack", "ItemLogFragment onActivityCreated");

        // A listener passed to newInstance takes precedence over the activity.
        if (mOnFragmentListener != null) {
            mOnFragmentListener.onAttach(FRAGMENT_KEY, this);
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof OnFragmentListener) {
                ((OnFragmentListener) activity).onAttach(FRAGMENT_KEY, this);
            }
        }

        mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.bp_ptr_listview);

        mAdapter = new ItemLogListAdapter(getContext());
        // Must run before onRefresh below, since the task ends the pull animation on the list
        // stored here; it also looks up bp_tv_nodata in mRootView.
        initPullToRefreshListView(getContext(), mRootView, mPullRefreshListView);
        mPullRefreshListView.setAdapter(mAdapter);

        // 如果需要页面初始化加载数据
        if (mLoadDataAfterInit) {
            // Starts a NORMAL load.
            onRefresh(getContext());
        }


    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Logger.d("backpack", "ItemLogFragment onCreateView");

        mRootView = layoutInflater.inflate(R.layout.bp_fragment_itemlog, viewGroup, false);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance, which sets the arguments.
        mLoadDataAfterInit = getArguments().getBoolean("isShouldLoadData", false);

        return mRootView;
    }
}
