/*
 * Pull-to-refresh listener for a SwipeRefreshLayout that, on each refresh gesture, calls
 * bridge$lambda$0$ActivityDetailActivity on the activity it captured.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

final class ActivityDetailActivity$$Lambda$6 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Final reference set in the constructor; the listener holds nothing else.
     */
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$6(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        // Called with no arguments, so the handler has to read any state it needs from the
        // activity itself.
        this.activity.bridge$lambda$0$ActivityDetailActivity();
    }
}
