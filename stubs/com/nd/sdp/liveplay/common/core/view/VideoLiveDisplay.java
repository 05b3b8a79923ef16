// Stand-in for the maker's live player SDK (com.nd.sdp.liveplay.common), absent from the sources: the view a player draws on.
package com.nd.sdp.liveplay.common.core.view;

import android.view.View;

public interface VideoLiveDisplay {

    View getDisplayView();

    /** Lets go of the view (its player is destroyed). */
    void destory();
}
