package com.nd.sdp.android.download.download;

/**
 * The download module's operations, carried out by the strategy it is set up with.
 */
public interface EleDownloadInterface extends EleDownloadStrategy {

    void init(EleDownloadStrategy strategy, String path);
}
