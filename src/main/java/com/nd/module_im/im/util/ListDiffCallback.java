/*
 * Lets DiffUtil compare an old and a new list by element equals, for dispatching list updates.
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * 差量比较工具类
 */
public class ListDiffCallback<T> extends DiffUtil.Callback {
    private final List<T> oldList;
    private final List<T> newList;

    public ListDiffCallback(@NonNull List<T> oldList, @NonNull List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = oldList.get(oldItemPosition);
        T newItem = newList.get(newItemPosition);
        // A null old item never matches, so it is always reported as removed, and a null new item
        // is matched by no old item.
        return oldItem == null ? false : oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = oldList.get(oldItemPosition);
        T newItem = newList.get(newItemPosition);
        // Uses the same test as areItemsTheSame, so matched items never count as changed; the diff
        // yields only insertions, removals and moves.
        return oldItem == null ? false : oldItem.equals(newItem);
    }

}
