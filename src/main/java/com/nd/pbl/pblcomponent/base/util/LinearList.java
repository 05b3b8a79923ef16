/*
 * Keeps the children of a plain ViewGroup in step with an array. Each call trims or adds rows so
 * that there is one inflated row per element, then rebinds every row. A row carries its ViewHolder
 * as its tag; the holder is created by reflection and set up once in onCreateView, while
 * onDataChange runs on every call. All rows share the one click listener.
 */
package com.nd.pbl.pblcomponent.base.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把数组排进一个普通 ViewGroup：每项一行（layout），行多了去掉末尾的，少了补上；
 * 每行有自己的 ViewHolder（作为行的 tag，点击监听也在行上）
 */
public class LinearList {

    public interface ViewHolder<T> {
        void onCreateView(int position, View convertView, ViewGroup parent);

        void onDataChange(int position, View convertView, ViewGroup parent, T data);
    }

    public static <T> void init(ViewGroup parent, T[] data, int layout,
                                Class<? extends ViewHolder<T>> holderClass, View.OnClickListener listener) {
        // A null array counts as empty, so every existing row is removed.
        int count = data == null ? 0 : data.length;
        while (parent.getChildCount() > count) {
            parent.removeViewAt(parent.getChildCount() - 1);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Rows already present keep their holder, so every child of parent must have been made by
        // this method with this holder type. For example, 1 existing child and 3 items inflates
        // only rows 1 and 2.
        for (int i = parent.getChildCount(); i < count; i++) {
            View row = inflater.inflate(layout, parent, false);
            ViewHolder<T> holder;
            try {
                // Reflection needs a public no-argument constructor, so the holder cannot be a
                // non-static inner or anonymous class.
                holder = holderClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(holderClass + " needs a public no-argument constructor", e);
            }
            holder.onCreateView(i, row, parent);
            row.setTag(holder);
            row.setOnClickListener(listener);
            parent.addView(row);
        }
        for (int i = 0; i < count; i++) {
            View row = parent.getChildAt(i);
            ((ViewHolder<T>) row.getTag()).onDataChange(i, row, parent, data[i]);
        }
    }
}
