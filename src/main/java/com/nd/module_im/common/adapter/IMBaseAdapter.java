package com.nd.module_im.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of rows that grows page by page; subclasses make the row views.
 */
public abstract class IMBaseAdapter<T> extends BaseAdapter {
    protected final Context mBaseContext;
    protected final List<T> mData = new ArrayList<T>();

    public IMBaseAdapter(Context context) {
        mBaseContext = context;
    }

    /** Appends a page of rows (null adds nothing) and redraws the list. */
    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
