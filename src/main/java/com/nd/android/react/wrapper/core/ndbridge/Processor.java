/*
 * Base class for injection processors; it turns a comma-separated entry name into a list of names
 * without duplicates.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注入处理器基类
 */
public abstract class Processor {
    private static final String ENTRY_NAME_SEPARATOR = ",";

    /**
     * 一个入口名称可以用逗号写多个别名，如 "sdp.a,sdp.b"，空白去掉，空名忽略
     */
    protected List<String> parseEntryName(String irregularEntryNames) {
        List<String> entryNames = new ArrayList<>();
        // Null or empty input gives an empty list that can still be changed, never null.
        if (TextUtils.isEmpty(irregularEntryNames)) {
            return entryNames;
        }
        for (String name : irregularEntryNames.split(ENTRY_NAME_SEPARATOR)) {
            String entryName = name.trim();
            // contains scans the list, so names keep the order in which they first appear; for
            // example " a, ,b,a " gives [a, b].
            if (!entryName.isEmpty() && !entryNames.contains(entryName)) {
                entryNames.add(entryName);
            }
        }
        return entryNames;
    }
}
