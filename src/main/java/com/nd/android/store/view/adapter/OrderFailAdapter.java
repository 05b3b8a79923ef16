/*
 * Shows a list of OrderFailItemInfo entries in a RecyclerView, one StoreOrderConfirmFailItemView
 * per row, through LoadMoreRecycleViewAdapter's real-item hooks. setOrderFailItems copies the
 * given entries into an internal list and refreshes the view. The count and bind hooks read that
 * list. onDestroy empties and drops the list, so the count falls back to zero.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.android.store.view.bean.OrderFailItemInfo;
import com.nd.android.store.view.itemview.StoreOrderConfirmFailItemView;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class OrderFailAdapter extends LoadMoreRecycleViewAdapter {
    private LayoutInflater     inflater;
    private Context            context;
    private List<OrderFailItemInfo> orderFailItems;

    public OrderFailAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onDestroy() {
        if (orderFailItems != null) {
            orderFailItems.clear();
            orderFailItems = null;
        }
    }

    /**
     * Replaces the contents of the internal list instead of keeping the caller's list, so later
     * changes to the argument do not reach the adapter. A null argument is not accepted, because
     * addAll would throw.
     */
    public void setOrderFailItems(List<OrderFailItemInfo> orderFailItemInfos) {
        if (orderFailItems == null) {
            orderFailItems = new ArrayList<>();
        } else {
            orderFailItems.clear();
        }
        orderFailItems.addAll(orderFailItemInfos);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getRealItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        StoreOrderConfirmFailItemView orderFailItemView = new StoreOrderConfirmFailItemView(context, parent);
        return new OrderFailViewHolder(orderFailItemView);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderFailViewHolder) {
            ((OrderFailViewHolder)holder).itemView.setOrderFailItemInfo(orderFailItems.get(position));
        }
    }

    @Override
    public int getRealItemCount() {
        // The list is null before the first setOrderFailItems call and after onDestroy, and in
        // both cases no rows are shown.
        return orderFailItems == null ? 0 : orderFailItems.size();
    }

    class OrderFailViewHolder extends RecyclerView.ViewHolder {
        StoreOrderConfirmFailItemView itemView;

        public OrderFailViewHolder(StoreOrderConfirmFailItemView itemView) {
            // The holder's root is the item view's root view. The wrapper is kept so that binding
            // can call setOrderFailItemInfo on it.
            super(itemView.getRootView());
            this.itemView = itemView;
        }
    }
}
