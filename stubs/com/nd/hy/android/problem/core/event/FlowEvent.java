// Stand-in for the problem-player SDK (com.nd.hy.android.problem): an event of the player's flow.
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

public class FlowEvent implements IEvent {

    private final String mName;
    private final Bundle mData;

    private FlowEvent(String name, Bundle data) {
        mName = name;
        mData = data == null ? new Bundle() : data;
    }

    public static FlowEvent create(String name) {
        return new FlowEvent(name, null);
    }

    public static FlowEvent create(String name, Bundle data) {
        return new FlowEvent(name, data);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public Bundle getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "FlowEvent{" + mName + ", " + mData + "}";
    }
}
