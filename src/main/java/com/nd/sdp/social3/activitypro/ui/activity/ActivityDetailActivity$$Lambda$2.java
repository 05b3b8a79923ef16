/*
 * Observer that sends each value it receives, as a BasicViewModel.Response, to
 * _lambda$new$17$ActivityDetailActivity on the activity passed in when it was built.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.Observer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;

final class ActivityDetailActivity$$Lambda$2 implements Observer {
    /**
     * Fixed at construction, with no other fields, so the observer is stateless apart from its
     * target.
     */
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$2(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChanged(Object obj) {
        // Null passes through unchanged, while a value of another type fails here with
        // ClassCastException.
        this.activity._lambda$new$17$ActivityDetailActivity((BasicViewModel.Response) obj);
    }
}
