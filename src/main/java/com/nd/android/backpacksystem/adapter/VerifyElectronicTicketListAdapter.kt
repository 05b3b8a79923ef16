/*
 * Backs a ListView with the logs that setItemData last passed, where null counts as empty. A row
 * reuses convertView only when it is a VerifyElectronicHistoryListViewItem and otherwise builds a
 * new one, then binds the log at its position.
 */
package com.nd.android.backpacksystem.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.nd.android.backpacksystem.sdk.bean.ItemLog
import com.nd.android.backpacksystem.view.VerifyElectronicHistoryListViewItem

/**
 * The tickets a verifier checked (verification logs), one VerifyElectronicHistoryListViewItem a row.
 */
class VerifyElectronicTicketListAdapter(private val context: Context) : BaseAdapter() {
    private var logs: List<ItemLog>? = null

    fun setItemData(logs: List<ItemLog>?) {
        this.logs = logs
    }

    override fun getCount(): Int = logs?.size ?: 0

    /**
     * With null logs getCount is 0, so the list asks for no positions and this never throws.
     */
    override fun getItem(position: Int): Any = logs!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemView = convertView as? VerifyElectronicHistoryListViewItem ?: VerifyElectronicHistoryListViewItem(context)
        itemView.setData(logs!![position])
        return itemView
    }
}
