/*
 * Process-wide holder that carries the start or continue data from the prepare page to the
 * answering page. The static methods manage one shared instance, while the getters and setters
 * hold the two values.
 */
package com.nd.ele.android.exp.core.container.response;

import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.Prepare;

/**
 * 作答页打开期间，准备页交来的开考/继续作答的数据
 */
public class PrepareDataCache {

    private static PrepareDataCache sInstance;

    private Prepare mPrepare;
    private ContinuePrepare mContinuePrepare;

    public static synchronized void init() {
        // Replaces any existing instance, so data set before init is dropped.
        sInstance = new PrepareDataCache();
    }

    public static synchronized PrepareDataCache getInstance() {
        if (sInstance == null) {
            sInstance = new PrepareDataCache();
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        // The next getInstance then builds an empty cache, so both getters return null afterwards.
        sInstance = null;
    }

    public Prepare getPrepare() {
        return mPrepare;
    }

    public void setPrepare(Prepare prepare) {
        mPrepare = prepare;
    }

    public ContinuePrepare getContinuePrepare() {
        return mContinuePrepare;
    }

    public void setContinuePrepare(ContinuePrepare continuePrepare) {
        mContinuePrepare = continuePrepare;
    }
}
