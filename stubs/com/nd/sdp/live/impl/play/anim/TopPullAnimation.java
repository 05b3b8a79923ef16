// Stand-in for the show/hide animations of the maker's live play pages (com.nd.sdp.live.impl.play.anim), absent
// from the sources: a bar slides in from its edge, stays a few seconds, and slides out again.
package com.nd.sdp.live.impl.play.anim;

import android.view.View;

/**
 * Slides a bar in from the top of the screen and out again.
 */
public class TopPullAnimation extends BaseAnimation {

    public TopPullAnimation(View view, IAnimationListener listener) {
        super(view, listener);
    }

    @Override
    protected float hiddenOffset() {
        return -1f;
    }
}
