/*
 * Click listener that pairs an ActivityDetailActivity with one ActivityEntity and, on each click,
 * calls _lambda$onBind$7$ActivityDetailActivity with that entity and the clicked view.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

final class ActivityDetailActivity$$Lambda$23 implements View.OnClickListener {
    private final ActivityDetailActivity activity;
    /**
     * The entity reference held since construction; clicks use this object, not whatever the
     * activity holds at click time.
     */
    private final ActivityEntity entity;

    ActivityDetailActivity$$Lambda$23(ActivityDetailActivity activityDetailActivity, ActivityEntity activityEntity) {
        this.activity = activityDetailActivity;
        this.entity = activityEntity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The entity goes first and the clicked view second, matching the handler's parameter
        // order.
        this.activity._lambda$onBind$7$ActivityDetailActivity(this.entity, view);
    }
}
