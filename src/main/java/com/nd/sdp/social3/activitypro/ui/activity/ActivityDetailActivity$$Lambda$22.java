/*
 * Runnable that calls _lambda$onMeasureTabLayout$6$ActivityDetailActivity on one activity with a
 * boolean captured at construction.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

final class ActivityDetailActivity$$Lambda$22 implements Runnable {
    private final ActivityDetailActivity activity;
    /**
     * Copied in the constructor, so later changes to the caller's variable do not reach run().
     */
    private final boolean flag;

    ActivityDetailActivity$$Lambda$22(ActivityDetailActivity activityDetailActivity, boolean flag) {
        this.activity = activityDetailActivity;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Each run passes the same stored flag; running the task twice repeats the identical call.
        this.activity._lambda$onMeasureTabLayout$6$ActivityDetailActivity(this.flag);
    }
}
