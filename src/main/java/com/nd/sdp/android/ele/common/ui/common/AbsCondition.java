package com.nd.sdp.android.ele.common.ui.common;

/** A condition of the sort/filter panels: its key and the result the user chose. */
public abstract class AbsCondition {
    private String mKey;

    public String getKey() {
        return mKey;
    }

    public AbsCondition setKey(String key) {
        mKey = key;
        return this;
    }

    /** The choice made, or null when nothing is chosen. */
    public abstract Object getResult();

    /**
     * Goes back to the default choice.
     *
     * @return whether the choice changed
     */
    public boolean reset() {
        return false;
    }
}
