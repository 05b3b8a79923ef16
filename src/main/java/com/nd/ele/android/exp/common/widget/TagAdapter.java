/*
 * Holds the data list for a tag flow layout and leaves building each tag's view to subclasses;
 * TagFlowLayout reads the count, item and view once per position.
 */
package com.nd.ele.android.exp.common.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流布局的数据与标签视图
 */
public abstract class TagAdapter<T> {

    private final List<T> mData;

    public TagAdapter(List<T> data) {
        // Null data becomes an empty list; a given list is kept by reference.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
