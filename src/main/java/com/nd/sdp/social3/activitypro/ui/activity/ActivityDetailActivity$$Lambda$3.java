/*
 * Observer that casts each value it receives to BasicViewModel.Response and passes it to
 * _lambda$new$19$ActivityDetailActivity on the activity supplied at construction.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.Observer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;

final class ActivityDetailActivity$$Lambda$3 implements Observer {
    /**
     * Fixed once, so all notifications go to the same activity.
     */
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$3(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChanged(Object obj) {
        // A null value passes through, while a value of another type throws ClassCastException
        // before the handler runs.
        this.activity._lambda$new$19$ActivityDetailActivity((BasicViewModel.Response) obj);
    }
}
