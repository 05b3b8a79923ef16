/*
 * Casts each value it receives to ApplyRecord and hands it to
 * bridge$lambda$4$ActivityDetailActivity on the activity passed in at construction.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.Observer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyRecord;

final class ActivityDetailActivity$$Lambda$12 implements Observer {
    /**
     * The only field, final, so every notification reaches the same activity.
     */
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$12(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChanged(Object obj) {
        // A null value is forwarded as null, while a value that is not an ApplyRecord fails here
        // with ClassCastException.
        this.activity.bridge$lambda$4$ActivityDetailActivity((ApplyRecord) obj);
    }
}
