/*
 * Lists five timing choices, each with an id from 1 to 5, a label string resource and a count
 * time.
 */
package com.nd.sdp.android.efv.plugin.model;

import com.nd.app.factory.zjyx.R;

public enum VideoTimingSetting {
    TIMING_NOT_OPEN(1,R.string.efv_not_open,0),
    TIMING_FINISH_CURRENT(2,R.string.efv_finish_current,0),
    /**
     * Count time is minutes times 60, here 10 * 60 = 600. The not-open and finish-current choices
     * carry 0.
     */
    TIMING_10M(3,R.string.efv_timing_10,10 * 60),
    TIMING_20M(4,R.string.efv_timing_20,20 * 60),
    TIMING_30M(5,R.string.efv_timing_30,30 * 60);

    int mResourceId;
    int mId;
    int mCountTime;
    VideoTimingSetting(int id,int resourceId,int countTime){
        mId = id;
        mResourceId = resourceId;
        mCountTime = countTime;
    }

    public int getResourceId(){
        return mResourceId;
    }

    public int getId(){
        return mId;
    }

    public int getCountTime(){
        return mCountTime;
    }
}
