package com.nd.sdp.android.ele.common.ui.filter.data;

/** One choice of a filter condition: the text shown, the value handed back, and whether it is checked. */
public class ConditionTreeNode {
    private String mText;
    private String mValue;
    private String mResultValue;
    private boolean mChecked;
    private boolean mMultiMode;
    private android.content.Intent mIntent;

    public String getText() {
        return mText;
    }

    /** A choice that opens a page (e.g. to pick dates) instead of holding a value. */
    public ConditionTreeNode setIntent(android.content.Intent intent) {
        mIntent = intent;
        return this;
    }

    public android.content.Intent getIntent() {
        return mIntent;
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
