package com.nd.hy.android.lesson.data.mock;

import android.content.Context;

/**
 * Base of the module's mock APIs: the context they read their data with.
 */
public class BaseMockData {

    protected final Context mContext;

    public BaseMockData(Context context) {
        mContext = context;
    }
}
