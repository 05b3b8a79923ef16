// Stand-in for the maker's live push SDK (com.nd.sdp.livepush.common), absent from the sources: hears the push's states (21 connecting, 23 connected, 25 closed...).
package com.nd.sdp.livepush.common.core.event;

public interface OnLivePushInfoListener {

    void onStateChange(int code, Object object, String message);
}
