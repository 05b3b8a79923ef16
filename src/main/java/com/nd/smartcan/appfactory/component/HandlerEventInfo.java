/*
 * Describes one event subscription: the event name, the component and method that handle it, and
 * whether the handler runs synchronously. Equality and hashCode use the event name, component id
 * and method name but ignore isSync. Two subscriptions that differ only in the sync flag therefore
 * count as duplicates in sets, maps and list contains checks.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 一条事件订阅：事件名 -> 组件 id 的处理方法
 */
public class HandlerEventInfo {

    private final String mWantReristerEventName;
    private final String mComponentId;
    private final String mMethodName;
    private final boolean mIsSync;

    public HandlerEventInfo(String eventName, String componentId, String methodName, boolean isSync) {
        mWantReristerEventName = eventName;
        mComponentId = componentId;
        mMethodName = methodName;
        mIsSync = isSync;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getmWantReristerEventName() {
        return mWantReristerEventName;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public String getMethodName() {
        return mMethodName;
    }

    /** true：在触发方的线程里同步调用；false：投递到主线程调用 */
    public boolean isSync() {
        return mIsSync;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HandlerEventInfo)) {
            return false;
        }
        HandlerEventInfo other = (HandlerEventInfo) o;
        return eq(mWantReristerEventName, other.mWantReristerEventName) && eq(mComponentId, other.mComponentId)
                && eq(mMethodName, other.mMethodName);
    }

    private static boolean eq(String a, String b) {
        // Null-safe comparison: two nulls are equal, and null never equals a non-null string.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Joins the three fields used by equals, so equal objects get equal hashes. A null field
        // becomes the text "null", so ("e", null, "m") hashes "e|null|m".
        return (mWantReristerEventName + "|" + mComponentId + "|" + mMethodName).hashCode();
    }

    @Override
    public String toString() {
        // Example output: "login->com.x#onLogin".
        return mWantReristerEventName + "->" + mComponentId + "#" + mMethodName;
    }
}
