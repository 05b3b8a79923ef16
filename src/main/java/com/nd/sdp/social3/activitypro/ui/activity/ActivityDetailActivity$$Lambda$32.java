/*
 * Dialog positive-button listener that, when pressed, calls
 * _lambda$cancelApply$18$ActivityDetailActivity with no arguments on the activity it captured at
 * construction.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

final class ActivityDetailActivity$$Lambda$32 implements GeneralDialogFragment.OnPositiveButtonClickListener {
    /**
     * The listener's only state, final, so the press always reaches this activity.
     */
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$32(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositionButtonClick() {
        // Each firing of the callback runs the handler again, with no guard against repeats.
        this.activity._lambda$cancelApply$18$ActivityDetailActivity();
    }
}
