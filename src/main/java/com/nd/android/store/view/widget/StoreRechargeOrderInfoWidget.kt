/*
 * Builds one read-only row of a recharge order's extra info by inflating a layout into this
 * LinearLayout and filling it from a RechargeItemAdditionInfo. The title is the item's name
 * followed by a string resource, and the content is the item's value or a hint text.
 */
package com.nd.android.store.view.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.nd.android.storesdk.bean.recharge.RechargeItemAdditionInfo
import com.nd.app.factory.zjyx.R

/**
 * Recharge order info item: shows the addition's name as title and its value,
 * or a "not complete" hint when the value is blank.
 */
class StoreRechargeOrderInfoWidget : LinearLayout {
    private lateinit var mRechargeItemAdditionInfo: RechargeItemAdditionInfo

    /**
     * This constructor never calls init, so no layout is inflated and the row stays empty.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, rechargeOrderInfoWidget: RechargeItemAdditionInfo) : super(context) {
        mRechargeItemAdditionInfo = rechargeOrderInfoWidget
        init()
    }

    private fun init() {
        // Passing this with attachToRoot true makes the layout's views children of this widget, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.store_recharge_order_info_item, this, true)
        val title = findViewById<View>(R.id.store_recharge_order_info_item_title) as TextView
        val contentTitle = StringBuilder(mRechargeItemAdditionInfo.name)
                .append(resources.getString(R.string.store_recharge_infomation_introduction_icon))
                .toString()
        title.text = contentTitle
        val tvContent = findViewById<View>(R.id.store_recharge_order_info_item_content) as TextView
        // The value is trimmed before the empty check, so a value of "  " shows the hint just as
        // an empty one does.
        tvContent.text = if (TextUtils.isEmpty(mRechargeItemAdditionInfo.value.trim()))
            resources.getString(R.string.store_prise_ward_information_not_complete)
        else
            mRechargeItemAdditionInfo.value
    }
}
