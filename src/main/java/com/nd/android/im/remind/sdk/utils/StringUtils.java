/*
 * Joins a list's items into one comma-separated string using each item's string form.
 */
package com.nd.android.im.remind.sdk.utils;

import android.support.annotation.NonNull;

import java.util.List;

public class StringUtils {

    @NonNull
    public static String transferListToString(List<? extends Object> pList) {
        StringBuilder ids = new StringBuilder();
        if (pList != null) {
            boolean first = true;
            for (int i = 0; i < pList.size(); i++) {
                Object s = pList.get(i);
                // Null items are skipped, and the first flag tracks the first non-null item, so
                // [null, 4, null, 7] gives "4,7". A null or empty list gives an empty string.
                if (s != null) {
                    if (first) {
                        ids.append(s);
                        first = false;
                    } else {
                        ids.append(",").append(s);
                    }
                }
            }
        }
        return ids.toString();
    }
}
