/*
 * Stand-in for the e-learning common UI library's sort result: the key of the chosen sort and its
 * value (e.g. "price desc").
 */
package com.nd.sdp.android.ele.common.ui.sort.data;

public class SortResult {
    private final String mKey;
    private final String mValue;

    public SortResult(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
