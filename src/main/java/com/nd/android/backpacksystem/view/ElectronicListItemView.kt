/*
 * Renders one electronic ticket row in a list. setItemData merges an Item or ItemLog with its
 * cached item type into an ElectronicTicketInfo, then bindData fills in the icon, name, validity
 * text, status badge and log date. The ticketInfo field is the state shared by binding and the
 * click handler, which opens the detail screen with it. Both dereference ticketInfo with !!, so
 * setItemData must succeed before the row is clicked.
 */
package com.nd.android.backpacksystem.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.nd.android.backpacksystem.activity.ElectronicTicketDetailActivity
import com.nd.android.backpacksystem.helper.BackpackImageLoader
import com.nd.android.backpacksystem.manager.ElectronicTicketManager
import com.nd.android.backpacksystem.sdk.bean.ElectronicTicketInfo
import com.nd.android.backpacksystem.sdk.bean.Item
import com.nd.android.backpacksystem.sdk.bean.ItemLog
import com.nd.android.backpacksystem.sdk.bean.ItemTypeIdentifiable
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData
import com.nd.android.backpacksystem.widget.ElectronicAngleWidget
import com.nd.app.factory.zjyx.R

/**
 * 电子凭证组件
 */
class ElectronicListItemView : RelativeLayout {

    /**
     * Stays null until setItemData finds the item's type. Each later setItemData that succeeds
     * replaces it.
     */
    private var ticketInfo: ElectronicTicketInfo? = null
    /**
     * Holds the constructor's context, which is used for inflation and image loading. The other
     * lookups call getContext().
     */
    private val context: Context

    /**
     * There is no constructor that takes an AttributeSet, so this view is created in code rather
     * than inflated from XML.
     */
    constructor(context: Context) : super(context) {
        // This must be assigned before initView, because inflation reads it.
        this.context = context
        initView()
    }


    /**
     * 初始化界面
     */
    private fun initView() {
        // With attachToRoot set to true, the layout's views become children of this
        // RelativeLayout. That is why later findViewById calls on this view find them.
        LayoutInflater.from(context).inflate(R.layout.bg_layout_electronic_ticket_item_view, this, true)
        // ticketInfo is read when the click happens, so the detail screen gets whatever data was
        // bound last.
        setOnClickListener { ElectronicTicketDetailActivity.startElectronicTicketDetailActivity(getContext()!!, ticketInfo!!) }
    }


    /**
     * 绑定数据
     */
    private fun bindData() {
        val drawableTopContain = findViewById<View>(R.id.bp_electronic_ticket_list_view_item_drawable_top_contain) as ElectronicAngleWidget
        // icon carries the item type's iconPath, which is loaded here as a dentry id into the
        // corner widget.
        BackpackImageLoader.loadByDentryId(context, drawableTopContain, ticketInfo!!.icon)

        val name = findViewById<View>(R.id.bp_electronic_ticket_list_view_item_name) as TextView
        name.text = ticketInfo!!.name

        val beginTime = ticketInfo!!.beginTime
        val endTime = ticketInfo!!.expireTime

        val termOfValidity: String
        // The manager builds the text from the begin time, the expiry time and the ableToExpired
        // flag. An empty result hides the time row below.
        termOfValidity = ElectronicTicketManager.handlerElectronicTicketTermOfValidity(getContext(),
                beginTime, endTime, ticketInfo!!.ableToExpired)

        // isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(termOfValidity)) {
            val time = findViewById<View>(R.id.bp_electronic_ticket_list_view_item_time) as TextView
            time.visibility = View.GONE
        } else {
            val time = findViewById<View>(R.id.bp_electronic_ticket_list_view_item_time) as TextView
            time.visibility = View.VISIBLE
            (findViewById<View>(R.id.bp_electronic_ticket_list_view_item_time) as TextView).text = String.format(resources
                    .getString(R.string.bp_ticket_verify_ticket_item_view_validity_time, termOfValidity))
        }

        // This must run before the visibility check below, which depends on the badge it sets.
        updateStatusIcon()

        //右上角小时间
        val icon = findViewById<View>(R.id.bp_electronic_ticket_list_view_item_icon) as ImageView
        // The date appears only while a badge is shown. For example, status 11 with a nonzero
        // logTime shows the used badge and a formatted date. Status 4 with a null logTime shows a
        // badge but a blank date.
        if (icon.visibility == View.VISIBLE) {
            (findViewById<View>(R.id.bp_electronic_ticket_list_view_log_time) as TextView).text = if (ticketInfo!!.logTime == null || ticketInfo!!.logTime == 0L)
                ""
            else
                ElectronicTicketManager.analyticalTimeByPattern(
                        ticketInfo!!.logTime!!, getContext().resources.getString(R.string.bp_ticket_introduce_time_ymd_only))
        } else {
            (findViewById<View>(R.id.bp_electronic_ticket_list_view_log_time) as TextView).text = ""
        }
    }

    /**
     * 更新修改状态图标
     */
    private fun updateStatusIcon() {
        // 已使用：有使用时间且状态为 11、13、12
        if (ticketInfo!!.logTime != null
                && ticketInfo!!.logTime != 0L
                && (ticketInfo!!.status == 11
                        || ticketInfo!!.status == 13
                        || ticketInfo!!.status == 12)) {
            (findViewById<View>(R.id.bp_electronic_ticket_list_view_item_icon) as ImageView).apply {
                // This branch is reached only for status 11, 12 or 13 with a nonzero logTime.
                // Status 12 with a logTime of 0 matches no later branch, so the badge is hidden.
                visibility = View.VISIBLE
                (findViewById<View>(R.id.bp_electronic_ticket_list_view_item_icon) as ImageView).setBackgroundResource(R.drawable.backpack_card_used)
            }
        } else if (ticketInfo!!.status == 4
                || ticketInfo!!.status == 5
                || ticketInfo!!.status == 15) {
            (findViewById<View>(R.id.bp_electronic_ticket_list_view_item_icon) as ImageView).apply {
                // Status 4, 5 or 15 shows this badge whatever logTime holds.
                visibility = View.VISIBLE
                (findViewById<View>(R.id.bp_electronic_ticket_list_view_item_icon) as ImageView).setBackgroundResource(R.drawable.backpack_card_xse)
            }
        } else if (ticketInfo!!.status == 17) {
            // 已过期
            (findViewById<View>(R.id.bp_electronic_ticket_list_view_item_icon) as ImageView).apply {
                // Status 17 alone shows the expired badge.
                visibility = View.VISIBLE
                (findViewById<View>(R.id.bp_electronic_ticket_list_view_item_icon) as ImageView).setBackgroundResource(R.drawable.backpack_card_stale)
            }
        } else {
            (findViewById<View>(R.id.bp_electronic_ticket_list_view_item_icon) as ImageView).visibility = View.GONE
        }
    }


    /**
     * 设置参数
     */
    fun setItemData(item: ItemTypeIdentifiable) {
        // For an unknown item type id, nothing changes: the previous ticketInfo and the previous
        // content stay on screen.
        if (BackpackSystemData.INSTANCE.getItemType(item.itemTypeId) != null) {
            val type = BackpackSystemData.INSTANCE.getItemType(item.itemTypeId)
            // An Item supplies itemId and its own expireEnable, while an ItemLog supplies logId
            // and the type's expireEnable. Any other subtype returns without binding.
            ticketInfo = when (item) {
                is Item -> ElectronicTicketInfo(
                        item.itemId,
                        item.logType,
                        type.iconPath,
                        item.code, type.title,
                        item.beginTime,
                        item.expireTime,
                        item.expireEnable,
                        type.note,
                        item.logTime)
                is ItemLog -> ElectronicTicketInfo(
                        item.logId,
                        item.logType,
                        type.iconPath,
                        item.code, type.title,
                        item.beginTime,
                        item.expiredTime,
                        type.expireEnable,
                        type.note,
                        item.logTime)
                else -> return
            }
            // Binding runs only after ticketInfo has been assigned.
            bindData()
        }
    }
}
