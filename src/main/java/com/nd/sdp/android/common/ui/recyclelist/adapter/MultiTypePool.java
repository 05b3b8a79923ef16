/*
 * Keeps three parallel lists so that a single index names a class, its binder and its linker
 * together, in registration order. register appends to all three lists and unregister removes
 * every matching entry from all three. firstIndexOf resolves a class to an index, first by exact
 * match and then by the earliest registered supertype.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 按注册顺序保存 类型 - ItemViewBinder - Linker 的对应
 */
public class MultiTypePool implements TypePool {

    /**
     * The three lists must stay the same length and aligned; every change touches all of them at
     * the same index.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<Linker<?>> linkers = new ArrayList<>();

    @Override
    public int size() {
        return classes.size();
    }

    @Override
    public boolean unregister(@NonNull Class<?> clazz) {
        boolean removed = false;
        int index;
        // The loop repeats until indexOf finds nothing, so duplicates left by repeated register
        // calls are all removed; each removal shifts later indices down by one.
        while ((index = classes.indexOf(clazz)) != -1) {
            classes.remove(index);
            binders.remove(index);
            linkers.remove(index);
            removed = true;
        }
        return removed;
    }

    @Override
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder, @NonNull Linker<T> linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    @Override
    public int firstIndexOf(@NonNull Class<?> clazz) {
        // An exact class match wins over any supertype, whatever the registration order.
        int index = classes.indexOf(clazz);
        if (index != -1) {
            return index;
        }
        // 未直接注册的子类使用父类的 ItemViewBinder
        for (int i = 0; i < classes.size(); i++) {
            // isAssignableFrom accepts both superclasses and interfaces; if Object and then Number
            // were registered, an Integer resolves to index 0, the Object entry.
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public Class<?> getClass(int index) {
        return classes.get(index);
    }

    @NonNull
    @Override
    public ItemViewBinder<?, ?> getItemViewBinder(int index) {
        return binders.get(index);
    }

    @NonNull
    @Override
    public Linker<?> getLinker(int index) {
        return linkers.get(index);
    }
}
