// Stand-in for the maker's photo viewer library (com.nd.android.sdp.photoviewpager.longclick), absent
// from the sources: the menu a long press on a picture of the viewer offers.
package com.nd.android.sdp.photoviewpager.longclick;

import android.content.Context;

import com.nd.android.sdp.photoviewpager.longclick.pojo.LongClickItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginPictureLongClickListener {

    private final List<LongClickItem> mItems;

    private PluginPictureLongClickListener(List<LongClickItem> items) {
        mItems = Collections.unmodifiableList(new ArrayList<>(items));
    }

    /** the menu's entries in the order they were added */
    public List<LongClickItem> getItems() {
        return mItems;
    }

    public static class Builder {
        private final List<LongClickItem> mItems = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addLongClickItem(LongClickItem item) {
            if (item != null) {
                mItems.add(item);
            }
            return this;
        }

        public PluginPictureLongClickListener build() {
            return new PluginPictureLongClickListener(mItems);
        }
    }
}
