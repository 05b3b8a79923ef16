/*
 * Adapts the ActivityDetailActivity to an Observer: each value it is given is cast to
 * BasicViewModel.Response and handed to that activity's _lambda$new$0$ActivityDetailActivity
 * method.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.Observer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;

final class ActivityDetailActivity$$Lambda$0 implements Observer {
    /**
     * Set once in the constructor, so every notification goes to the same activity instance.
     */
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$0(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChanged(Object obj) {
        // A null value passes the cast unchanged; any other type throws ClassCastException before
        // the handler runs.
        this.activity._lambda$new$0$ActivityDetailActivity((BasicViewModel.Response) obj);
    }
}
