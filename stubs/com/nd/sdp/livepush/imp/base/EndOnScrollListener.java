// Stand-in for part of the maker's live module (com.nd.sdp.livepush.imp.base), absent from the sources: asks for the next page when a list scrolls near its end, once for each page that has come in (the live part's own EndOnScrollListener under the push pages' package).
package com.nd.sdp.livepush.imp.base;

import android.support.v7.widget.LinearLayoutManager;

public abstract class EndOnScrollListener extends com.nd.sdp.live.impl.base.pullrefresh.EndOnScrollListener {

    public EndOnScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
