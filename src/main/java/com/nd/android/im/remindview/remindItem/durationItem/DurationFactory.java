/*
 * Holds one static list of duration options, built once when the class loads: the forever option
 * first, then the till-date option; every caller gets this same list.
 */
package com.nd.android.im.remindview.remindItem.durationItem;

import java.util.ArrayList;
import java.util.List;

public class DurationFactory {
    private static final List<IDurationItem> mDurationItems = new ArrayList<>();

    static {
        mDurationItems.add(new DurationItem_Forever());
        mDurationItems.add(new DurationItem_Till());
    }

    public static List<IDurationItem> getDurationItems() {
        return mDurationItems;
    }
}
