// Stand-in for part of the maker's live module (com.nd.sdp.livepush.imp.base), absent from the sources: adapter of a list that loads page by page: holds the rows, adds a page or replaces them all.
package com.nd.sdp.livepush.imp.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a list that loads page by page: holds the rows, adds a page or replaces them all.
 */
public abstract class PullRefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final LayoutInflater mLayoutInflater;
    protected final List<T> data;

    public PullRefreshAdapter(@NonNull Context context, List<T> data) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Replaces the rows. */
    public void setData(List<T> rows) {
        data.clear();
        if (rows != null) {
            data.addAll(rows);
        }
        notifyDataSetChanged();
    }

    /** Adds a page of rows at the end. */
    public void addData(List<T> rows) {
        if (rows != null && !rows.isEmpty()) {
            data.addAll(rows);
            notifyDataSetChanged();
        }
    }

    public int getDataSize() {
        return data.size();
    }

    /** Whether a "loading more" row ends the list. */
    public abstract void setHasMoreData(boolean hasMoreData);
}
