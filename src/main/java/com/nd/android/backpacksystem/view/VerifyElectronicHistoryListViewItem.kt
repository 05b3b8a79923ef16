/*
 * Shows one entry of a ticket verification history as a row: setData turns an ItemLog into a
 * VerifyElectronicInfo, and each view in the inflated layout is filled from that object. The
 * result label comes from the entry's status, the date and validity text come from
 * ElectronicTicketManager, and the owner name arrives later from an RxJava lookup. setData can be
 * called again on the same instance, because it cancels the name lookup left from the previous
 * call.
 */
package com.nd.android.backpacksystem.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.nd.android.backpacksystem.bean.VerifyElectronicInfo
import com.nd.android.backpacksystem.helper.CommUtil
import com.nd.android.backpacksystem.manager.ElectronicTicketManager
import com.nd.android.backpacksystem.sdk.bean.ItemLog
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData
import com.nd.app.factory.zjyx.R
import com.nd.smartcan.commons.util.logger.Logger
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VerifyElectronicHistoryListViewItem : RelativeLayout {
    /**
     * Assigned before inflateLayout runs, because inflation reads it through LayoutInflater.from.
     */
    private val context:Context
    /**
     * Null until the first setData, so updateResultView does nothing before then.
     */
    private var electronicInfo:VerifyElectronicInfo? = null
    /**
     * Kept so the next setData can cancel a lookup that is still running.
     */
    private var nameSubscription: Subscription? = null

    constructor(mContext:Context):super(mContext){
        context = mContext
        inflateLayout()
    }

    private fun inflateLayout(){
        // Passing true attaches the inflated layout to this RelativeLayout, so findViewById on
        // this view reaches its children.
        LayoutInflater.from(context).inflate(R.layout.bp_verify_electronic_history_item,this,true)
    }

    private fun updateResultView(){
        // Any status other than 11 to 16, including null, matches no branch and leaves the label's
        // text and colour as they were.
        when(electronicInfo?.status){
            // Statuses 11, 12 and 13 all show the same success text and success colour.
            11 -> {
                (findViewById<View>(R.id.bp_verify_result) as TextView).setTextColor(resources.getColor(R.color.bp_scan_result_success_result_text_color))
                (findViewById<View>(R.id.bp_verify_result) as TextView).text = resources.getString(R.string.bp_ticket_verify_success)
            }
            12 -> {
                (findViewById<View>(R.id.bp_verify_result) as TextView).setTextColor(resources.getColor(R.color.bp_scan_result_success_result_text_color))
                (findViewById<View>(R.id.bp_verify_result) as TextView).text = resources.getString(R.string.bp_ticket_verify_success)
            }
            13 -> {
                (findViewById<View>(R.id.bp_verify_result) as TextView).setTextColor(resources.getColor(R.color.bp_scan_result_success_result_text_color))
                (findViewById<View>(R.id.bp_verify_result) as TextView).text = resources.getString(R.string.bp_ticket_verify_success)
            }
            // Statuses 14, 15 and 16 use the other colour, with the already used, invalid and
            // expired texts in that order.
            14 -> {
                (findViewById<View>(R.id.bp_verify_result) as TextView).setTextColor(resources.getColor(R.color.bp_scan_result_other_result_text_color))
                (findViewById<View>(R.id.bp_verify_result) as TextView).text = resources.getString(R.string.bp_ticket_verify_already_used)
            }
            15 -> {
                (findViewById<View>(R.id.bp_verify_result) as TextView).setTextColor(resources.getColor(R.color.bp_scan_result_other_result_text_color))
                (findViewById<View>(R.id.bp_verify_result) as TextView).text = resources.getString(R.string.bp_ticket_verify_invalid)
            }
            16 -> {
                (findViewById<View>(R.id.bp_verify_result) as TextView).setTextColor(resources.getColor(R.color.bp_scan_result_other_result_text_color))
                (findViewById<View>(R.id.bp_verify_result) as TextView).text = resources.getString(R.string.bp_ticket_verify_expire)
            }
        }
    }

    fun setData(item: ItemLog){
        // The ticket's title and expireEnable flag come from this item type, not from the log
        // entry.
        val itemType = BackpackSystemData.INSTANCE.getItemType(item.itemTypeId)
        var time = ElectronicTicketManager.analyticalTimeByPattern(item.logTime, getContext().resources.getString(R.string.bp_ticket_introduce_time_ymd_only))
        Logger.e("ElectronicListItemView",time)
        // The entry's logType is passed where VerifyElectronicInfo's status is read, so it decides
        // the result label.
        electronicInfo = VerifyElectronicInfo(item.logId,item.logType,item.targetUid,item.sourceUid,itemType.title,item.beginTime,item.expiredTime,itemType.expireEnable,item.logTime)
        // Must run after electronicInfo is assigned, because it reads the status from the new
        // entry.
        updateResultView()
        (findViewById<View>(R.id.bp_verify_time) as TextView).text = if (electronicInfo!!.logTime != null && electronicInfo!!.logTime != 0L) ElectronicTicketManager.analyticalTimeByPattern(electronicInfo!!.logTime!!,getContext().resources.getString(R.string.bp_ticket_introduce_time_ymd_only)) else ""
        // Cancelling the earlier subscription stops a lookup from a previous binding from writing
        // an old owner name into this row.
        nameSubscription?.unsubscribe()
        // The lookup runs on the io scheduler and delivers on the main thread, so the TextView is
        // only changed on the UI thread.
        nameSubscription = CommUtil.getUserNameAndOrgObservable(electronicInfo!!.targetUid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Subscriber<String>() {
            override fun onCompleted() {}

            // On failure the owner name is blanked rather than left from an earlier binding.
            override fun onError(e: Throwable) {
                (findViewById<View>(R.id.bp_verify_result_owner_name) as TextView).text = ""
            }

            override fun onNext(t: String?) {
                // A null name is ignored, so the label keeps its current text.
                if (t != null)
                    (findViewById<View>(R.id.bp_verify_result_owner_name) as TextView).text = t
            }

        })
        (findViewById<View>(R.id.bp_verify_result_ticket_name) as TextView).text = electronicInfo?.name
        (findViewById<View>(R.id.bp_verify_result_ticket_time) as TextView).text = ElectronicTicketManager.handlerElectronicTicketTermOfValidity(this.context,electronicInfo!!.beginTime,electronicInfo!!.expireTime,electronicInfo!!.ableToExpired)
        val tv_ticket_other_info = findViewById<View>(R.id.bp_verify_result_ticket_time) as TextView
        // An empty validity text, such as an empty string returned by the manager, collapses the
        // line with GONE so it takes no space in the layout.
        if(TextUtils.isEmpty(tv_ticket_other_info.text)){
            tv_ticket_other_info.visibility = View.GONE
        } else {
            tv_ticket_other_info.visibility = View.VISIBLE
        }
    }
}
