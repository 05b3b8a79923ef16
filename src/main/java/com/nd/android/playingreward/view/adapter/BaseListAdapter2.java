/*
 * Base list adapter that holds an inflater, the context and an items list that starts null. Count,
 * item and id lookups treat a null list as empty, so subclasses can fill it later.
 */
package com.nd.android.playingreward.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表视图适配器基类
 */
public abstract class BaseListAdapter2<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected Context context;
    protected List<T> items;


    public BaseListAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
       // Returns null for a null or empty list or a negative position.
       return items != null && items.size() > 0 && position >= 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items != null ? position : 0;
    }
}
