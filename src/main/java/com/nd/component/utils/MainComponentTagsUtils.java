/*
 * Reads the count of new items for the main page's More entry from private shared preferences.
 */
package com.nd.component.utils;

import android.content.Context;

/**
 * 主页“更多”中新内容的数量
 */
public final class MainComponentTagsUtils {

    static final String PREFS = "main_component_tags";
    static final String KEY_NEW_COUNT_FROM_MORE = "new_count_from_more";

    private MainComponentTagsUtils() {
    }

    public static int getNewCountFromMore(Context context) {
        // Returns 0 when nothing has been stored yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_NEW_COUNT_FROM_MORE, 0);
    }
}
