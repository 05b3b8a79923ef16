/*
 * Forwards each value it receives, cast to ActConclusion, to the
 * bridge$lambda$2$ActivityDetailActivity method of one fixed ActivityDetailActivity, and keeps no
 * state besides that reference.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.Observer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActConclusion;

final class ActivityDetailActivity$$Lambda$10 implements Observer {
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$10(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChanged(Object obj) {
        // The cast is unchecked at compile time, so a value of another type throws here at run
        // time, and null is passed through unchanged.
        this.activity.bridge$lambda$2$ActivityDetailActivity((ActConclusion) obj);
    }
}
