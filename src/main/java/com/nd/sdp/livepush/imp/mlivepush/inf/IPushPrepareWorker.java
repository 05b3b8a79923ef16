package com.nd.sdp.livepush.imp.mlivepush.inf;

/**
 * Contract of a live page and its presenter.
 */
public interface IPushPrepareWorker {

    void notifyPushInitSuccess();
}
