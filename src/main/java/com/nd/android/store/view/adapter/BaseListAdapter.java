/*
 * List adapter base that keeps its own copy of the items; later changes to the caller's list show
 * only after updateItems.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有上下文与数据列表，子类只写 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList = new ArrayList<T>();

    public BaseListAdapter(Context context, List<T> objs) {
        this.context = context;
        // A null list leaves the adapter empty.
        if (objs != null) {
            dataList.addAll(objs);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids change when items move.
        return position;
    }

    /** 以新数据替换列表内容并刷新 */
    public void updateItems(List<T> objs) {
        dataList.clear();
        if (objs != null) {
            dataList.addAll(objs);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
