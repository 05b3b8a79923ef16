package com.nd.sdp.android.ele.common.ui.filter.data;

/** One choice of a filter condition: the text shown, the value handed back, and whether it is checked. */
public class ConditionTreeNode {
    private String mText;
    private String mValue;
    private String mResultValue;
    private boolean mChecked;
    private boolean mMultiMode;

    public String getText() {
        return mText;
    }

    public ConditionTreeNode setText(String text) {
        mText = text;
        return this;
    }

    public String getValue() {
        return mValue;
    }

    public ConditionTreeNode setValue(String value) {
        mValue = value;
        return this;
    }

    public String getResultValue() {
        return mResultValue;
    }

    public ConditionTreeNode setResultValue(String resultValue) {
        mResultValue = resultValue;
        return this;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public ConditionTreeNode setChecked(boolean checked) {
        mChecked = checked;
        return this;
    }

    public boolean isMultiMode() {
        return mMultiMode;
    }

    public ConditionTreeNode setMultiMode(boolean multiMode) {
        mMultiMode = multiMode;
        return this;
    }

    /** Unchecks the choice. */
    public void reset() {
        mChecked = false;
    }
}
