/*
 * A RecyclerView adapter that dispatches each item to a binder chosen by the item's class.
 * register stores the class, the binder and a DefaultLinker together in a TypePool.
 * getItemViewType turns an item's class into a pool index plus the linker's offset. That view type
 * is then used as the pool index to find the binder that creates, binds and recycles holders.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * 多类型列表：每种数据类型注册一个 ItemViewBinder
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items;
    private TypePool typePool;

    public MultiTypeAdapter() {
        // Starts with an immutable empty list, and setItems does not notify RecyclerView, so
        // callers must trigger the notify themselves after swapping lists.
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this.items = items;
        this.typePool = new MultiTypePool();
    }

    /**
     * 注册一种类型；已注册过的类型先被移除
     */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        // Unregistering first leaves one entry per class, so registering a class again replaces
        // its binder instead of adding a second entry behind the first.
        typePool.unregister(clazz);
        typePool.register(clazz, binder, new DefaultLinker<T>());
        binder.adapter = this;
    }

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // The pool matches the runtime class exactly first, then falls back to a registered
        // supertype; an unregistered type fails here with a message naming the class.
        int index = typePool.firstIndexOf(item.getClass());
        if (index == -1) {
            throw new IllegalStateException("Have you registered " + item.getClass().getName() + " type and its binder?");
        }
        Linker<Object> linker = (Linker<Object>) typePool.getLinker(index);
        // The result is used directly as a binder index, so the linker must return 0 for the type
        // to reach its own binder; for example, a class at index 2 with offset 0 gives view type
        // 2, which selects binders.get(2).
        return index + linker.index(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is used as the pool index, mirroring how getItemViewType built it.
        ItemViewBinder<?, ?> binder = typePool.getItemViewBinder(viewType);
        return binder.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binder is looked up from the holder's view type, not from the item, so the raw-typed
        // bind call is unchecked against the item's class.
        ItemViewBinder binder = typePool.getItemViewBinder(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ItemViewBinder binder = typePool.getItemViewBinder(holder.getItemViewType());
        binder.onViewRecycled(holder);
    }
}
