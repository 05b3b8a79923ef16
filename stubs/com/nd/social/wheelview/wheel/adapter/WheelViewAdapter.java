// Stand-in for the maker's wheel library (com.nd.social.wheelview): what a wheel shows, one view an item, and
// how its text items look.
package com.nd.social.wheelview.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    /** The view of an item. */
    View getItem(int index, View convertView, ViewGroup parent);

    /** The view of a row outside the items (a wheel that does not cycle), null for a blank row. */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    void setTextColor(int color);

    void setTextSize(int size);

    void setSelectedTextColor(int color);

    void setItemHeight(int itemHeight);

    void setItemResource(int itemResource);

    /** The item the wheel stands on. */
    void setCurrentIndex(int currentItem);
}
