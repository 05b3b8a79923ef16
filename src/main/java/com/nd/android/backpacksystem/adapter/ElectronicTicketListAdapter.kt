/*
 * Backs a ListView with the list that setItemData last passed, where null counts as empty. A row
 * reuses convertView when it is already an ElectronicListItemView and otherwise builds a new one.
 * Each row is then filled from the record at its position.
 */
package com.nd.android.backpacksystem.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.nd.android.backpacksystem.sdk.bean.ItemTypeIdentifiable
import com.nd.android.backpacksystem.view.ElectronicListItemView

/**
 * The electronic tickets of the user (items) or their history (logs), one ElectronicListItemView a row.
 */
class ElectronicTicketListAdapter(private val context: Context) : BaseAdapter() {
    private var items: List<ItemTypeIdentifiable>? = null

    /**
     * Only stores the reference, so the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    fun setItemData(items: List<ItemTypeIdentifiable>?) {
        this.items = items
    }

    override fun getCount(): Int = items?.size ?: 0

    override fun getItem(position: Int): Any = items!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemView = convertView as? ElectronicListItemView ?: ElectronicListItemView(context)
        itemView.setItemData(items!![position])
        return itemView
    }
}
