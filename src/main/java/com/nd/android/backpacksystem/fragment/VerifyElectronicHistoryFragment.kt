/*
 * A pull-to-refresh list of verification history records that loads as soon as its activity is
 * created. fetchData builds a selection string for the loader, optionally narrowed to one target
 * user. notifyListDataChanged pulls the cached verify-history list from BackpackSystemData into
 * the adapter. reloadDataByChangeTargetUser changes the user filter, reloads and scrolls back to
 * the top.
 */
package com.nd.android.backpacksystem.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.nd.android.backpacksystem.adapter.VerifyElectronicTicketListAdapter
import com.nd.android.backpacksystem.data.TaskResult
import com.nd.android.backpacksystem.helper.BackpackServiceHelper
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData
import com.nd.app.factory.zjyx.R

class VerifyElectronicHistoryFragment : BasePullToRefreshFragment() {
    private lateinit var rootView: View
    // ListView
    private var mPullRefreshListView: PullToRefreshListView? = null
    private lateinit var mAdapter: VerifyElectronicTicketListAdapter
    /**
     * 0 means no user filter.
     */
    private var targetUid: Long = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPullRefreshListView = rootView.findViewById<View>(R.id.bp_ptr_listview) as PullToRefreshListView
        //创建ListView适配器
        mAdapter = VerifyElectronicTicketListAdapter(context!!)
        initPullToRefreshListView(context, rootView, mPullRefreshListView)
        mPullRefreshListView!!.setAdapter(mAdapter)
        onRefresh(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.bg_fragment_verify_electronic_history, container, false)
        return rootView
    }

    /**
     * Must be called after onActivityCreated, because it dereferences mPullRefreshListView with
     * !!.
     */
    fun reloadDataByChangeTargetUser(mTargetUid: Long) {
        this.targetUid = mTargetUid
        onRefresh(context)
        mPullRefreshListView!!.refreshableView.setSelection(0)
    }

    override fun fetchData(context: Context?, appendMode: Boolean): TaskResult {
        //核销记录
        val selection = StringBuilder("log_type in 11,12,13,14,15,16")
        if (targetUid != 0L) {
            selection.append(" and target_id eq ").append(targetUid)
        }
        val taskResult = BackpackServiceHelper().loadingElectronicOrVerifyHistoryData(context, appendMode, true, selection.toString())
        return taskResult
    }

    override fun notifyListDataChanged() {
        val dataList = BackpackSystemData.INSTANCE.getVerifyHistoryTicketList()
        mAdapter.setItemData(dataList)
        mAdapter.notifyDataSetChanged()
    }

    companion object Instance {
        fun createInstance(): VerifyElectronicHistoryFragment {
             return VerifyElectronicHistoryFragment()
        }
    }
}
