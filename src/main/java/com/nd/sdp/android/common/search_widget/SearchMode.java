/*
 * Search scopes with fixed int codes 0, 1 and 2. getType turns an int back into its constant and
 * returns null for any other value, and getDesc returns the scope's label.
 */
package com.nd.sdp.android.common.search_widget;

public enum  SearchMode {

    /**
     * 混合搜索，除状态化以外的
     */
    ALL(0),

    /**
     * 网络搜索
     */
    NET(1),

    /**
     * 本地搜索
     */
    LOCAL(2);

    private int mValue;
    SearchMode(int value) {
        mValue = value;
    }

    public static SearchMode getType(int value) {
        for (SearchMode type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
    public int getValue() {
        return mValue;
    }

    public String getDesc() {
        // Compares the stored code with each constant's code. For example, a value of 1 gives
        // "NET".
        return mValue == ALL.getValue() ? "ALL" : (mValue == NET.getValue() ? "NET" : (mValue == LOCAL.getValue() ? "LOCAL" : "UNKNOWN"));
    }


}
