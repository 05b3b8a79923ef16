/*
 * Scroll listener for a NestedScrollView that forwards every scroll change, with the view and its
 * new and old offsets, to _lambda$onCreate$2$ActivityDetailActivity on one activity.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.support.v4.widget.NestedScrollView;

import com.nd.sdp.imapp.fix.Hack;

final class ActivityDetailActivity$$Lambda$5 implements NestedScrollView.OnScrollChangeListener {
    /**
     * Final target, the listener's only field.
     */
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$5(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // All five arguments pass through in the same order, so a handler comparing new and old
        // values sees exactly what the scroll view reported, such as scrollY 120 and oldScrollY 80
        // for a 40-pixel move.
        this.activity._lambda$onCreate$2$ActivityDetailActivity(nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
