package com.nd.hy.android.sdp.qa;

import android.content.Context;

/**
 * Holds the application context of the Q&A module from the component's creation to its
 * destruction.
 */
public enum QaAppHelper {
    INSTANCE;

    private Context mContext;

    public void create(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public void destroy() {
        mContext = null;
    }
}
