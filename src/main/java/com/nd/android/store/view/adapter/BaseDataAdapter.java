/*
 * Supplies shared list storage and the count, item and id lookups for ListView-style adapters,
 * leaving row views to subclasses. setItems replaces the list and clearItems empties it, and both
 * notify observers so attached views redraw.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Adapter基类
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected Context context;
    protected List<T> items;

    public BaseDataAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int i) {
        return (items != null && items.size() > 0 && i >= 0) ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return items != null ? i : 0;
    }

    public void setItems(List<T> items) {
        // A null argument becomes an empty list. Otherwise the caller's list is copied, so later
        // edits to it do not reach the adapter until setItems is called again.
        if (items == null) this.items = new ArrayList<>();
        else this.items = new ArrayList<>(items);

        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null && !items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
    }
}
