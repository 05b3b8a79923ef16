/*
 * Stand-in for the e-learning common UI library's switch sort condition: a sort that a second tap
 * turns between descending ("down") and ascending ("up") values.
 */
package com.nd.sdp.android.ele.common.ui.sort.data;

public class SwitchSortCondition {
    private String mKey;
    private String mSwitchDownValue;
    private String mSwitchUpValue;
    private String mText;

    public SwitchSortCondition setKey(String key) {
        mKey = key;
        return this;
    }

    public String getKey() {
        return mKey;
    }

    public SwitchSortCondition setSwitchDownValue(String value) {
        mSwitchDownValue = value;
        return this;
    }

    public String getSwitchDownValue() {
        return mSwitchDownValue;
    }

    public SwitchSortCondition setSwitchUpValue(String value) {
        mSwitchUpValue = value;
        return this;
    }

    public String getSwitchUpValue() {
        return mSwitchUpValue;
    }

    public SwitchSortCondition setText(String text) {
        mText = text;
        return this;
    }

    public String getText() {
        return mText;
    }
}
