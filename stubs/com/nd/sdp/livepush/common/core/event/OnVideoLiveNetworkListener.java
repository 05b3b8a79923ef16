// Stand-in for the maker's live push SDK (com.nd.sdp.livepush.common), absent from the sources: hears network changes during a push.
package com.nd.sdp.livepush.common.core.event;

public interface OnVideoLiveNetworkListener {

    void onNetworkChange(int what, Object event, String extra);
}
