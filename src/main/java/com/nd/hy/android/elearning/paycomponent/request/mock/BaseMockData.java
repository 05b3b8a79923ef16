package com.nd.hy.android.elearning.paycomponent.request.mock;

import android.content.Context;

/**
 * Base of the pay module's test APIs: keeps the context they were made with.
 */
public class BaseMockData {

    protected final Context mContext;

    public BaseMockData(Context ctx) {
        mContext = ctx;
    }
}
