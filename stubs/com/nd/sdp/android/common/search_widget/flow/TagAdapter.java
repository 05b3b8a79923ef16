// Stand-in for the search widget SDK's flow layout package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.flow;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据与标签 View
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Tells the layout showing these tags to rebuild them. */
    public interface OnDataChangedListener {
        void onChanged();
    }

    private OnDataChangedListener mOnDataChangedListener;
    private final Set<Integer> mCheckedPositions = new HashSet<>();

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /** The positions shown selected. */
    public void setSelectedList(Set<Integer> positions) {
        mCheckedPositions.clear();
        if (positions != null) {
            mCheckedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPositions;
    }
}
