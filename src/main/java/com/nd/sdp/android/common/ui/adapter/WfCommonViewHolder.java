/*
 * Wraps a RecyclerView holder around a layout inflated into its item view, caching child lookups
 * by id so repeated binds skip findViewById.
 */
package com.nd.sdp.android.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 瀑布流的通用 ViewHolder，按 id 缓存子 View
 */
public class WfCommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public WfCommonViewHolder(View itemView) {
        super(itemView);
    }

    public static WfCommonViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: RecyclerView adds the view itself, while parent still supplies
        // the layout params.
        return new WfCommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id with no matching child is stored as null, which reads as a miss, so findViewById
        // runs again on each later call for it.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }
}
