/*
 * Maps wheel list positions to data indexes for a ListView-based wheel. Without looping it reports
 * wheelSize - 1 extra blank rows, for example 2 above and 2 below for size 5. With looping it
 * reports Integer.MAX_VALUE rows and wraps positions by modulo. Subclasses draw rows in bindView
 * and can call getDataIndex or getItem to spot blanks; each setter calls notifyDataSetChanged.
 */
package com.nd.sdp.android.common.timepicker2.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮数据：不循环时上下各补半屏空白项，使首尾项也能滚到中间；循环时首尾相接
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<>();
    protected boolean mLoop;
    protected int mWheelSize = 5;
    protected int mGravity = Gravity.CENTER;

    public void setData(List<T> list) {
        // A null list becomes an empty one so size checks never meet null; a non-null list is
        // stored as given.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        notifyDataSetChanged();
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        notifyDataSetChanged();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return mList.size();
    }

    /**
     * 列表位置对应的数据下标，空白项为 -1
     */
    public int getDataIndex(int position) {
        int size = mList.size();
        if (size == 0) {
            return -1;
        }
        if (mLoop) {
            // Example with 12 items: position 25 maps to item 1.
            return position % size;
        }
        // Example with 3 items and wheel size 5: the count is 7, positions 0, 1, 5 and 6 are
        // blanks, and position 2 is item 0.
        int index = position - mWheelSize / 2;
        return index < 0 || index >= size ? -1 : index;
    }

    @Override
    public int getCount() {
        int size = mList.size();
        if (size == 0) {
            return 0;
        }
        return mLoop ? Integer.MAX_VALUE : size + mWheelSize - 1;
    }

    @Override
    public Object getItem(int position) {
        int index = getDataIndex(position);
        // Blank rows yield an empty string rather than null.
        return index < 0 ? "" : mList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
