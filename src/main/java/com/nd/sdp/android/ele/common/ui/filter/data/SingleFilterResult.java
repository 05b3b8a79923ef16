/*
 * Pairs a condition's key with the values chosen in it. The constructor copies the given list, so
 * later changes to the caller's list don't reach the result, while getValueList hands out that
 * internal copy itself.
 */
package com.nd.sdp.android.ele.common.ui.filter.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The values chosen in one filter condition, under the condition's key. */
public class SingleFilterResult {
    private final String mKey;
    private final List<String> mValueList;

    public SingleFilterResult(String key, String value) {
        this(key, Collections.singletonList(value));
    }

    public SingleFilterResult(String key, List<String> valueList) {
        mKey = key;
        mValueList = new ArrayList<>(valueList);
    }

    public String getKey() {
        return mKey;
    }

    /** The first value chosen. */
    public String getValue() {
        return mValueList.isEmpty() ? null : mValueList.get(0);
    }

    public List<String> getValueList() {
        return mValueList;
    }
}
