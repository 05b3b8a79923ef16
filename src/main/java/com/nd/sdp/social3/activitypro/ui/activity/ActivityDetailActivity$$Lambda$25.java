/*
 * Click listener that forwards the clicked view to _lambda$onBindApply$9$ActivityDetailActivity on
 * a single ActivityDetailActivity.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

final class ActivityDetailActivity$$Lambda$25 implements View.OnClickListener {
    /**
     * Assigned once in the constructor; the listener keeps no per-click state.
     */
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$25(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Each click triggers one handler call, with the clicked view passed through as given.
        this.activity._lambda$onBindApply$9$ActivityDetailActivity(view);
    }
}
