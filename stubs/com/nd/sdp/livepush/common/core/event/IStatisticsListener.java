// Stand-in for the maker's live push SDK (com.nd.sdp.livepush.common), absent from the sources: hears the push's statistics.
package com.nd.sdp.livepush.common.core.event;

public interface IStatisticsListener {

    void onSpeed(float speed);

    void onVideoCacheFrame(int cache);

    void onVoiceCacheFrame(int cache);

    void onBufferCount(int video, int audio);
}
