/*
 * One request to fetch count inbox messages starting at startId from the IMCore query service.
 * Higher start ids sort first when these are queued by priority.
 */
package com.nd.android.coresdk.message.messageComplete.request;

import android.util.Log;

import com.nd.sdp.im.imcore.IMCore;

public class CompleteRequest implements Comparable<CompleteRequest> {
    private long startId;
    private int count;

    public CompleteRequest(long startId, int count) {
        this.startId = startId;
        this.count = count;
    }

    public long getStartId() {
        return startId;
    }

    public int getCount() {
        return count;
    }

    public void execute() {
        // A zero or negative id or count is only logged. Example: startId 0 with count 20 never
        // reaches the query service.
        if (startId < 1 || count < 1) {
            Log.d("", "invalid argument:" + this);
            return;
        }
        // Nothing is returned here, so the fetched messages are not handed back to this object.
        IMCore.instance.getQueryService().getInboxMessage(startId, count);
    }

    @Override
    public String toString() {
        return "CompleteRequest{" +
                "mStartId=" + startId +
                ", mCount=" + count +
                '}';
    }

    /**
     * Larger startId sorts first. For example, this=5 and another=9 gives 1, so this goes after
     * another; equal ids give 0.
     */
    @Override
    public int compareTo(CompleteRequest another) {
        return Long.compare(another.getStartId(), getStartId());
    }
}
