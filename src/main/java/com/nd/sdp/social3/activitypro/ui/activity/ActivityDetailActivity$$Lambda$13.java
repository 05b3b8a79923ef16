/*
 * Observer that unboxes nothing itself: it casts each value to Long and passes it to
 * bridge$lambda$5$ActivityDetailActivity.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.Observer;

import com.nd.sdp.imapp.fix.Hack;

final class ActivityDetailActivity$$Lambda$13 implements Observer {
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$13(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChanged(Object obj) {
        // A null value passes the cast, and an Integer, for example, would throw
        // ClassCastException, since no widening is applied.
        this.activity.bridge$lambda$5$ActivityDetailActivity((Long) obj);
    }
}
