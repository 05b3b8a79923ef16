/*
 * Observer bound to one ActivityDetailActivity; every value it gets is cast to Note and given to
 * bridge$lambda$3$ActivityDetailActivity.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.Observer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.Note;

final class ActivityDetailActivity$$Lambda$11 implements Observer {
    /**
     * Assigned only in the constructor, so the target cannot be swapped later.
     */
    private final ActivityDetailActivity activity;

    ActivityDetailActivity$$Lambda$11(ActivityDetailActivity activityDetailActivity) {
        this.activity = activityDetailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChanged(Object obj) {
        // Null passes the cast, while a value that is not a Note throws ClassCastException before
        // the activity is called.
        this.activity.bridge$lambda$3$ActivityDetailActivity((Note) obj);
    }
}
