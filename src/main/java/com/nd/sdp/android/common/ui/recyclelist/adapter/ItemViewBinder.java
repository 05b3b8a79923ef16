/*
 * Base class for the per-type binders of MultiTypeAdapter. Subclasses create and bind ViewHolders.
 * MultiTypeAdapter.register stores the adapter in the adapter field, which getAdapter then
 * returns.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * MultiTypeAdapter 中一种数据类型的视图：创建并绑定该类型的 ViewHolder
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Set by MultiTypeAdapter.register and null until then, so getAdapter throws if it is called
     * before registration.
     */
    MultiTypeAdapter adapter;

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /**
     * 该项在 Adapter 中的位置
     */
    protected final int getPosition(@NonNull RecyclerView.ViewHolder holder) {
        // Returns RecyclerView.NO_POSITION (-1) when the holder has no current adapter position,
        // for example while it is being removed.
        return holder.getAdapterPosition();
    }

    /**
     * 注册到的 Adapter，未注册时抛出 IllegalStateException
     */
    @NonNull
    protected final MultiTypeAdapter getAdapter() {
        if (adapter == null) {
            throw new IllegalStateException("ItemViewBinder " + this + " not attached to MultiTypeAdapter.");
        }
        return adapter;
    }

    protected void onViewRecycled(@NonNull VH holder) {
    }
}
