/*
 * Dialog positive-button listener that freezes an ActivityEntity, two doubles and a String when it
 * is created, then replays them to _lambda$doSign$16$ActivityDetailActivity on the captured
 * activity when the button is pressed.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

final class ActivityDetailActivity$$Lambda$31 implements GeneralDialogFragment.OnPositiveButtonClickListener {
    private final ActivityDetailActivity activity;
    private final ActivityEntity entity;
    /**
     * Primitive copy taken at construction; later changes to the caller's variable are not seen
     * when the button is pressed.
     */
    private final double firstValue;
    private final double secondValue;
    /**
     * Stored as the reference passed in; null is kept as null and forwarded unchanged.
     */
    private final String text;

    ActivityDetailActivity$$Lambda$31(ActivityDetailActivity activityDetailActivity, ActivityEntity activityEntity, double firstValue, double secondValue, String text) {
        this.activity = activityDetailActivity;
        this.entity = activityEntity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.text = text;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositionButtonClick() {
        // Arguments go out in the order they were captured: entity, firstValue, secondValue, text,
        // so swapping the two doubles at either end would silently exchange them.
        this.activity._lambda$doSign$16$ActivityDetailActivity(this.entity, this.firstValue, this.secondValue, this.text);
    }
}
