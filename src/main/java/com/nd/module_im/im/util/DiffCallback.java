/*
 * Feeds two fixed lists to DiffUtil and treats items as equal by equals, so the sizes come from
 * the lists and both the identity check and the content check use the same comparison.
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * DiffUtil的一种实现
 * 子类只需要判断一下两个item的对象是否相等
 * 注意区别 areContentsTheSame 与 areItemsTheSame
 *
 * @param <T> 具体类型
 */
public class DiffCallback<T> extends DiffUtil.Callback {
    private final List<T> mOldList;
    private final List<T> mNewList;

    public DiffCallback(@NonNull List<T> oldList, @NonNull List<T> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        T oldT = mOldList.get(oldItemPosition);
        T newT = mNewList.get(newItemPosition);
        // A null old item never matches, even when the new item is null too; a non-null old item
        // is compared with equals, so T must define equals for the diff to find moves and
        // unchanged rows.
        return oldT == null ? false : oldT.equals(newT);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        T oldT = mOldList.get(oldItemPosition);
        T newT = mNewList.get(newItemPosition);
        return oldT == null ? false : oldT.equals(newT);
    }
}
