// Stand-in for the maker's live push SDK (com.nd.sdp.livepush.common), absent from the sources: the push kit's set-up callbacks.
package com.nd.sdp.livepush.common.core;

public interface VideoLiveManager {

    interface PreInitListener {
        void onSuccess();

        void onFail();
    }
}
