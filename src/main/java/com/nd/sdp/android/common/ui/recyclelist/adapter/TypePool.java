/*
 * Registry of item classes, where each registration stores a binder and a linker. getClass,
 * getItemViewBinder and getLinker read an entry back by its integer index, and firstIndexOf finds
 * a class's first index.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.annotation.NonNull;

public interface TypePool {
    int size();
    boolean unregister(@NonNull Class<?> clazz);
    <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder,
                      @NonNull Linker<T> linker);
    int firstIndexOf(@NonNull Class<?> clazz);

    @NonNull
    Class<?> getClass(int index);

    @NonNull
    ItemViewBinder<?, ?> getItemViewBinder(int index);

    @NonNull
    Linker<?> getLinker(int index);
}
