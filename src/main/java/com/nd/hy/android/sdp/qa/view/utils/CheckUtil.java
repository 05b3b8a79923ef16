package com.nd.hy.android.sdp.qa.view.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list an adapter keeps as its own: a copy of the one given (an empty one for null), so later
 * changes of the caller's list do not reach the adapter.
 */
public final class CheckUtil {

    private CheckUtil() {
    }

    public static <T> List<T> checkAndCopyList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
