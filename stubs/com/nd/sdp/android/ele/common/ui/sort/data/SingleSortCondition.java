/*
 * Stand-in for the e-learning common UI library's single sort condition: one sort with a fixed
 * value and a label.
 */
package com.nd.sdp.android.ele.common.ui.sort.data;

public class SingleSortCondition {
    private String mKey;
    private String mValue;
    private String mText;

    public SingleSortCondition setKey(String key) {
        mKey = key;
        return this;
    }

    public String getKey() {
        return mKey;
    }

    public SingleSortCondition setValue(String value) {
        mValue = value;
        return this;
    }

    public String getValue() {
        return mValue;
    }

    public SingleSortCondition setText(String text) {
        mText = text;
        return this;
    }

    public String getText() {
        return mText;
    }
}
