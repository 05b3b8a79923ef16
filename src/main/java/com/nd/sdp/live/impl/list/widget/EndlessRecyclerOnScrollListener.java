package com.nd.sdp.live.impl.list.widget;

import android.support.v7.widget.LinearLayoutManager;

import com.nd.sdp.live.impl.base.pullrefresh.EndOnScrollListener;

/**
 * Asks for the next page when a list scrolls near its end, once for each page that has come in: the list pages'
 * name for {@link EndOnScrollListener}.
 */
public abstract class EndlessRecyclerOnScrollListener extends EndOnScrollListener {

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
