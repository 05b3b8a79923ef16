package com.nd.sdp.star.starmodule.layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Fills a plain ViewGroup with one row per item: rows are made by the controller as needed,
 * surplus rows are removed, and each row is bound to its item.
 */
public class LinearList {

    public interface ViewController<T> {
        View createView(int position, ViewGroup parent);

        void onDataChange(int position, View itemView, ViewGroup parent, T data);
    }

    public static <T> void init(ViewGroup parent, T[] data, ViewController<T> controller) {
        int count = data == null ? 0 : data.length;
        while (parent.getChildCount() > count) {
            parent.removeViewAt(parent.getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            View row = parent.getChildAt(i);
            if (row == null) {
                row = controller.createView(i, parent);
                parent.addView(row);
            }
            controller.onDataChange(i, row, parent, data[i]);
        }
    }
}
