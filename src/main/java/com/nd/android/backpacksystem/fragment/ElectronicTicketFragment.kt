/*
 * A pull-to-refresh list fragment that runs in one of two modes, current tickets or ticket
 * history, chosen by a boolean argument set in createInstance. fetchData asks
 * BackpackServiceHelper to load the data for the mode. notifyListDataChanged then reads the
 * matching cached list from the shared BackpackSystemData singleton and hands it to the adapter.
 * In current mode the fragment also registers with an OnFragmentListener. It also listens for a
 * local broadcast that patches one cached item in place. onCreateView must run before
 * onActivityCreated, because it inflates rootView and reads the mode.
 */
package com.nd.android.backpacksystem.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.nd.android.backpacksystem.adapter.ElectronicTicketListAdapter
import com.nd.android.backpacksystem.data.TaskResult
import com.nd.android.backpacksystem.helper.BackpackServiceHelper
import com.nd.android.backpacksystem.listener.OnFragmentListener
import com.nd.android.backpacksystem.sdk.bean.Item
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData
import com.nd.app.factory.zjyx.R
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.core.restful.ClientResourceUtils
import com.nd.smartcan.core.restful.ResourceException

class ElectronicTicketFragment : BasePullToRefreshFragment() {
    private val TAG: String = "ElectronicTicketFragment"
    /**
     * The mode picks the loader. Current mode calls loadingMyBagOrElectronicData. History mode
     * calls loadingElectronicOrVerifyHistoryData with a filter string that limits results to log
     * types 4, 5, 11, 12, 13 and 17. appendMode is passed through unchanged.
     */
    override fun fetchData(context: Context?, appendMode: Boolean): TaskResult {
        val taskResult = if (!isElectronicHistory) {
            BackpackServiceHelper().loadingMyBagOrElectronicData(context, appendMode, false, 8)
        } else {
            //电子客票历史记录
            BackpackServiceHelper().loadingElectronicOrVerifyHistoryData(context, appendMode, false, "log_type in 4,5,11,12,13,17")
        }
        return taskResult
    }

    /**
     * Does no loading itself; it only shows whatever BackpackSystemData holds for the current mode
     * at the time of the call.
     */
    override fun notifyListDataChanged() {
        val dataList = if (!isElectronicHistory) {
            BackpackSystemData.INSTANCE.getMyElectronicItemList()
        } else {
            BackpackSystemData.INSTANCE.getMyElectronicHistoryItemList()
        }
        mAdapter.setItemData(dataList)
        mAdapter.notifyDataSetChanged()
    }

    private lateinit var rootView: View
    // ListView
    private var mPullRefreshListView: PullToRefreshListView? = null
    private lateinit var mAdapter: ElectronicTicketListAdapter
    private var mOnFragmentListener: OnFragmentListener? = null
    /**
     * Stays false until onCreateView reads the argument. onActivityCreated and onDestroy both
     * branch on it, so the receiver is registered and unregistered under the same condition.
     */
    private var isElectronicHistory: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //添加Fragment
        if (!isElectronicHistory) {
            // The listener given to createInstance takes priority. Otherwise the hosting activity
            // is used if it implements OnFragmentListener, and if neither exists the fragment is
            // not attached anywhere.
            if (mOnFragmentListener != null) {
                mOnFragmentListener!!.onAttach(FRAGMENT_KEY, this)
            } else {
                val activity = activity
                if (activity is OnFragmentListener) {
                    (activity as OnFragmentListener).onAttach(FRAGMENT_KEY, this)
                }
            }
            // Only current mode listens for verification events; history mode never registers, so
            // onDestroy must skip the unregister in that case too.
            val filter = IntentFilter("EVENT_ELECTRONIC_TICKET_VERIFIED")
            LocalBroadcastManager.getInstance(context!!).registerReceiver(mPushReceiver, filter)
        }

        mPullRefreshListView = rootView.findViewById<View>(R.id.bp_ptr_listview) as PullToRefreshListView
        //创建ListView适配器
        mAdapter = ElectronicTicketListAdapter(context!!)
        initPullToRefreshListView(context, rootView, mPullRefreshListView)
        mPullRefreshListView!!.setAdapter(mAdapter)
        // Only history mode starts a load here; current mode does not refresh at this point.
        if (this.isElectronicHistory) {
            onRefresh(context)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.bg_fragment_electronic_ticket, container, false)
        // arguments!! throws if the fragment was built without createInstance, since only that
        // path sets a Bundle.
        isElectronicHistory = arguments!!.getBoolean("IS_ELECTRONIC_HISTORY_FRAGMENT", false)
        if (isElectronicHistory) {
            (rootView.findViewById<View>(R.id.bp_tv_nodata) as TextView).text = resources.getString(R.string.bp_msg_history_electronic_ticket_empty)
            // History mode shows its own empty-list text and adds top padding to the list.
            rootView.findViewById<PullToRefreshListView>(R.id.bp_ptr_listview)!!.setPadding(0, resources.getDimensionPixelOffset(R.dimen.bp_verify_electronic_ticket_history_item_padding_top), 0, 0)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isElectronicHistory) {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mPushReceiver)
        }
    }

    private val mPushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra is expected to be JSON for a single Item.
            val json = intent.getStringExtra("VERIFY_SUCCESS_NOTIFICATION")
            try {
                val verifySuccessChargeEvent = ClientResourceUtils.stringToObj(json, Item::class.java)
                val dataList = BackpackSystemData.INSTANCE.getMyElectronicItemList()
                //查找匹配的Item, 并更新核销信息
                for (item in dataList) {
                    if (verifySuccessChargeEvent.itemId == item.itemId) {
                        item.logType = verifySuccessChargeEvent.logType
                        item.logTime = verifySuccessChargeEvent.logTime
                        item.beginTime = verifySuccessChargeEvent.beginTime
                        item.expireTime = verifySuccessChargeEvent.expireTime
                        break
                    }
                }
                BackpackSystemData.INSTANCE.replaceElectronicItem(dataList)
                //刷新ListView
                notifyListDataChanged()
            } catch (e: ResourceException) {
                // A parse failure is only logged, and the cached list and view are left untouched.
                Logger.e(TAG, e.message)
            }

        }
    }

    companion object Instance {
        @JvmField
        val FRAGMENT_KEY = ElectronicTicketFragment::class.java.simpleName

        /**
         * The listener is kept in a field, not in the Bundle. After Android recreates the fragment
         * from its arguments the field is null, so attachment falls back to the activity.
         */
        fun createInstance(listener: OnFragmentListener?, isElectronicHistory: Boolean): ElectronicTicketFragment{
            val fragment = ElectronicTicketFragment()
            fragment.mOnFragmentListener = listener
            val arguments = Bundle()
            arguments.putBoolean("IS_ELECTRONIC_HISTORY_FRAGMENT", isElectronicHistory)
            fragment.arguments = arguments
            return fragment
        }
    }
}
