/*
 * Pairs a map of ordered groups keyed by string with a preset-group count. Both are set in the
 * constructor and are only read afterwards, since there are no setters.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import java.util.Map;

public class OrderedGroupInfo {
    private Map<String, OrderedGroup> mOrderedGroupMap;
    private int mPreSetCount;

    public OrderedGroupInfo(Map<String, OrderedGroup> mOrderedGroupMap, int mPreSetCount) {
        this.mOrderedGroupMap = mOrderedGroupMap;
        this.mPreSetCount = mPreSetCount;
    }

    public Map<String, OrderedGroup> getOrderedGroupMap() {
        return mOrderedGroupMap;
    }

    public int getPreSetCount() {
        return mPreSetCount;
    }
}
