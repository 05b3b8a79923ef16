/*
 * Immutable value for one event record. The constructor stores context, trace and event names,
 * phase type and extra text, and stamps the creation time. That time reflects when the object was
 * built, not when it is posted or saved.
 */
package com.nd.android.smartcan.datacollection.help;

import android.content.Context;

/**
 * 一次打点
 */
public class EventInfo {

    private final Context mContext;
    private final String mTraceName;
    private final String mEventName;
    private final String mType;
    private final String mExtendInfo;
    private final long mTime;

    /**
     * @param type begin / middle / end
     */
    public EventInfo(Context context, String traceName, String eventName, String type, String extendInfo) {
        mContext = context;
        mTraceName = traceName;
        mEventName = eventName;
        mType = type;
        mExtendInfo = extendInfo;
        // Wall-clock milliseconds, so the value follows any change to the device clock.
        mTime = System.currentTimeMillis();
    }

    public Context getContext() {
        return mContext;
    }

    public String getTraceName() {
        return mTraceName;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getType() {
        return mType;
    }

    public String getExtendInfo() {
        return mExtendInfo;
    }

    public long getTime() {
        return mTime;
    }
}
